package lib.app.share.ui;

import android.app.Activity;
import android.os.Bundle;

import app.share.channel.ShareActionHost;

/**
 * Base of the pages a third-party share returns to. The share channel leaves its SDK handle or
 * result listener here (setShareTarget) before it starts the page; the page hands the returned
 * result to it and then clears it.
 */
public class ShareBaseActivity extends Activity {

    private static Object shareTarget;

    /** Runs the share the channel prepared for this page (ShareActionHost), if one waits. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareActionHost.ShareAction action = ShareActionHost.takePendingAction();
        if (action != null) {
            action.doShare(this);
        }
    }

    /** Called by a share channel before it opens its callback page. */
    public static synchronized void setShareTarget(Object target) {
        shareTarget = target;
    }

    /** What the running share left for this page, or null. */
    public synchronized Object getShareTarget() {
        return shareTarget;
    }

    /** Forgets the running share once its result has been handed over. */
    public synchronized void clearShareState() {
        shareTarget = null;
    }
}
