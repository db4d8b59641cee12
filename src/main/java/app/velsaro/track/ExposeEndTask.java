/*
 * Ends an element exposure: it finds the entry recorded under the page id, scene and element id,
 * writes the end time and duration into the entry's JSON, and stores or reports the event only
 * when its stay duration is positive. It then removes the entry from the cache. There are two
 * parallel tracks: the base ExposeEvent in TrackCache.pageExposeMap, keyed through buildKey, and
 * the UserActionNode in TrackCache.exposeMap, keyed by plain concatenation. The callback receives
 * the base event, possibly null, unless the user track is enabled and its entry is missing.
 */
package app.velsaro.track;

import android.text.TextUtils;
import android.view.View;

import velsaro.config.VelsaRoConfig;
import app.velsaro.track.model.ExposeEntry;
import app.velsaro.track.model.ExposeEvent;
import app.velsaro.track.model.NodeStore;
import app.velsaro.node.UserActionNode;

import app.common.helpers.MiscUtils;
import search.util.SearchUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * The view is held as a strong reference in a field, unlike the WeakReference used for AppInTask's
 * context.
 */
public final class ExposeEndTask implements Runnable {
    public final String pageId;
    public final String scene;
    public final String elementId;
    public final android.view.View view;
    public final long endTime;
    public final String[] params;
    public final UserActionTrack.ActionCallback callback;

    public ExposeEndTask(String pageId, String scene, String elementId, android.view.View view, long endTime, String[] params, UserActionTrack.ActionCallback callback) {
        this.pageId = pageId;
        this.scene = scene;
        this.elementId = elementId;
        this.view = view;
        this.endTime = endTime;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        ExposeEvent baseNode = null;
        if (!VelsaRoConfig.isEnabled()) {
            return;
        }
        if (VelsaRoConfig.isBaseNodeEnabled()) {
            // baseNode stays null when this track is disabled or the lookup fails, and that null
            // is still passed to the callback.
            baseNode = commitExposeDisAppear(pageId, scene, elementId, view, endTime, params);
        }
        if (VelsaRoConfig.isUserNodeEnabled()) {
            // a missing user expose entry ends the task before the callback
            if (!commitUserDisAppear(pageId, scene, elementId, view, endTime, params)) {
                return;
            }
        }
        if (callback != null) {
            callback.onNodeReady(baseNode);
        }
    }


    private ExposeEvent commitExposeDisAppear(String fullPageId, String scene, String elementId, View elementView, long endTime, String[] params) {
        // The lookup only succeeds if the exposure was started under the same buildKey key; the
        // user path builds its key differently.
        String fullExposeParamsKey = ((MiscUtils) null).buildKey(fullPageId, scene, elementId);


        ExposeEntry entry = null;
        final Map<String, ExposeEntry> entries = TrackCache.pageExposeMap.get(fullPageId);
        entry = entries != null ? entries.get(fullExposeParamsKey) : null;


        // With no recorded start, null is returned and the cache is left untouched.
        if (entry == null) {
            TLog.loge("velsaro_track", "UserActionTrack", "trackDisAppear have no startExposeAction");
            return null;
        }

        // Tags are applied only when the joined result is non-empty, so existing tags survive an
        // empty params array.
        String tags = SearchUtils.joinNonEmpty(params);


        final WeakReference<View> viewRef = new WeakReference<>(elementView);
        ExposeEvent event = entry.event;
        // An entry without an event returns before the removal below, so it stays in the cache.
        if (event == null) {
            return null;
        }

        // The duration runs from the recorded start, e.g. start 1000 and end 1750 give 750.
        long exposeDuration = endTime - entry.startTime;
        // entry.data is changed in place, so these end fields remain on the cached JSON object.
        JSONObject jsonParam = entry.data;
        jsonParam.put("exposeEndTime", endTime);
        jsonParam.put("exposeDuration", exposeDuration);
        jsonParam.put("exposeEndOffsetX", 0);
        jsonParam.put("exposeEndOffsetY", 0);
        entry.event.exposeExtra = SearchUtils.toJsonString(jsonParam);


        if (!TextUtils.isEmpty(tags)) {
            event.exposeTags = tags;
        }

        JSONArray exposeSeries = jsonParam.getJSONArray("exposeSeries");
        // A missing exposeSeries array becomes an empty string rather than null.
        event.exposeSeries = exposeSeries == null ? "" : exposeSeries.toJSONString();

        event.exposeEndTime = endTime;
        event.reportTime = System.currentTimeMillis();
        event.exposeDuration = endTime - entry.startTime;

        // Only a positive stay is saved, but the entry is removed either way.
        if (event.getStayDuration() > 0) {
            NodeStore.saveEvent(event);
        }

        Map<String, UserActionNode> nodes = NodeStore.userNodes;
        // Removing the key makes a repeated end call for the same element find nothing and return
        // null.
        final Map<String, ExposeEntry> entrys = TrackCache.pageExposeMap.get(fullPageId);
        if (entrys != null) {
            entrys.remove(fullExposeParamsKey);
        }
        return event;
    }

    private boolean commitUserDisAppear(final String fullPageId, String scene, String elementId, View elementView, long endTime, String[] params) {
        // The key is plain concatenation, e.g. "p1", "s" and "e" give "p1se".
        String fullExposeParamsKey = fullPageId + scene + elementId;

        ExposeEntry entry = null;
        final Map<String, ExposeEntry> entries = TrackCache.exposeMap.get(fullPageId);
        entry = entries != null ? entries.get(fullExposeParamsKey) : null;


        // Returning false makes run skip the callback.
        if (entry == null) {
            TLog.loge("velsaro_track", "UserActionTrack", "trackDisAppear have no startExposeAction");
            return false;
        }

        String tags = SearchUtils.joinNonEmpty(params);


        final WeakReference<View> viewRef = new WeakReference<>(elementView);
        UserActionNode event = entry.node;

        long exposeDuration = endTime - entry.startTime;

        JSONObject jsonParam = entry.data;
        jsonParam.put("exposeEndTime", endTime);
        jsonParam.put("exposeDuration", exposeDuration);
        jsonParam.put("exposeEndOffsetX", 0);
        jsonParam.put("exposeEndOffsetY", 0);

        // Both the object and its JSON string are updated, so the two forms agree.
        event.params = jsonParam;
        event.paramsJson = SearchUtils.toJsonString(jsonParam);


        if (!TextUtils.isEmpty(tags)) {
            event.exposeTags = tags;
        }

        event.reportTime = System.currentTimeMillis();
        event.stayDuration = endTime - entry.startTime;

        if (event.getStayDuration() > 0) {
            event.report();
        }
        final Map<String, ExposeEntry> entrys = TrackCache.exposeMap.get(fullPageId);
        if (entrys != null) {
            entrys.remove(fullExposeParamsKey);
        }
        // True means the entry was found and removed, whether or not it was reported.
        return true;
    }
}
