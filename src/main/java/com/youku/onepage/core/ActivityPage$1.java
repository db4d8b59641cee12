/*
 * Listens to activity lifecycle events on behalf of one ActivityPage and acts only when an
 * activity is destroyed. It destroys the page when the page is flagged to die with its activity,
 * its page code equals the destroyed activity's hash code as a string, and the remote auto-destroy
 * switch is on. The other callbacks do nothing.
 */
package com.youku.onepage.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.common.helpers.MiscUtils;
import app.core.onepage.page.ActivityPage;
import app.core.onepage.util.PageLog;
import app.core.onepage.util.Engine;

public class ActivityPage$1 implements Application.ActivityLifecycleCallbacks {
    public final ActivityPage activityPage;

    public ActivityPage$1(ActivityPage activityPage) {
        this.activityPage = activityPage;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }


    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The page code is compared as the decimal string of the activity's hash code, so only the
        // activity this page was keyed to can trigger destruction.
        String hashCode = String.valueOf(activity.hashCode());
        if (this.activityPage.destroyWithActivity &&
                hashCode.equals(this.activityPage.mPageCode)) {
            // the config value is read once and cached
            Boolean autoDestroy = Engine.activityPageAutoDestroy;
            if (autoDestroy == null) {
                // The lookup uses the "youku_one_page_config" namespace and the
                // "is_activity_page_auto_destroy" key, with "1" as the last argument.
                autoDestroy = Engine.activityPageAutoDestroy = MiscUtils.isConfigEnabled("youku_one_page_config", "is_activity_page_auto_destroy", "1");
            }
            if (autoDestroy.booleanValue()) {
                // The destruction is logged with the page code and activity before destroy() is
                // called.
                PageLog.i("ActivityPage", new StringBuilder().append("on my Activity Destroyed.  mPageCode:").append(this.activityPage.mPageCode).append("  activity:").append(activity).toString());
                this.activityPage.destroy();
            }
        }
    }
}
