/*
 * Process-wide singleton that accepts analytics events and report requests, checks that an SDK
 * context exists, adds the app version to each event's data, and passes the real work to tasks on
 * EventExecutor. An event either goes out at once through EventSendTask (onEventIM) or is queued
 * for storage in an EventWriteTask (onEvent2). A report must pass a network check before a
 * ReportTask is queued. autoReport limits reports to one per 30 seconds for each tag and type.
 * Each entry point logs its outcome to EventStatistics, and initServer runs InitTask only on its
 * first call.
 */
package com.hihonor.hianalytics.event.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.hianalytics.EventCache;
import com.hihonor.hianalytics.EventExecutor;
import com.hihonor.hianalytics.EventUtils;
import com.hihonor.hianalytics.GlobalConfig2;
import com.hihonor.hianalytics.HiLog;
import com.hihonor.hianalytics.ReportTimeRecorder;
import com.hihonor.hianalytics.util.NetworkUtils;
import com.hihonor.hianalytics.util.SystemUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class EventServer {
    private static final String TAG = "HiAnalyticsEventServer";
    public static final Map<String, Long> reportTimes = new HashMap<>();
    /**
     * Created lazily by getOrCreateInstance, then shared by all callers.
     */
    public static EventServer instance;
    public final EventCache eventStore = new EventCache();
    public HaInnerStateMonitor stateMonitor;
    /**
     * Set to true once, under this object's lock, by the first initServer call, and never reset
     * here.
     */
    public boolean initialized = false;

    public static EventServer getInstance() {
        return getOrCreateInstance();
    }

    /**
     * Holding the class lock across the null check and assignment means concurrent first calls all
     * get the same instance.
     */
    public static synchronized EventServer getOrCreateInstance() {
        EventServer eventServer;
        synchronized (EventServer.class) {
            if (instance == null) {
                instance = new EventServer();
            }
            eventServer = instance;
        }
        return eventServer;
    }

    public EventCache getEventStore() {
        return eventStore;
    }

    /**
     * The flag is checked and set inside the lock, so exactly one caller sees sendTag true and
     * queues InitTask. Later calls instead queue a task that reports the given tag and every
     * configured tag except "hianalytics_sdk_tag", each with an empty map.
     */
    public void initServer(String tag) {
        boolean sendTag;
        synchronized (this) {
            sendTag = !this.initialized;
            if (sendTag) {
                this.initialized = true;
            }
        }
        if (sendTag) {
            HiLog.i(TAG, "initServer normal withTag=" + tag);
            EventExecutor.execute(new InitTask(SystemUtils.getContext()));
            return;
        }
        HiLog.i(TAG, "initServer notFirst and tag=" + tag);
        EventExecutor.execute(() -> {
            TagReporter.getInstance().report(tag, new HashMap());
            for (String tagValue : GlobalConfig2.getTags()) {
                if (!"hianalytics_sdk_tag".equals(tagValue)) {
                    TagReporter.getInstance().report(tagValue, new HashMap());
                }
            }
        });
    }

    /**
     * Calls send() directly on the new EventSendTask instead of queueing an EventWriteTask as
     * onEvent2 does. When no SDK context exists, the event is dropped and its statistics record
     * carries the failure flag.
     */
    public void onEventIM(String tag, int type, String content, LinkedHashMap<String, String> dataMap) {
        Context sdkContext = SystemUtils.getContext();
        if (sdkContext == null) {
            HiLog.e(TAG, "onEventIM tag=" + tag + ",type=" + type + ",illegalSdkContext=" + sdkContext);
            EventStatistics.getInstance().recordEventIM(tag, type, true, false);
            return;
        }
        // A null map is replaced so the version can still be added. A map the caller passes in is
        // changed in place.
        if (dataMap == null) {
            dataMap = new LinkedHashMap<>();
        }
        dataMap.put("ha_add_app_version", GlobalConfig2.getAppVersion());
        JSONObject jsonContent = EventExecutor.mapToJson(dataMap);
        HiLog.i(TAG, "onEventIM tag=" + tag + ",type=" + type + ",eventId=" + content + ",length=" + jsonContent.length());
        new EventSendTask(tag, EventUtils.getEventTypeName(type), content, jsonContent.toString(), sdkContext).send();
        EventStatistics.getInstance().recordEventIM(tag, type, false, false);
    }

    public void onEvent2(String tag, int type, String content, LinkedHashMap<String, String> dataMap, boolean isSaveCache) {
        Context sdkContext = SystemUtils.getContext();
        if (sdkContext == null) {
            HiLog.e(TAG, "onEvent2 tag=" + tag + ",type=" + type + ",eventId=" + content + ",isNewMode=" + isSaveCache + ",illegalSdkContext=" + sdkContext);
            EventStatistics.getInstance().recordEvent(tag, type, true, false);
            return;
        }
        if (dataMap == null) {
            dataMap = new LinkedHashMap<>();
        }
        dataMap.put("ha_add_app_version", GlobalConfig2.getAppVersion());
        JSONObject jsonContent = EventExecutor.mapToJson(dataMap);
        long currentTimeMs = System.currentTimeMillis();
        // Type 2 events have their timestamp run through formatTime with the day pattern
        // "yyyy-MM-dd" instead of keeping the raw millisecond value.
        if (2 == type) {
            currentTimeMs = EventUtils.formatTime("yyyy-MM-dd", currentTimeMs);
        }
        HiLog.i(TAG, "onEvent2 tag=" + tag + ",type=" + type + ",eventId=" + content + ",isNewMode=" + isSaveCache + ",length=" + jsonContent.length() + ",isEncrypt=" + SystemUtils.isEncrypt());
        // The count is recorded before the write task runs, so it does not show whether the later
        // write succeeds.
        EventStatistics.getInstance().recordEvent(tag, type, false, false);
        EventExecutor.execute(new EventWriteTask(sdkContext, tag, type, content, jsonContent.toString(), currentTimeMs, isSaveCache));
    }

    /**
     * Uses the SDK context as the runtime context and always asks for an AES key refresh.
     */
    public void onReportByType(String tag, int type, boolean isRealTime) {
        onReport(tag, SystemUtils.getContext(), EventUtils.getEventTypeName(type), GlobalConfig2.getAppVersion(), isRealTime, true);
    }

    public void onReport(String tag, Context runtimeContext, String eventType, String appVersion, boolean isRealTime, boolean needRefreshAESKey) {
        Context sdkContext = SystemUtils.getContext();
        if (runtimeContext == null || sdkContext == null) {
            HiLog.e(TAG, "onReport tag=" + tag + ",type=" + eventType + ",isNewMode=" + isRealTime + ",isRefreshKey=" + needRefreshAESKey + ",illegalContext=" + runtimeContext + ",orIllegalSdkContext=" + sdkContext);
            EventStatistics.getInstance().recordReport(tag, eventType, true, false);
            return;
        }
        String type = NetworkUtils.getNetworkType(runtimeContext);
        // An empty network type or "2G" counts as unusable. The report is dropped and recorded
        // with the bad-network flag (last argument true).
        if (TextUtils.isEmpty(type) || "2G".equals(type)) {
            HiLog.e(TAG, "onReportWithNetwork is bad,tag=" + tag + ",type=" + eventType + ",isNewMode=" + isRealTime + ",isRefreshKey=" + needRefreshAESKey + ",netWorkType=" + type + ",isEncrypt=" + SystemUtils.isEncrypt());
            EventStatistics.getInstance().recordReport(tag, eventType, false, true);
            return;
        }
        HiLog.i(TAG, "onReport tag=" + tag + ",type=" + eventType + ",isNewMode=" + isRealTime + ",isRefreshKey=" + needRefreshAESKey + ",netWorkType=" + type + ",isEncrypt=" + SystemUtils.isEncrypt());
        EventStatistics.getInstance().recordReport(tag, eventType, false, false);
        EventExecutor.execute(new ReportTask(runtimeContext, tag, eventType, appVersion, isRealTime, needRefreshAESKey));
    }

    /**
     * Throttles reports to one per 30000 ms for each tag and type. If the last report was at
     * 100000 and now is 125000, the interval of 25000 is skipped with a warning. At 131000 the
     * interval is 31000, so the report proceeds. A recorded time of 0 means no earlier report, so
     * that case always proceeds.
     */
    public void autoReport(String tag, String name, boolean isRealTime, boolean needRefreshAESKey, String source) {
        long currentTime = System.currentTimeMillis();
        long recordTime = ReportTimeRecorder.getLastReportTime(tag, name);
        long intervalTime = currentTime - recordTime;
        if (recordTime == 0 || intervalTime > 30000) {
            HiLog.i(TAG, "autoReport beginCallOnReportWithTag=" + tag + ",type=" + name + ",intervalTime=" + intervalTime + ",source=" + source);
            // The time is stored before onReport runs, so a report later rejected for a bad
            // network still blocks the next 30 seconds. "_default_config_tag" uses the overload
            // that takes only the time.
            if (TextUtils.isEmpty(tag) || !tag.equals("_default_config_tag")) {
                ReportTimeRecorder.recordReportTime(currentTime, tag, name);
            } else {
                ReportTimeRecorder.recordReportTime(currentTime);
            }
            onReport(tag, SystemUtils.getContext(), name, GlobalConfig2.getAppVersion(), isRealTime, needRefreshAESKey);
            return;
        }
        HiLog.w(TAG, "autoReport timeoutWithTag=" + tag + ",type=" + name + ",intervalTime=" + intervalTime + ",source=" + source);
    }

    /**
     * Starts at most one monitor, and only once an SDK context is available. Calls made before
     * that do nothing, and a later call can start it.
     */
    public synchronized void startStateMonitor() {
        if (this.stateMonitor == null && SystemUtils.getContext() != null) {
            this.stateMonitor = new HaInnerStateMonitor();
            this.stateMonitor.start();
        }
    }
}
