package app.im.message;

import android.app.Activity;

/**
 * Stand-in for the IM SDK's message-center badge query (the IM SDK is not in the build). It
 * answers every check at once with no unread message and no red point.
 */
public class RedPointManager {

    /** Hears the badge state: the unread count and whether a plain red point is due. */
    public interface CheckResultCallback {
        void onResult(int unreadCount, boolean showRedPoint);
    }

    /** Checks the message-center badge; retryCount says how often the caller tried before. */
    public static void checkBadge(Activity activity, int retryCount, CheckResultCallback callback) {
        if (callback != null) {
            callback.onResult(0, false);
        }
    }

    /** The message center's badges as last saved; kept in memory. */
    public static com.youku.messagecenter.vo.BadgeAll badgeAll;

    /** The badges as last saved; null before the first save. */
    public static com.youku.messagecenter.vo.BadgeAll getBadgeAll() {
        return badgeAll;
    }

    /** Keeps badges as the message center's badges. */
    public static void saveAndNotify(com.youku.messagecenter.vo.BadgeAll badges) {
        badgeAll = badges;
    }

    /**
     * Sets the private-message badge ("BADGE_IM"): unreadCount, and a red point when some chat is
     * unread (a muted one included) but none counts.
     */
    public static void updateUnread(boolean hasUnread, int unreadCount) {
        com.youku.messagecenter.vo.BadgeAll badges = badgeAll != null ? badgeAll : new com.youku.messagecenter.vo.BadgeAll();
        badges.putBadge("BADGE_IM", new com.youku.messagecenter.manager.BadgeInfoNew(unreadCount, hasUnread && unreadCount <= 0));
        saveAndNotify(badges);
    }
}
