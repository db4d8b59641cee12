/*
 * Classifies how the app was launched and tracks whether the current launch still counts as cold.
 * registerCorrect installs a lifecycle callback that fires once, on the first created activity,
 * and passes that activity's intent and class name to switchStartType unless a start type is
 * already set. switchStartType can also be called directly; the first branch that matches writes
 * startType. onPagePaused clears the cold flag, and isColdLaunch also requires the call to come
 * within 500 ms of the launch monitor's start time. refreshUri and getArouseUri hold the last
 * non-empty URI handed in, apart from the start type.
 */
package com.youku.phone.boot;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import preinstall.launch.PreInstallLaunchManager;
import app.core.debug.api.config.DebugConfig;
import app.context.AppContext;
import app.core.debug.DebugFlags;
import app.core.feature.device.CompatChecker;
import app.boot.task2.LaunchMonitor;

public enum LaunchStatus {
    instance;
    private static final String TAG = "LaunchStatus";
    private static final String WELCOME_ACTIVITY_NAME = "com.youku.phone.ActivityWelcome";
    private static final String YOUKU_NAV_ACTIVITY = "com.youku.YoukuNavActivity";
    private static final String PUSH_ACTIVITY_NAME = "com.youku.phone.TaobaoNotifyClickActivity";

    /**
     * The lifecycle callback only classifies while this is still UN_KNOW, so a direct
     * switchStartType call made before the first activity is created wins.
     */
    private AppStartType startType = AppStartType.APP_START_TYPE_UN_KNOW;

    private boolean isColdLaunch = true;

    /**
     * getArouseUri returns this text until refreshUri receives a non-empty string.
     */
    private String arouseUri = "unKnow";

    LaunchStatus(){

    }
    /**
     * AppContext is initialised first so that AppContext.application is set before the callback is
     * registered on it.
     */
    public void registerCorrect(){
        AppContext.initApplication();
        final Application application = AppContext.application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (DebugFlags.enabled){
                    Log.e(TAG, "startType校验");
                    Log.e(TAG, "activity=" + activity);
                    Log.e(TAG, "startType=" + startType);
                }
                if (activity != null && startType == AppStartType.APP_START_TYPE_UN_KNOW){
                    LaunchStatus.this.switchStartType(activity.getIntent(), activity.getClass().getName());
                }
                // This runs even when activity is null or startType was already set, so only the
                // first created activity is ever examined and later activities never reclassify.
                application.unregisterActivityLifecycleCallbacks(this);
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

            }
        });
    }

    public AppStartType startType(){
        return startType;
    }

    /**
     * Both conditions must hold. For example, with startTime 1000 and uptime 1300 the gap is 300,
     * which is under 500, so the launch is cold if no page has paused; at uptime 1600 it is warm
     * regardless of the flag.
     */
    public boolean isColdLaunch() {
        boolean isColdLaunch = this.isColdLaunch
                && (SystemClock.uptimeMillis() - LaunchMonitor.getInstance().startTime < 500);
        return isColdLaunch;
    }

    /**
     * The flag has no way back to true, so after the first page pause the launch stays warm for
     * the rest of the process.
     */
    public void onPagePaused(){
        if (isColdLaunch){
            isColdLaunch = false;
            if (DebugFlags.enabled){
                Log.e(TAG, "切换为热启动");
            }
        }
    }

    public void refreshUri(String uri){
        // Null or empty input keeps the previous URI instead of clearing it.
        if (TextUtils.isEmpty(uri)){
            return;
        }
        arouseUri = uri;
    }

    public void switchStartType(Intent intent, String activityInfoName) {
        if (DebugFlags.enabled) {
            Log.e(TAG, "LaunchStatus: "
            + "intent = " + (intent != null ? intent.toString() : "null")
            + " ," + "uri = " + (intent != null && intent.getData() != null ? intent.getData().toString() : "null")
            + " ," + "activityInfoName = " + activityInfoName);
        }
        // Both flags stay false outside preinstall builds, so there only the intent data and the
        // activity name decide the type.
        boolean isOOBEActivity = false;
        boolean isDeeplink = false;
        if (DebugConfig.isPreinstall()) {
            AppContext.initApplication();
            PreInstallLaunchManager preInstallLaunchManager =
                    new PreInstallLaunchManager(AppContext.application, intent, activityInfoName, WELCOME_ACTIVITY_NAME, CompatChecker.isCompatible(AppContext.getAppContext()));
            // An OOBE launch is either one the preinstall manager redirected or one whose intent
            // carries the "preinstall_jump_intent" extra; either is routed like a URI launch
            // below.
            isOOBEActivity = preInstallLaunchManager.redirected || (intent != null && intent.hasExtra("preinstall_jump_intent"));
            isDeeplink = preInstallLaunchManager.alreadyLaunched;
        }


        // Any URI with a scheme counts; intent data without a scheme falls through to the
        // activity-name checks.
        boolean isArouseUrl = intent != null && intent.getData() != null && intent.getData().getScheme() != null;
        if (isArouseUrl || isOOBEActivity) {
            if (!TextUtils.isEmpty(activityInfoName) && YOUKU_NAV_ACTIVITY.equals(activityInfoName)) {
                onDeeplinkFromArouseStart();
            } else {
                onDeeplinkStart();
            }
        } else if ((!TextUtils.isEmpty(activityInfoName) && WELCOME_ACTIVITY_NAME.equals(activityInfoName))
                || isDeeplink) {
            onUserStart();
        } else if (!TextUtils.isEmpty(activityInfoName) && PUSH_ACTIVITY_NAME.equals(activityInfoName)) {
            onPushStart();
        } else {
            // No branch matched, so startType keeps its previous value.
            Log.e(TAG, "LaunchStatus: unKnow boot");
        }
    }

    private void onDeeplinkStart(){
        startType = AppStartType.APP_START_TYPE_DEEP_LINK;
        Log.e(TAG, "LaunchStatus: deeplink boot");
    }

    private void onDeeplinkFromArouseStart(){
        startType = AppStartType.APP_START_TYPE_DEEP_LINK_AROUSE;
        Log.e(TAG, "LaunchStatus: arouse boot");
    }

    private void onUserStart() {
        startType = AppStartType.APP_START_TYPE_USER;
        Log.e(TAG, "LaunchStatus: icon boot");
    }

    private void onPushStart() {
        startType = AppStartType.APP_START_TYPE_PUSH;
        Log.e(TAG, "LaunchStatus: push boot");
    }

    public String getArouseUri() {
        return arouseUri;
    }
}
