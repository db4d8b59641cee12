/*
 * Sends app analytics through several back ends. The AppStartPage methods report launch stages
 * (create, init, load, render, back, error) only for URIs that HomeUtils.isYoukuSourceUri accepts.
 * Each stage builds a custom hit through MiscUtils on page "page_youku_other" with event id 19999,
 * sets arg1 to the stage name, adds referurl, timing fields and a cold or hot launch type, and
 * sends it. Exposure and view-tag calls go to the YKTrackerManager singleton, SPM/SCM queries go
 * to the UT default tracker, and page and event calls go to StatsReporter. The sampling method
 * keeps or drops 19999 events per device according to remote config.
 */
package com.youku.middlewareservice_impl.provider.youku.analytics;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.home.util.HomeUtils;
import common.tracking.core.ActivityTaskRegistry;
import common.app.feature.tracker.model.TrackerHolder;
import c.q0.u2.api.app.stream.YoukuAnalyticsProvider;
import c.q0.u2.api.app.stream.AppAnalyticsProvider;
import common.youku.analytics.StatsReporter;
import c.q0.n.i.SpmHolder;
import app.core.platform.api.config.RemoteConfig;
import app.context.AppContext;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders.UTCustomHitBuilder;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.middlewareservice_impl.provider.analytics.AnalyticsProviderImpl;
import com.youku.phone.ArouseLaunch;
import com.youku.phone.Youku;
import com.youku.phone.boot.YkBootManager;

import java.util.HashMap;
import java.util.Map;

public class YoukuAnalyticsProviderImpl extends AnalyticsProviderImpl implements YoukuAnalyticsProvider, AppAnalyticsProvider {
    private static final String TAG = "YoukuAnalyticsProviderImpl";

    /**
     * Sends one hit that carries all five stage timings as given, plus apptime, which is
     * Youku.APP_TIME minus Youku.ATTACH_TIME; for example, 1500 and 1200 give "300".
     */
    public void AppStartPageBack(Activity school, Uri uri, long startTime, long initTime, long loadTime, long finishTime, long exposureTime) {
        if (HomeUtils.isYoukuSourceUri(uri)) {
            UTCustomHitBuilder builder = MiscUtils.createHitBuilder("", "_field_page", "page_youku_other", "_field_event_id", "19999");
            HashMap<String, String> propsMap = MiscUtils.newParamMap(builder, "_field_arg1", "userback");
            String uriStr = uri.toString();
            propsMap.put("referurl", uriStr);
            propsMap.put("usertype", "click");
            long apptime = Youku.APP_TIME - Youku.ATTACH_TIME;
            propsMap.put("apptime", String.valueOf(apptime));

            propsMap.put("startTime", String.valueOf(startTime));
            propsMap.put("initialtime", String.valueOf(initTime));
            propsMap.put("loadtime", String.valueOf(loadTime));
            propsMap.put("renderingtime", String.valueOf(finishTime));
            propsMap.put("backTime", String.valueOf(exposureTime));
            // Launch is cold only when the activity's toString matches, ignoring case, the first
            // activity name from YkBootManager. A null activity or any other name counts as hot,
            // and every AppStartPage method uses this same test.
            if (school != null && school.toString().equalsIgnoreCase(YkBootManager.instance.getFirstActivityName())) {
                propsMap.put("launchType", "coldLaunch");
            } else {
                propsMap.put("launchType", "hotLaunch");
            }
            // Properties are applied to the builder before build(), so the hit that is sent
            // carries them.
            MiscUtils.applyProperties(builder, propsMap).send(builder.build());
        }
    }

    @Override
    public void AppStartPageCreate(Activity school, Uri uri) {
        if (HomeUtils.isYoukuSourceUri(uri)) {
            UTCustomHitBuilder builder = MiscUtils.createHitBuilder("", "_field_page", "page_youku_other", "_field_event_id", "19999");
            HashMap<String, String> propsMap = MiscUtils.newParamMap(builder, "_field_arg1", "pagecreate");
            String uriStr = uri.toString();
            propsMap.put("referurl", uriStr);
            // Here startTime is filled by MiscUtils.putElapsedTime from the current time and
            // Youku.APP_TIME, and is not passed in by the caller.
            MiscUtils.putElapsedTime(System.currentTimeMillis(), Youku.APP_TIME, propsMap, "startTime");
            if (school != null && school.toString().equalsIgnoreCase(YkBootManager.instance.getFirstActivityName())) {
                propsMap.put("launchType", "coldLaunch");
            } else {
                propsMap.put("launchType", "hotLaunch");
            }
            MiscUtils.applyProperties(builder, propsMap).send(builder.build());
        }
    }

    public void AppStartPageError(Activity school, Uri uri, int errorCode, String errorMsg) {
        if (HomeUtils.isYoukuSourceUri(uri)) {
            UTCustomHitBuilder builder = MiscUtils.createHitBuilder("", "_field_page", "page_youku_other", "_field_event_id", "19999");
            HashMap<String, String> propsMap = MiscUtils.newParamMap(builder, "_field_arg1", "pageerror");
            String uriStr = uri.toString();
            propsMap.put("referurl", uriStr);
            propsMap.put("errorCode", String.valueOf(errorCode));
            // errorMsg is stored unchanged, because HashMap accepts a null value.
            propsMap.put("description", errorMsg);
            if (school != null && school.toString().equalsIgnoreCase(YkBootManager.instance.getFirstActivityName())) {
                propsMap.put("launchType", "coldLaunch");
            } else {
                propsMap.put("launchType", "hotLaunch");
            }
            MiscUtils.applyProperties(builder, propsMap).send(builder.build());
        }
    }

    public void AppStartPageInit(Activity school, Uri uri, long initTime) {
        if (HomeUtils.isYoukuSourceUri(uri)) {
            UTCustomHitBuilder builder = MiscUtils.createHitBuilder("", "_field_page", "page_youku_other", "_field_event_id", "19999");
            HashMap<String, String> propsMap = MiscUtils.newParamMap(builder, "_field_arg1", "pageinit");
            String uriStr = uri.toString();
            propsMap.put("referurl", uriStr);
            propsMap.put("inittime", String.valueOf(initTime));
            if (school != null && school.toString().equalsIgnoreCase(YkBootManager.instance.getFirstActivityName())) {
                propsMap.put("launchType", "coldLaunch");
            } else {
                propsMap.put("launchType", "hotLaunch");
            }

            MiscUtils.applyProperties(builder, propsMap).send(builder.build());
        }
    }

    public void AppStartPageLoad(Activity school, Uri uri, long loadTime) {
        if (HomeUtils.isYoukuSourceUri(uri)) {
            UTCustomHitBuilder builder = MiscUtils.createHitBuilder("", "_field_page", "page_youku_other", "_field_event_id", "19999");
            HashMap<String, String> propsMap = MiscUtils.newParamMap(builder, "_field_arg1", "pageload");
            propsMap.put("referurl", uri.toString());
            propsMap.put("loadtime", String.valueOf(loadTime));
            if (school != null && school.toString().equalsIgnoreCase(YkBootManager.instance.getFirstActivityName())) {
                propsMap.put("launchType", "coldLaunch");
            } else {
                propsMap.put("launchType", "hotLaunch");
            }
            MiscUtils.applyProperties(builder, propsMap).send(builder.build());
        }
    }

    public void AppStartPageRender(Activity school, Uri uri, long finishTime) {
        if (HomeUtils.isYoukuSourceUri(uri)) {
            UTCustomHitBuilder builder = MiscUtils.createHitBuilder("", "_field_page", "page_youku_other", "_field_event_id", "19999");
            HashMap<String, String> propsMap = MiscUtils.newParamMap(builder, "_field_arg1", "pagefinish");
            String uriStr = uri.toString();
            propsMap.put("referurl", uriStr);
            propsMap.put("finishtime", String.valueOf(finishTime));
            if (school != null && school.toString().equalsIgnoreCase(YkBootManager.instance.getFirstActivityName())) {
                propsMap.put("launchType", "coldLaunch");
            } else {
                propsMap.put("launchType", "hotLaunch");
            }

            MiscUtils.applyProperties(builder, propsMap).send(builder.build());
        }
    }

    /**
     * This method and the other exposure and tag methods below forward to
     * YKTrackerManager.SingletonHolder.INSTANCE.
     */
    @Override
    public void addToTrack(android.app.Activity activity) {
        TrackerHolder trackerProxy = YKTrackerManager.trackerHolder;
        YKTrackerManager.SingletonHolder.INSTANCE.addToTrack(activity);
    }

    public void arouseLaunchSendReadyToDraw(Activity activity) {
        ArouseLaunch.instance.sendReadyToDraw(activity);
    }

    @Override
    public void clearIgnoreTagForExposureView(View view){
        TrackerHolder trackerProxy = YKTrackerManager.trackerHolder;
        YKTrackerManager.SingletonHolder.INSTANCE.clearIgnoreTagForExposureView(view);
    }

    @Override
    public void commitExposureData(){
        TrackerHolder trackerProxy = YKTrackerManager.trackerHolder;
        YKTrackerManager.SingletonHolder.INSTANCE.commitExposureData();
    }

    /**
     * Each of the three page getters asks the UTAnalytics default tracker for the value tied to
     * this activity.
     */
    @Override
    public String getDefaultTrackerPageScmPre(Activity activity) {
        return UTAnalytics.getInstance().getDefaultTracker().getPageScmPre(activity);
    }

    public String getDefaultTrackerPageSpmPre(Activity activity) {
        return UTAnalytics.getInstance().getDefaultTracker().getPageSpmPre(activity);
    }

    @Override
    public String getDefaultTrackerPageSpmUrl(Activity activity) {
        return UTAnalytics.getInstance().getDefaultTracker().getPageSpmUrl(activity);
    }

    @Override
    public Map<String, String> getLastControlArgsMap() {
        // Returns the map held in the static SpmHolder.params field directly.
        return SpmHolder.params;
    }

    @Override
    public void refreshExposureData() {
        TrackerHolder trackerProxy = YKTrackerManager.trackerHolder;
        YKTrackerManager.SingletonHolder.INSTANCE.refreshExposureData();
    }

    @Override
    public void scanView(View view) {
        TrackerHolder trackerProxy = YKTrackerManager.trackerHolder;
        YKTrackerManager.SingletonHolder.INSTANCE.scanView(view);
    }

    @Override
    public void setIgnoreTagForExposureView(View view) {
        TrackerHolder trackerProxy = YKTrackerManager.trackerHolder;
        YKTrackerManager.SingletonHolder.INSTANCE.setIgnoreTagForExposureView(view);
    }

    @Override
    public void setTrackerTagParam(View view, Map<String, String> exposureParamfs, String referrer){
        TrackerHolder trackerProxy = YKTrackerManager.trackerHolder;
        // An empty string is passed as the position, while setTrackerTagParamWithIndex below
        // passes its pos instead.
        YKTrackerManager.SingletonHolder.INSTANCE.setTrackerTagParam(view, "", exposureParamfs, referrer);
    }

    @Override
    public void setTrackerTagParamWithIndex(View view, String pos, Map<String, String> exposureParamfs, String referrer){
        TrackerHolder trackerProxy = YKTrackerManager.trackerHolder;
        YKTrackerManager.SingletonHolder.INSTANCE.setTrackerTagParam(view, pos, exposureParamfs, referrer);
    }

    @Override
    public void ignorePage(Object obj) {
        StatsReporter.ignore(obj);
    }

    @Override
    public void pageAppear(Object obj) {
        StatsReporter.appear(obj);
    }

    @Override
    public void pageAppearDonotSkip(Object obj) {
        StatsReporter.appearNoSkip(obj);
    }

    @Override
    public void pageDisAppear(Object obj) {
        StatsReporter.disappear(obj);
    }

    @Override
    public void skipNextPageBack() {
         StatsReporter.skipNextBack();
    }

    @Override
    public void startSessionForUt(Activity activity, String pageName, String spmB, Map<String, String> map) {
        StatsReporter.startSession(activity, pageName, spmB, map);
    }

    @Override
    public void startSessionForUt(Activity activity, String pageName, HashMap<String, String> map) {
        // This HashMap overload starts the session through ActivityTaskRegistry, while the Map
        // overload above uses StatsReporter. Which one runs depends on the argument's static type
        // at the call site.
        ActivityTaskRegistry.getInstance().startSession(activity, pageName, map);
    }

    @Override
    public void utControlClick(String name, String fakePageName, Map<String, String> arg) {
        // A HashMap or null is passed as is. Any other Map type is copied into a new HashMap.
        StatsReporter.controlClick(name, fakePageName, (arg == null || arg instanceof HashMap) ? (HashMap<String, String>) arg : new HashMap<String, String>(arg));
    }

    @Override
    public void utCustomEvent(String event, int eventId, String actionArg0, String actionArg1, String actionArg2, Map<String, String> arg) {
        // Times the StatsReporter call and logs the elapsed milliseconds through TLog.loge on
        // every call.
        long begin = System.currentTimeMillis();
        StatsReporter.customEvent(event, eventId, actionArg0, actionArg1, actionArg2, arg);
        long end = System.currentTimeMillis();
        TLog.loge(TAG, "utCustomEvent: run times:  " + (end - begin));
    }

    /**
     * 采样 UT
     */
    @Override
    @Deprecated
    public void utSamplingCustomEvent(String event, int eventId, String actionArg0, String actionArg1, String actionArg2, Map<String, String> arg) {
        // Uses "sampling_custom_event" as the remote config key.
        utSamplingCustomEvent(event, eventId, actionArg0,actionArg1, actionArg2, arg, "sampling_custom_event");
    }
    /**
     * 采样 UT
     */
    @Deprecated
    public void utSamplingCustomEvent(String event, int eventId, String actionArg0, String actionArg1, String actionArg2, Map<String, String> arg, String ossKey) {

        //只对eventId为19999的事件采样，其它直接上报
        if (eventId != 19999) {
            StatsReporter.customEvent(event, eventId, actionArg0, actionArg1, actionArg2, arg);
            return;
        }

        // Everything below runs inside the try, so any Throwable falls back to reporting the event
        // unsampled, with a stack trace printed only in debug builds.
        try {
            long beginTime = System.currentTimeMillis();
            // The config is used only when RemoteConfig returns a fastjson JSONObject. Any other
            // map type or null leaves rejectEnable false and the sampling at its default.
            Map<String, Object> samplingCustomEventOeConfigMap = RemoteConfig.getConfig(ossKey);
            boolean rejectEnable = false;
            if(samplingCustomEventOeConfigMap instanceof JSONObject){
                rejectEnable = ((JSONObject)samplingCustomEventOeConfigMap).getBooleanValue("rejectEnable");
            }
            // When rejectEnable is true, sampling is bypassed and the event is reported as is.
            if (rejectEnable) {
                StatsReporter.customEvent(event, eventId, actionArg0, actionArg1, actionArg2, arg);
                return;
            }
            // sampling is a threshold out of 10000, and range becomes the device bucket from 0 to
            // 9999, so the default of 10000 keeps every event. range stays -1 when no bucket is
            // computed.
            int sampling = 10000;
            int range = -1;
            boolean hasStat = false;
            long configBeginTime = System.currentTimeMillis();
            TLog.loge(TAG, "getConfigs run times: " + (System.currentTimeMillis() - configBeginTime) + " samplingCustomEventOeConfigMap:" + samplingCustomEventOeConfigMap);
            if (samplingCustomEventOeConfigMap != null && samplingCustomEventOeConfigMap instanceof JSONObject) {
                JSONObject pagesSampling = null;
                JSONObject argsSampling = null;
                if (((JSONObject)samplingCustomEventOeConfigMap).getJSONObject("page") != null) {
                    pagesSampling = ((JSONObject)samplingCustomEventOeConfigMap).getJSONObject("page");
                }
                if (((JSONObject)samplingCustomEventOeConfigMap).getJSONObject("arg1") != null) {
                    argsSampling = ((JSONObject)samplingCustomEventOeConfigMap).getJSONObject("arg1");
                }
                //先取page配置，如果没有，再取arg1配置
                if (pagesSampling != null && pagesSampling.get(event) instanceof Integer && pagesSampling.getInteger(event) != null) {
                    sampling = pagesSampling.getInteger(event);
                } else if (argsSampling != null && argsSampling.get(actionArg0) instanceof Integer && argsSampling.getInteger(actionArg0) != null) {
                    sampling = argsSampling.getInteger(actionArg0);
                }
            }

            String pubId = AppContext.getUtdid();
            // A null utdid is always reported. Otherwise each device has a fixed bucket: a hash
            // that gives 4321 passes with sampling 5000 and is dropped with sampling 3000, for
            // every 19999 event from that device.
            if (pubId == null || (range = Math.abs(pubId.hashCode()) % 10000) < sampling) {
                hasStat = true;
            }
            if (hasStat) {
                // A null arg is replaced so the two tags can be added. A non-null arg is the
                // caller's own map and receives them directly; if that put throws, the catch still
                // reports the event.
                if (arg == null) {
                    arg = new HashMap<String, String>();
                }
                arg.put("s9999range:", String.valueOf(range));
                arg.put("s19999sampling:", String.valueOf(sampling));
                StatsReporter.customEvent(event, eventId, actionArg0, actionArg1, actionArg2, arg);
            }
            // This summary log runs whether or not the event was sent.
            TLog.loge(TAG, "utSamplingCustomEvent hasStat: " + hasStat + " run times: " + (System.currentTimeMillis() - beginTime) + " sampling: " + sampling + " range: " + range + " page: " + event + " arg1: " + actionArg0 + " arg2: " + actionArg1 + " arg3: " + actionArg2 + " args:" + arg);
        } catch (Throwable th) {
            if (DebugConfig.isDebug()) {
                th.printStackTrace();
            }
            StatsReporter.customEvent(event, eventId, actionArg0, actionArg1, actionArg2, arg);
        }
    }
}
