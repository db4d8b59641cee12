package shared.app.community.badge;

/**
 * Holds the follow tab's unread count until the discover page shows it as the tab's badge.
 */
public class RedBadgeManager {
    private static final RedBadgeManager INSTANCE = new RedBadgeManager();

    /** Unread items not yet shown; the reader resets it to 0. */
    public int unreadNum;

    public static RedBadgeManager getInstance() {
        return INSTANCE;
    }
}
