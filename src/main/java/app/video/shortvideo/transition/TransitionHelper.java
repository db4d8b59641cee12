package app.video.shortvideo.transition;

/**
 * The short-video page transition state; forceEnabled turns the transition on regardless of its
 * remote switch (set by debug builds).
 */
public class TransitionHelper {
    private static final TransitionHelper INSTANCE = new TransitionHelper();

    public volatile boolean forceEnabled;

    public static TransitionHelper getInstance() {
        return INSTANCE;
    }
}
