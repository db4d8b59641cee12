package app.velsaro.track;

import android.text.TextUtils;

import app.velsaro.node.UserActionNode;
import app.velsaro.track.model.BaseNode;
import app.velsaro.track.model.NodeStore;
import app.velsaro.track.task.TaskManager;

import search.util.SearchUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import velsaro.config.VelsaRoConfig;

/**
 * Records a page view: the pv node of the page (bizId) on the base and the user-action path. It
 * becomes the page's pv node, which the page's later actions are linked to, and every view exposed
 * on the page gets a "pv" entry in its exposure series.
 */
public final class PvTask implements Runnable {
    public final WeakReference<Object> pageRef;
    public final String bizId;
    public final String pageUri;
    public final long startTime;
    public final String[] params;
    public final UserActionTrack.ActionCallback callback;

    public PvTask(WeakReference<Object> pageRef, String bizId, String pageUri, long startTime, String[] params,
            UserActionTrack.ActionCallback callback) {
        this.pageRef = pageRef;
        this.bizId = bizId;
        this.pageUri = pageUri;
        this.startTime = startTime;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!VelsaRoConfig.isActive() || TextUtils.isEmpty(bizId)) {
            return;
        }
        Object page = pageRef != null ? pageRef.get() : null;
        String nodeId = page != null ? page.hashCode() + bizId : bizId;
        String paramStr = SearchUtils.joinNonEmpty(params);
        if (!TextUtils.isEmpty(pageUri)) {
            TrackCache.pageNames.put(bizId, pageUri);
        }

        BaseNode baseNode = null;
        if (VelsaRoConfig.isRequestEnabled()) {
            baseNode = new BaseNode();
            baseNode.bizId = bizId;
            baseNode.scene = bizId;
            baseNode.nodeId = nodeId;
            baseNode.pageName = pageUri;
            baseNode.paramStr = paramStr;
            baseNode.actionType = "pv";
            baseNode.startTime = startTime;
            baseNode.fillParams(params);
            baseNode.seqId = baseNode.genSeqId();
            if (baseNode.seqId > 0) {
                NodeStore.putPvNode(baseNode);
                baseNode.pageInfo = NodeStore.getPageInfo(bizId);
                NodeStore.storeBaseNode(baseNode);
                UserActionTrack.processExposeViews(true, bizId, String.valueOf(baseNode.seqId), "pv");
            }
        }

        UserActionNode userNode = null;
        if (VelsaRoConfig.isUserActionEnabled()) {
            userNode = new UserActionNode();
            userNode.bizId = bizId;
            userNode.scene = bizId;
            userNode.nodeId = nodeId;
            userNode.pageName = pageUri;
            userNode.paramStr = paramStr;
            userNode.actionType = "pv";
            userNode.startTime = startTime;
            userNode.fillParams();
            userNode.seqId = userNode.genSeqId();
            if (userNode.seqId > 0) {
                NodeStore.putUserPvNode(userNode);
                userNode.pageInfo = NodeStore.getUserPageInfo(bizId);
                userNode.store();
                UserActionTrack.processExposeViews(false, bizId, String.valueOf(userNode.seqId), "pv");
            }
        }

        HashMap<String, Object> userActionMap = new HashMap<>();
        if (baseNode != null) {
            userActionMap.put("baseNode", baseNode);
        }
        if (userNode != null) {
            userActionMap.put("userActionNode", userNode);
        }
        TaskManager.getDispatcher().dispatch(bizId, "pv", pageUri, userActionMap, null);

        if (callback != null) {
            callback.onNodeReady(baseNode);
        }
    }
}
