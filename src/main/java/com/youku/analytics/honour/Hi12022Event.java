/*
 * Registers lifecycle callbacks that report HiAnalytics event "12022" whenever the count of
 * started activities rises from zero: "cold_start" for the first activity start after
 * registration, "hot_start" for later returns to the foreground. The count goes up on each start
 * and down on each stop. The public flag launchedByPush tags the report with "push" and is reset
 * after each report is scheduled. Reports run through TaskScheduler as high-priority tasks. Each
 * onEvent call registers another set of callbacks.
 */
package com.youku.analytics.honour;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.login.analytics.report.HiAnalyticsService;
import app.main.service.api.task.TaskScheduler;

import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;

public class Hi12022Event {
    public static volatile boolean coldStartHandled = false;
    public static volatile boolean launchedByPush = false;
    public static int activityCount = 0;

    public static void onEvent(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The first start after registration sets coldStartHandled even when the count is
                // not zero, so a cold start is reported only if no activity was started before.
                if (!coldStartHandled) {
                    if (activityCount == 0) {
                        TaskScheduler.runTask("HiAnalytics", "onStreamEvent", TaskType.RPC, Priority.HIGH, new Runnable() {
                            @Override
                            public void run() {
                                HiAnalyticsService.instance.reportEvent("12022"
                                        , "cold_start", launchedByPush ? "push" : ""
                                        , null);
                            }
                        });
                        launchedByPush = false;
                    }
                    coldStartHandled = true;
                } else if (activityCount == 0) {
                    TaskScheduler.runTask("HiAnalytics", "getOAID", TaskType.RPC, Priority.HIGH, new Runnable() {
                        @Override
                        public void run() {
                            HiAnalyticsService.instance.reportEvent("12022"
                                    , "hot_start", launchedByPush ? "push" : ""
                                    , null);
                        }
                    });
                    launchedByPush = false;
                }
                // Switching from activity A to B starts B (count 2) before A stops (count 1), so
                // the count never reaches zero and no hot start is reported.
                activityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
