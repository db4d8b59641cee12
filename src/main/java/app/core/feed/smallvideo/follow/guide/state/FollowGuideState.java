package app.core.feed.smallvideo.follow.guide.state;

/**
 * Whether the follow guide of the small-video player is on screen; while it is, a hidden child
 * page keeps its audio playing.
 */
public class FollowGuideState {
    public volatile boolean showing;

    public static final class Holder {
        public static final FollowGuideState INSTANCE = new FollowGuideState();
    }
}
