/*
 * Base for the nodes of an interactive story graph, whose lifecycle hooks all take the shared
 * EngineContext. Entering a node refreshes user assets, schedules preloading of its direct
 * children on the engine handler, may save play history, and sends node report requests. Rendering
 * start notifies play start once, on a worker thread. Pausing and resuming also reach the previous
 * node, and a completed exit from a leaf notifies info code 1 through the context. Subclasses
 * build on preLoad2 and process2.
 */
package app.interact.engine;

import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.youku.interact.core.AssetsManager;
import com.youku.interact.core.assets.PlayHistory;
import com.youku.interact.core.model.NodeProperty;

import app.common.helpers.MiscUtils;
import app.base.device.info.SystemInfo2;
import app.interact.log.EngineLog;
import app.interact.request.SystemInfoImpl;
import homebottomnav.util.AppMonitor2;
import net.mtop.callback.MtopResult;
import net.mtop.callback.MtopCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.domain.MtopResponse;

public abstract class InteractiveNode implements EventHandler {

    /**
     * The sign is compared with these to tell the two kinds of end node apart; any other sign
     * counts as a regular node.
     */
    static final String SIGN_SUCCESS_END = "successEnd";
    static final String SIGN_FAIL_END = "failEnd";
    public final NodeProperty nodeProperty;
    public String id;
    public String type;
    public String sign;
    public boolean ignorePlayHistory = true;
    public boolean started;
    public boolean processed;
    public boolean paused;
    public ScriptLoader loader;
    public int inCount;
    public int outCount;
    public Set<BaseActivity2> listeners;
    /**
     * Marks a pending play-start notification: onStartRendering notifies only while this is
     * non-null, and then clears it.
     */
    public NodeHandler handler;
    public Map<String, InteractiveNode> children;

    /**
     * The property must be non-null; id, type and sign are read from it once, here.
     */
    public InteractiveNode(NodeProperty nodeProperty) {
        this.nodeProperty = nodeProperty;
        id = nodeProperty.getId();
        type = nodeProperty.getType();
        sign = nodeProperty.getSign();
    }

    public boolean hasChildren() {
        return !(children == null || children.isEmpty());
    }

    /**
     * Returns whichever child the map's iterator yields first, so with several children the choice
     * follows the map's own ordering.
     */
    public InteractiveNode getFirstChild() {
        return hasChildren() ? children.values().iterator().next() : null;
    }

    public boolean isSuccessEnd() {
        return SIGN_SUCCESS_END.equals(sign);
    }
    public boolean isFailEnd() {
        return SIGN_FAIL_END.equals(sign);
    }

    public void preLoad2(EngineContext context) {
        EngineLog.debug("IE>>>Node", "preLoad()");
    }
    public void process2(EngineContext context) {
        EngineLog.debug("IE>>>Node", "process()");
        started = true;
        processed = true;
        paused = false;
    }
    public void onPause2(EngineContext context) {
        if (EngineLog.debugEnabled) {
            EngineLog.debug("IE>>>Node", "onPause() - node:" + this);
        }
        started = true;
        paused = true;
        // The pause also reaches the node that was current before. The forwarded call sees the
        // same previousNode, which then equals itself, so the chain goes at most one step further.
        InteractiveNode previous = context.previousNode;
        if (previous != null && previous != this) {
            previous.onPause2(context);
        }
    }

    public void onResume2(EngineContext context) {
        if (EngineLog.debugEnabled) {
            EngineLog.debug("IE>>>Node", "onResume() - node:" + this);
        }
        started = true;
        paused = false;
        InteractiveNode previous = context.previousNode;
        // Mirrors onPause2: the resume reaches the previous node too, at most one step deep.
        if (previous != null && previous != this) {
            previous.onResume2(context);
        }
    }
    /**
     * Creates the worker handler and its thread on first use. The notification runs inline when
     * already on that looper and is posted otherwise, so playStartNotified is always checked and
     * set on the worker thread.
     */
    public void onStartRendering(EngineContext context) {

        final InteractiveEngine engine = context.engine;
        final InteractiveNode node = this;

        // notifies play start once, on the engine's worker thread
        Runnable postRunnable = new Runnable() {
            @Override
            public void run() {
                if (node.handler != null) {
                    // Clearing the handler as well as setting the flag stops this node from
                    // notifying again, even if the flag is reset later.
                    if (!engine.playStartNotified && engine.engineContext != null) {
                        node.handler = null;
                        EngineLog.debug("IVE>>>Engine", "Engine >>> WorkerHandler >> ENGINE_HANDLE_NODE ：StartRendering ! notify INFO_PLAY_START");
                        engine.engineContext.notifyInfo(0, null);
                        engine.playStartNotified = true;
                    }
                }
            }
        };

        if (engine.workerHandler == null) {
            HandlerThread workThread = MiscUtils.createHandlerThread("IE>>>Engine");
            engine.workerHandler = engine.new WorkerHandler(workThread.getLooper());
        }
        if (Looper.myLooper() == engine.workerHandler.getLooper()) {
            postRunnable.run();
        } else {
            engine.workerHandler.post(postRunnable);
        }
    }

    public void onExit2(EngineContext context, boolean completed) {
        if (EngineLog.debugEnabled) {
            EngineLog.debug("IVE>>>Engine", "Node >>> onExit() >> goNext : " + completed + " nodeId : " + this.id + " sign : " + this.sign);
        }
        paused = false;
        // The running flags are cleared on every exit, but only a completed exit can notify.
        processed = false;
        if (!completed) {
            return;
        }
        // Notifies info 1 for a leaf: always for a regular leaf, but for a success or fail end
        // only once the context is finished. For example, a leaf with sign failEnd while finished
        // is false sends nothing.
        if (getFirstChild() == null && (!isSuccessEnd() && !isFailEnd() || context.finished)) {
            context.notifyInfo(1, null);
        }
        EngineLog.logThread("IE>>>Node", context.debugLog);
    }

    /**
     * Entry steps in order: refresh user assets, schedule preloads of the direct children, save
     * play history when allowed, send a node report, and, if the context is ready, send a
     * pre-nodes report. Requires a non-null asset manager, and an engine handler when the node has
     * children.
     */
    public void onEnter2(EngineContext context) {
        if (EngineLog.debugEnabled) {
            EngineLog.debug("IVE>>>Engine", "Node >>> onEnter() >>> id:" + this.id);
        }
        final EngineContext ctx = context;

        StoryContext storyCtx = ctx.nodeGraph;

        AssetsManager assets = context.assetsManager;

        assets.fetchUserAsset(context, null);

        // 只预加载第一层children
        Map<String, InteractiveNode> defaultNodes = this.children;
        if (defaultNodes != null) {
            for (InteractiveNode item : defaultNodes.values()) {
                final InteractiveNode child = item;
                final EngineContext context2 = context;
                // Each child gets its own post, delayed 3000 ms, so preloading begins three
                // seconds after entry rather than inside this call.
                context.engine.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        child.preLoad2(context2);
                    }
                }, 3000L);
            }
        }

        PlayHistory playHistory = assets.getPlayHistory();
        boolean savePlayHistory;
        if (EngineLog.debugEnabled) {
            EngineLog.debug("IE>>>Node", "onEnter() - PlayHistory:" + playHistory + " my Id:" + this.id);
        }
        // Saves only when the node's offset is zero or less, no preview key is set, and the stored
        // history does not already point at this node with a non-zero point. For example, offset 0
        // with history nodeId equal to this id and nodePoint 12 gives false, so that resume point
        // is kept; with the history on another node it gives true.
        savePlayHistory = !(!(this.nodeProperty.getOffset() <= 0)
                || (playHistory != null && TextUtils.equals(playHistory.nodeId, this.id) && playHistory.nodePoint != 0)
                || !TextUtils.isEmpty(context.previewKey));

        if (savePlayHistory) {
            // A failed API call surfaces as engine error 110004 carrying the server message; a
            // null response is ignored.
            assets.savePlayHistory(id, 0, new MtopCallback() {
                @Override
                public void onFinished(MtopResult mtopResult, Object object) {
                    MtopResponse resp = mtopResult.response;
                    if (resp != null && !resp.isApiSuccess()) {
                        EngineLog.error("IE>>>Node", "savePlayHistory() - " + resp.getRetCode() + " " + resp.getRetMsg());
                        ctx.engine.notifyError(110004, 0, resp.getRetMsg());
                    }
                }
            });
        }

        context.startNode.getFirstChild();

        // 节点上报
        String userId = ctx.getUserId();
        String videoId = ctx.videoId;
        String scriptId = ctx.scriptId;
        String chapterId = ctx.chapterId;
        String scriptVersion = ctx.scriptVersion;
        String nodeId = context.startNode.id;
        Boolean isPreview = context.preview;
        NodesReportListener listener = new NodesReportListener(context, context);
        if (EngineLog.debugEnabled) EngineLog.debug("IE>>>RequestManager", "requestNodesReport()"
                + " - userId:" + userId + " vid:" + videoId + " scriptId:" + scriptId + " chapterId:" + chapterId
                + " scriptVersion:" + scriptVersion + " nodeId:" + nodeId + " isPreview:" + isPreview + " listener:" + listener);
        // The request body holds the device info, the device id under utdid, and the session ids;
        // isPreview is added only when non-null.
        HashMap<String, Object> systemInfo = new HashMap<String, Object>();
        SystemInfo2 info = new SystemInfoImpl(null);
        systemInfo.put("system_info", info);
        systemInfo.put("utdid", info.deviceId);
        systemInfo.put("vid", videoId);
        systemInfo.put("userId", userId);
        systemInfo.put("nodeId", nodeId);
        systemInfo.put("scriptId", scriptId);
        systemInfo.put("chapterId", chapterId);
        systemInfo.put("scriptVersion", scriptVersion);

        if (isPreview != null) {
            systemInfo.put("isPreview", isPreview);
        }
        AppMonitor2.sendRequest(AppMonitor2.buildRequest("mtop.youku.hudong.nodes.report", "1.0", systemInfo, null), listener);

        // 预加载上报
        if (context.engine != null && context.engine.engineContext.ready) {
            userId = ctx.getUserId();
            videoId = ctx.videoId;
            scriptId = ctx.scriptId;
            chapterId = ctx.chapterId;
            scriptVersion = ctx.scriptVersion;
            nodeId = context.startNode.id;
            isPreview = context.preview;
            PreNodesReportListener listener2 = new PreNodesReportListener(context);
            if (EngineLog.debugEnabled) {
                EngineLog.debug("IE>>>RequestManager", "requestPreNodesReports()"
                        + " - userId:" + userId + " vid:" + videoId + " scriptId:" + scriptId
                        + " chapterId:" + chapterId + " scriptVersion:" + scriptVersion
                        + " nodeId:" + nodeId + " isPreview:" + isPreview + " listener:" + listener2);
            }

            HashMap<String, Object> mapParams = new HashMap<String, Object>();
            SystemInfo2 info3 = new SystemInfoImpl(null);
            mapParams.put("system_info", info3);
            mapParams.put("utdid", info3.deviceId);
            mapParams.put("vid", videoId);
            mapParams.put("userId", userId);
            mapParams.put("nodeId", nodeId);
            mapParams.put("scriptId", scriptId);
            mapParams.put("chapterId", chapterId);
            mapParams.put("scriptVersion", scriptVersion);

            if (isPreview != null) {
                mapParams.put("isPreview", isPreview);
            }

            AppMonitor2.sendRequest(AppMonitor2.buildRequest("mtop.youku.hudong.nodes.reportPreNodes", "1.0", mapParams, null), listener2);
            context.engine.engineContext.ready = false;
        }
    }

    @Override public String toString() {
        return "Node{" +
                "id=" + id +
                ", type=" + type +
                ", ignorePlayHistory=" + ignorePlayHistory +
                ", processed=" + processed +
                ", paused=" + paused +
                ", in=" + inCount +
                ", out=" + outCount +
                '}';
    }

    public interface NodeHandler {
    }
}
