package app.main.cast;

/** Whether an ad is playing on the cast receiver now: casting controls wait until it ends. */
public class AdPlayState {
    private static final AdPlayState INSTANCE = new AdPlayState();

    public volatile boolean playing;

    public static AdPlayState getInstance() {
        return INSTANCE;
    }
}
