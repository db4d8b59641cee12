/*
 * Persists the wrapper's show count and the current time in the "home_login_guide_signinfo" store,
 * under keys prefixed by pageKey; a pageKey of "home" gives "homeshowcount" and
 * "homelastshowtime".
 */
package app.home.scroll;

import android.content.Context;

import app.core.common.api.account.LoginHelper;

public class ShowCountUpdater implements Runnable {
    public final DalneLioWrapper guide;

    public ShowCountUpdater(DalneLioWrapper guide) {
        this.guide = guide;
    }

    @Override
    public void run() {
        Context context = guide.activity;
        // Nothing is saved when the wrapper has no activity or that activity has no application
        // context.
        if (context == null || context.getApplicationContext() == null) {
            return;
        }
        LoginHelper.putIntPref(
            "home_login_guide_signinfo",
            guide.pageKey + "showcount",
            guide.showCount
        );
        LoginHelper.saveLong(
            "home_login_guide_signinfo",
            guide.pageKey + "lastshowtime",
            System.currentTimeMillis()
        );
    }
}
