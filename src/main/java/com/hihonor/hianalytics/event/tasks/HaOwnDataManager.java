/*
 * Holds one lazily created analytics instance that reports the SDK's own events, and helps decide
 * whether a cache of events holds only those events. reportEvent first calls
 * createInstanceIfAbsent, which builds the instance from the app context and the cached instance
 * and server config pair. If either is missing, no instance is stored and later calls try again.
 * The global new-event-mode flag picks which event method is used. isAllowedEventMap checks a
 * cache keyed by tag and then by category, and buildBaseParams assembles package, process and
 * version fields.
 */
package com.hihonor.hianalytics.event.tasks;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.hihonor.hianalytics.GlobalConfig2;
import com.hihonor.hianalytics.EventRecord;
import com.hihonor.hianalytics.HiLog;
import com.hihonor.hianalytics.ServerConfig;
import com.hihonor.hianalytics.process.ConfigCacheManager;
import com.hihonor.hianalytics.process.HiAnalyticsConfig;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.hianalytics.process.HiAnalyticsInstanceImpl;
import com.hihonor.hianalytics.util.SystemUtils;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HaOwnDataManager {
    public static HaOwnDataManager instance;

    public static volatile HiAnalyticsInstance analyticsInstance;

    /**
     * Double-checked creation under the class lock; the unlocked first check lets calls made after
     * creation skip locking.
     */
    public static HaOwnDataManager getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (HaOwnDataManager.class) {
            if (instance != null) {
                return instance;
            } else {
                instance = new HaOwnDataManager();
                return instance;
            }
        }
    }

    /**
     * Builds the shared instance at most once; the second null check inside the lock stops two
     * threads that both passed the first check from each creating one. A null context, an
     * incomplete config pair or a failed create leaves analyticsInstance null, so the next call
     * retries.
     */
    public final void createInstanceIfAbsent() {
        if (analyticsInstance != null) {
            return;
        }
        synchronized (HaOwnDataManager.this) {
            if (analyticsInstance != null) {
                return;
            }
            Context context = SystemUtils.getContext();
            if (context == null) {
                HiLog.error("HaOwnDataManager", "checkCreateHaInstance context null");
                return;
            }
            Pair<HiAnalyticsInstanceImpl, ServerConfig> ret = ConfigCacheManager.getInstance().getInstanceConfigPair();
            if (ret != null && ret.first != null && ret.second != null) {
                HiLog.d("HaOwnDataManager", "checkCreateHaInstance tag=" + ret.first.getTag() + ",cfgData="
                        + ret.second.getCfgData() + ",url=" + ret.second.getUrl());
                // The server config from the cached pair becomes the operation config, and the
                // instance is created under the SDK's own tag, which isAllowedEventMap later
                // matches by prefix.
                HiAnalyticsConfig operConfig = new HiAnalyticsConfig(ret.second);

                HiAnalyticsInstance.Builder builder = new HiAnalyticsInstance.Builder(context);
                builder.setOperConf(operConfig);
                HiAnalyticsInstance created = builder.create("hianalytics_sdk_tag");
                if (created != null) {
                    ((HiAnalyticsInstanceImpl)created).setAppid("com.hihonor.hianalytics");
                    analyticsInstance = created;
                } else {
                    HiLog.error("HaOwnDataManager", "checkCreateHaInstance fail.");
                }
            }
        }
    }

    /**
     * Drops the event without notice when no instance could be created; both modes pass the same
     * leading 0, event id and map.
     */
    public void reportEvent(String eventId, LinkedHashMap<String, String> contentLinkedHashMap) {
        createInstanceIfAbsent();
        if (analyticsInstance == null) {
            return;
        }

        if (GlobalConfig2.isNewEventMode()) {
            ((HiAnalyticsInstanceImpl) analyticsInstance)
                    .onEventNew(0, eventId, contentLinkedHashMap);
        } else {
            ((HiAnalyticsInstanceImpl) analyticsInstance)
                    .onEvent(0, eventId, contentLinkedHashMap);
        }
    }

    /**
     * Returns true only when every non-empty category map sits under a tag starting with the SDK
     * tag and every record with a non-empty id carries one of the two listed ids. Null or empty
     * input, null records and null or empty ids count as allowed. Example: tag hianalytics_sdk_tag
     * holding one record with id 883501010002 gives true; any other tag with a non-empty category
     * gives false.
     */
    public boolean isAllowedEventMap(Map<String, Map<String, List<EventRecord>>> eventCacheMap) {
        if (eventCacheMap == null || eventCacheMap.isEmpty()) {
            return true;
        }
        boolean allAllowed = true;
        Set<String> tagKeys = eventCacheMap.keySet();
        Map<String, List<EventRecord>> cateEvents = null;
        List<EventRecord> eventRecords = null;
        for (String tagKey : tagKeys) {
            cateEvents = eventCacheMap.get(tagKey);
            if (cateEvents != null && !cateEvents.isEmpty()) {
                // only events of the own SDK tag with the allowed event ids pass
                if (!tagKey.startsWith("hianalytics_sdk_tag")) {
                    allAllowed = false;
                    break;
                }
                Collection<List<EventRecord>> allCateEvents = cateEvents.values();
                for (List<EventRecord> allCateEvent : allCateEvents) {
                    eventRecords = allCateEvent;
                    if (eventRecords != null && !eventRecords.isEmpty()) {
                        for (EventRecord event : eventRecords) {
                            String evtId = (event == null) ? null : event.getEventId();
                            if (evtId != null && !evtId.isEmpty() && !"883501010001".equalsIgnoreCase(evtId)
                                    && !"883501010002".equalsIgnoreCase(evtId)) {
                                allAllowed = false;
                                // This break leaves only the record loop; the outer loops go on,
                                // but the flag is never set back to true, so the result stays
                                // false.
                                break;
                            }
                        }
                    }
                }
            }
        }
        return allAllowed;
    }

    /**
     * The map keeps insertion order, so keys come out as packageName, then customPkgName if
     * present, then processName, then sdk_version.
     */
    public LinkedHashMap<String, String> buildBaseParams() {
        LinkedHashMap<String, String> baseParams = new LinkedHashMap<String, String>();
        baseParams.put("packageName", SystemUtils.getContext().getPackageName());
        String customPkgName = GlobalConfig2.getCustomPkgName();
        // customPkgName is added only when the configured value is non-empty.
        if (!TextUtils.isEmpty(customPkgName)) {
            baseParams.put("customPkgName", customPkgName);
        }
        baseParams.put("processName", SystemUtils.getProcessName());
        baseParams.put("sdk_version", "1.0.0.324");
        return baseParams;
    }
}
