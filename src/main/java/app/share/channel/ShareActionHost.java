package app.share.channel;

import android.app.Activity;

/**
 * Keeps the share a channel prepared until its callback page is up: the channel stores the action,
 * starts the page, and the page (ShareBaseActivity) takes the action and runs it with itself.
 */
public final class ShareActionHost {

    /** A prepared share, run with the page the platform's answer comes back to. */
    public interface ShareAction {
        boolean doShare(Activity activity);
    }

    private static ShareAction pendingAction;

    private ShareActionHost() {
    }

    public static synchronized void setPendingAction(ShareAction action) {
        pendingAction = action;
    }

    /** The stored action, once: it is forgotten when taken. Null when none waits. */
    public static synchronized ShareAction takePendingAction() {
        ShareAction action = pendingAction;
        pendingAction = null;
        return action;
    }
}
