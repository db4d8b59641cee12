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
}
