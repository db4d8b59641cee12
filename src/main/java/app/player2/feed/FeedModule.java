package app.player2.feed;

/**
 * The feed the player plays in now (its page name and the position of the playing card); the
 * feed sets it when a card starts to play.
 */
public class FeedModule {
    private static volatile FeedModule current;

    public final String pageName;
    public final int position;

    public FeedModule(String pageName, int position) {
        this.pageName = pageName;
        this.position = position;
    }

    public static FeedModule getCurrent() {
        return current;
    }

    public static void setCurrent(FeedModule module) {
        current = module;
    }

    @Override
    public String toString() {
        return pageName + "#" + position;
    }
}
