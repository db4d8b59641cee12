package app.velsaro.track;

import android.view.View;

import app.common.helpers.MiscUtils;
import app.velsaro.node.UserActionNode;
import app.velsaro.track.model.BaseNode;
import app.velsaro.track.model.BaseNodeReporter;
import app.velsaro.track.model.ExposeEntry;
import app.velsaro.track.model.ExposeEvent;
import app.velsaro.track.model.NodeStore;
import app.velsaro.track.model.UserActionReporter;

import search.util.SearchUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import velsaro.config.VelsaRoConfig;

/**
 * Begins one exposure of a view, which ExposeEndTask ends: the base path keeps its entry in
 * TrackCache.pageExposeMap under MiscUtils.buildKey(pageId, scene, elementId), the user-action
 * path in TrackCache.exposeMap under pageId + scene + elementId. Each runs only when its switch is
 * on.
 */
public final class ExposeTask implements Runnable {
    public final String pageId;
    public final String scene;
    public final String elementId;
    public final View view;
    public final long startTime;
    public final String[] params;
    public final UserActionTrack.ActionCallback callback;

    public ExposeTask(String pageId, String scene, String elementId, View view, long startTime, String[] params,
            UserActionTrack.ActionCallback callback) {
        this.pageId = pageId;
        this.scene = scene;
        this.elementId = elementId;
        this.view = view;
        this.startTime = startTime;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!VelsaRoConfig.isEnabled()) {
            return;
        }
        ExposeEvent event = null;
        if (VelsaRoConfig.isBaseNodeEnabled()) {
            event = commitExposeAppear();
        }
        if (VelsaRoConfig.isUserNodeEnabled()) {
            commitUserAppear();
        }
        if (callback != null) {
            callback.onNodeReady(event);
        }
    }

    private static Map<String, ExposeEntry> entriesOf(Map<String, Map<String, ExposeEntry>> cache, String pageId) {
        Map<String, ExposeEntry> entries = cache.get(pageId);
        if (entries == null) {
            entries = new HashMap<>();
            cache.put(pageId, entries);
        }
        TrackCache.trimCache(entries);
        return entries;
    }

    private ExposeEvent commitExposeAppear() {
        ExposeEvent event = new ExposeEvent();
        event.bizId = pageId;
        event.pageName = scene;
        event.pageInfo = NodeStore.getPageInfo(pageId);
        event.elementId = elementId;
        event.actionType = "expose";
        event.paramStr = SearchUtils.joinNonEmpty(params);
        event.exposeTags = event.paramStr;
        event.startTime = startTime;
        event.fillParams(params);
        event.seqId = event.genSeqId();
        if (event.seqId <= 0) {
            return null;
        }
        ExposeEntry entry = new ExposeEntry();
        entry.viewRef = new WeakReference<>(view);
        entry.startTime = startTime;
        entry.event = event;
        UserActionTrack.buildExposeJson(entry);
        entriesOf(TrackCache.pageExposeMap, pageId).put(MiscUtils.buildKey(pageId, scene, elementId), entry);

        BaseNode pvNode = NodeStore.findBaseNode(pageId, null);
        if (pvNode != null) {
            BaseNodeReporter.report(pageId, "expose", scene, pvNode, event, null);
        }
        return event;
    }

    private void commitUserAppear() {
        UserActionNode node = new UserActionNode();
        node.bizId = pageId;
        node.pageName = scene;
        node.pageInfo = NodeStore.getUserPageInfo(pageId);
        node.elementId = elementId;
        node.actionType = "expose";
        node.paramStr = SearchUtils.joinNonEmpty(params);
        node.startTime = startTime;
        node.fillParams();
        node.seqId = node.genSeqId();
        if (node.seqId <= 0) {
            return;
        }
        ExposeEntry entry = new ExposeEntry();
        entry.viewRef = new WeakReference<>(view);
        entry.startTime = startTime;
        entry.node = node;
        UserActionTrack.buildExposeJson(entry);
        entriesOf(TrackCache.exposeMap, pageId).put(pageId + scene + elementId, entry);

        UserActionNode pvNode = NodeStore.findUserNode(pageId, null);
        if (pvNode != null) {
            UserActionReporter.report(pageId, "expose", scene, pvNode, node, null);
        }
    }
}
