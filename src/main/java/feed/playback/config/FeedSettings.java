package feed.playback.config;

/**
 * The feed player's shared settings: the data the current page set and who listens to its
 * changes. A released player clears both.
 */
public class FeedSettings {
    public Object data;
    public Object listener;

    public static class Holder {
        public static final FeedSettings INSTANCE = new FeedSettings();
    }
}
