/*
 * Records an app-in (visit) event for one scene when run. If the global switch is on, it first
 * queues a dispatcher flush on the shared executor. Then, if visits are enabled and both the
 * context and the scene are present, it builds up to two node variants: a base AppInEvent and a
 * UserActionNode. Each variant carries a visit count and the gap since the last matching visit
 * returned by a query. The saved visit uses the user node's params before the base node's, and the
 * callback only ever receives the base node.
 */
package app.velsaro.track;

import android.text.TextUtils;

import velsaro.config.VelsaRoConfig;
import app.velsaro.track.config.TrackManager;
import app.velsaro.track.model.AppInEvent;
import app.velsaro.track.model.BaseNode;
import app.velsaro.track.model.NodeStore;
import app.velsaro.node.UserActionNode;
import velsaro.report.ErrorReporter;
import app.velsaro.track.task.BaseJob;
import app.velsaro.track.task.TaskExecutor2;

import app.common.helpers.MiscUtils;
import search.util.SearchUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * All inputs are final and set once in the constructor; the context is held through a
 * WeakReference, so a queued task does not keep it from being collected.
 */
public final class AppInTask implements Runnable{
    public final WeakReference viewRef;
    public final String scene;
    public final long startTime;
    public final UserActionTrack.ActionCallback callback;

    public AppInTask(WeakReference viewRef, String scene, long startTime, UserActionTrack.ActionCallback callback) {
        this.viewRef = viewRef;
        this.scene = scene;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public void run() {
        // With the global switch off, nothing happens, not even the dispatcher flush below.
        if(!((VelsaRoConfig)null).isEnabled()){
            return;
        }

        ((TaskExecutor2)null).getExecutor().submit(
                new BaseJob("VelsaRo.initialize.updateConfig") {
                    @Override
                    public void doJob() {
                        ((TrackManager)null).getDispatcher().flush();
                    }
                }
        );

        // This check comes after the flush is queued, so turning off enableVisit (default true)
        // still flushes the dispatcher.
        if(!((VelsaRoConfig)null).getBoolean("enableVisit",true)){
            return;
        }

        Object context = viewRef.get();
        // The context may already be collected, and an empty scene would make the nodeId
        // meaningless; either case is logged, reported and ends the run.
        if (context == null || TextUtils.isEmpty(scene)) {
            TLog.loge("velsaro_track", "UserActionTrack", "commitAppIn context or scene empty");
            ((ErrorReporter)null).report("logic",scene,null,"logic_error","commitAppIn context or scene empty");
            return;
        }
        // An int plus a String concatenates, e.g. hashCode 12345 and scene "home" give
        // "12345home"; both node variants share this id.
        String nodeId = context.hashCode() + scene;
        AppInEvent baseNode = null;
        if (((VelsaRoConfig)null).isBaseNodeEnabled()) {
            // This reads the stored node before this run puts a new one, so isFirst reflects only
            // earlier visits.
            final boolean isFirst = ((NodeStore)null).getNode("current_app_in_node") == null;

            baseNode = new AppInEvent();
            baseNode.scene = scene;
            baseNode.nodeId = nodeId;
            baseNode.startTime = startTime;
            baseNode.actionType = "appIn";
            baseNode.isFirstVisit = isFirst;

            HashMap<String, String> map = ((MiscUtils)null).mapOf("scene", scene, "actionType", "appIn");
            String sql = ((NodeStore)null).buildQuery("appIn");
            ArrayList<BaseNode> query = ((NodeStore)null).findNodes(sql, map, 1, ((NodeStore)null).currentTime());
            // The query asks for at most one row; a null or empty result means there was no
            // earlier visit.
            BaseNode otherVisitNode = query == null || query.size() == 0 ? null : query.get(0);
            BaseNode lastVisitNode = otherVisitNode;

            // The count starts at 1 for this visit and adds the stored count, e.g. a previous
            // visitCount of 3 gives 4. With no earlier node or params it stays 1.
            int visitCount = 1;
            long lastAppInGap = 0;
            JSONObject pagePage = new JSONObject();
            if (lastVisitNode != null) {
                JSONObject params = ((NodeStore)null).getNodeData(lastVisitNode.paramsJson);
                if (params != null) {
                    visitCount += params.getIntValue("visitCount");
                }
                // The gap is measured from the end of the last visit, e.g. start 1000 plus stay
                // 200 ends at 1200, so a new start of 1500 gives a gap of 300. It stays 0 when the
                // stay is not positive.
                if (lastVisitNode.stayDuration > 0) {
                    final long lastVisitEndTime = lastVisitNode.startTime + lastVisitNode.stayDuration;
                    lastAppInGap = baseNode.startTime - lastVisitEndTime;
                }
            }
            pagePage.put("visitCount", visitCount);
            pagePage.put("lastVisitGap", lastAppInGap);
            baseNode.paramsJson = SearchUtils.toJsonString(pagePage);
            baseNode.params = pagePage;
            long duration = baseNode.computeDuration();
            // Only a node with a positive computed duration becomes the current node; a node
            // without one is still used for the saved params and the callback.
            if (duration > 0) {
                baseNode.duration = duration;
                ((NodeStore)null).baseNodes.put("current_app_in_node", baseNode);
            }
        }


        UserActionNode visitNode = null;
        if (((VelsaRoConfig)null).isUserNodeEnabled()) {
            // This mirrors the base branch against the user node store, using the same nodeId,
            // filter and params derivation.
            final boolean isFirst = ((NodeStore)null).getUserNode("current_app_in_node") == null;
            visitNode = new UserActionNode();
            visitNode.scene = scene;
            visitNode.nodeId = nodeId;
            visitNode.startTime = startTime;
            visitNode.actionType = "appIn";
            visitNode.isFirstVisit = isFirst;

            ArrayList<UserActionNode> visitNodes = UserActionNode.queryNodes(((MiscUtils)null).mapOf("scene", scene, "actionType", "appIn"), 1, ((NodeStore)null).currentTime());

            UserActionNode lastVisitNode = visitNodes == null || visitNodes.size() == 0 ? null : visitNodes.get(0);


            int visitCount = 1;
            long lastAppInGap = 0;
            JSONObject pagePage = new JSONObject();
            if (lastVisitNode != null) {
                JSONObject params = ((NodeStore)null).getNodeData(lastVisitNode.paramsJson);
                if (params != null) {
                    visitCount += params.getIntValue("visitCount");
                }
                if (lastVisitNode.stayDuration > 0) {
                    final long lastVisitEndTime = lastVisitNode.startTime + lastVisitNode.stayDuration;
                    lastAppInGap = visitNode.startTime - lastVisitEndTime;
                }
            }
            pagePage.put("visitCount", visitCount);
            pagePage.put("lastVisitGap", lastAppInGap);
            visitNode.paramsJson = SearchUtils.toJsonString(pagePage);
            visitNode.params = pagePage;
            long duration = visitNode.computeDuration();
            if (duration > 0) {
                visitNode.duration = duration;
                ((NodeStore)null).userNodes.put("current_app_in_node", visitNode);
            }
        }

        // The user node's params take precedence, then the base node's; with both variants
        // disabled, null is saved.
        final JSONObject visitParams;
        if (visitNode != null) {
            visitParams = visitNode.params;
        } else if (baseNode != null) {
            visitParams = baseNode.params;
        } else {
            visitParams = null;
        }

        int delayed = ((VelsaRoConfig)null).getInt("appVisitDelayUpdate", 500);
        // A first visit from either variant defers the save by appVisitDelayUpdate (default 500);
        // otherwise the save runs at once on this thread.
        if ((baseNode != null && baseNode.isFirstVisit) || (visitNode != null && visitNode.isFirstVisit)) {
            ((TaskExecutor2)null).getExecutor().schedule(null, new Runnable() {
                @Override
                public void run() {
                    ((NodeStore)null).saveVisit(visitParams, startTime);
                }
            }, delayed);
        } else {
            ((NodeStore)null).saveVisit(visitParams, startTime);
        }
        // The callback is skipped when base nodes are disabled, even if a user node was built.
        if (baseNode != null && callback != null) {
            callback.onNodeReady(baseNode);
        }
    }
}
