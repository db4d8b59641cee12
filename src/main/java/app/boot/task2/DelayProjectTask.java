/*
 * Boot task that schedules the delayed boot project on the main thread 11.5 seconds after it runs.
 * It also registers a first-activity callback that records that activity's name and creation time
 * on YkBootManager. startDelayProject can also be called directly; it reads the top activity at
 * the moment of the call.
 */
package app.boot.task2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.youku.phone.boot.YkBootManager;

import app.ActivityCallback;
import app.boot.task.BootListener;
import app.boot.task.BootTask;
import app.context.AppContext;
import c.q0.g4.util.AppUtils2;
import app.framework.activity.ActivityProvider;

public final class DelayProjectTask extends BootTask {
    public DelayProjectTask() {
        super("DelayProjectTask");
    }

    public static void startDelayProject() {
        Activity activity = ActivityProvider.getTopActivity();
        // With no top activity the project starts with an empty name instead of failing on null.
        String activityName = activity != null ? activity.getClass().getName() : "";
        // No listener is passed here.
        BootListener listener = null;
        YkBootManager.instance.startDelayProject(activityName, listener);
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startDelayProject();
            }
        }, 11500L);

        AppContext.initApplication();
        AppUtils2.registerFirstActivityCallback(AppContext.application, new ActivityCallback() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                YkBootManager bootManager = YkBootManager.instance;
                // toString is used here, so the recorded name is the object's string form, not the
                // plain class name used in startDelayProject.
                bootManager.setFirstActivityName(activity.toString());
                bootManager.setFirstActivityCreateTime(System.currentTimeMillis());
            }
        });
    }
}
