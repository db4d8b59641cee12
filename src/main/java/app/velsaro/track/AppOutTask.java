package app.velsaro.track;

import android.text.TextUtils;

import app.velsaro.node.UserActionNode;
import app.velsaro.track.model.BaseNode;
import app.velsaro.track.model.NodeStore;

import com.taobao.tao.log.TLog;

import java.lang.ref.WeakReference;

import velsaro.config.VelsaRoConfig;

/**
 * Ends the visit AppInTask began for the same page object and scene: the current app-in node gets
 * its stay (until the leave time) and is stored, and the views exposed on the page get a "leave"
 * entry in their exposure series. A leave with no matching entry only logs.
 */
public final class AppOutTask implements Runnable {
    public final WeakReference<Object> viewRef;
    public final String scene;
    public final long endTime;
    public final UserActionTrack.ActionCallback callback;

    public AppOutTask(WeakReference<Object> viewRef, String scene, long endTime, UserActionTrack.ActionCallback callback) {
        this.viewRef = viewRef;
        this.scene = scene;
        this.endTime = endTime;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!VelsaRoConfig.isEnabled()) {
            return;
        }
        Object context = viewRef != null ? viewRef.get() : null;
        if (context == null || TextUtils.isEmpty(scene)) {
            TLog.loge("velsaro_track", "UserActionTrack", "commitAppOut context or scene empty");
            return;
        }
        // The same id AppInTask gave the visit.
        String nodeId = context.hashCode() + scene;

        BaseNode baseNode = null;
        if (VelsaRoConfig.isBaseNodeEnabled()) {
            BaseNode appIn = NodeStore.getNode("current_app_in_node");
            if (appIn != null && TextUtils.equals(nodeId, appIn.nodeId)) {
                appIn.endTime = endTime;
                appIn.stayDuration = endTime - appIn.startTime;
                if (appIn.seqId <= 0) {
                    appIn.seqId = appIn.genSeqId();
                }
                NodeStore.storeBaseNode(appIn);
                NodeStore.baseNodes.remove("current_app_in_node");
                UserActionTrack.processExposeViews(true, scene, String.valueOf(appIn.seqId), "leave");
                baseNode = appIn;
            } else {
                TLog.loge("velsaro_track", "UserActionTrack", "commitAppOut have no appIn node");
            }
        }

        if (VelsaRoConfig.isUserNodeEnabled()) {
            UserActionNode appIn = NodeStore.getUserNode("current_app_in_node");
            if (appIn != null && TextUtils.equals(nodeId, appIn.nodeId)) {
                appIn.endTime = endTime;
                appIn.stayDuration = endTime - appIn.startTime;
                if (appIn.seqId <= 0) {
                    appIn.seqId = appIn.genSeqId();
                }
                appIn.store();
                NodeStore.userNodes.remove("current_app_in_node");
                UserActionTrack.processExposeViews(false, scene, String.valueOf(appIn.seqId), "leave");
            }
        }

        if (baseNode != null && callback != null) {
            callback.onNodeReady(baseNode);
        }
    }
}
