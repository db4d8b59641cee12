package app.reddot;

/**
 * The red dot count of the discover page's follow tab that arrived while it could not be shown;
 * whoever shows it takes it and sets it back to 0.
 */
public class RedDotManager {
    private static final RedDotManager INSTANCE = new RedDotManager();

    public volatile int redDotCount;

    public static RedDotManager getInstance() {
        return INSTANCE;
    }
}
