/*
 * Story node that shows script content through a weex or h5 loader and decides which node follows.
 * process2 stamps the enter time and applies the engine and fitMode overrides from EngineConfig.
 * It then queues a task through engine.post that picks a loader with loadNodeEngine and loads
 * either the configured URL or the component entry. The script reports back through onEvent:
 * on_set_exit records the next node and exits either now or when playback completes, and render
 * and monitor events are reported. onExit2 queues the script unload and the background reset, then
 * moves to the next node that getFirstChild resolves.
 */
package app.interact.node;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.interact.engine.EngineContext;
import app.interact.engine.InteractiveEngine;
import app.interact.engine.PlayerAdapter;
import app.interact.engine.ScriptLoader;
import app.interact.engine.StoryContext;
import app.interact.report.NodeEventReporter;
import app.interact.util.EngineConfig;
import app.interact.log.EngineLog;
import app.monitor.util.MonitorUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.interact.core.assets.PlayHistory;
import com.youku.interact.core.model.InteractiveComponentProperty;
import com.youku.interact.core.model.NodeProperty;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class InteractiveNode extends app.interact.engine.InteractiveNode {
    
    /**
     * interactive component property
     */
    public InteractiveComponentProperty componentProperty;
    
    /**
     * Node chosen by an on_set_exit event; getFirstChild returns it before it looks up children.
     */
    public app.interact.engine.InteractiveNode pendingNextNode;
    /**
     * Id recorded by on_set_exit. Empty means the base class picks the first child, and "-1" means
     * no next node.
     */
    public String nextNodeId;
    /**
     * Wall-clock millis stamped in process2; the render reports subtract it to get the stay time.
     */
    public long enterTime;
    /**
     * True while setContainerBackgroundOpacity has painted the container black;
     * resetContainerBackgroundOpacity clears it once it restores transparency.
     */
    public boolean backgroundBlackened;
    
    public InteractiveNode(NodeProperty nodeProperty) {
        super(nodeProperty);
        // componentProperty stays null for any other component type, which is why later code
        // checks it before use.
        if (nodeProperty.getComponentProperty() instanceof InteractiveComponentProperty) {
            componentProperty = (InteractiveComponentProperty) nodeProperty
                    .getComponentProperty();
        }
    }
    
    @Override
    public app.interact.engine.InteractiveNode getFirstChild() {
        
        app.interact.engine.InteractiveNode result = null;
        // With no recorded id the base class decides, and "-1" leaves the result null. Any other
        // id prefers pendingNextNode, then the child with that id. For example, id "n3" with no
        // pending node returns children.get("n3"), or null when the node has no children.
        if (TextUtils.isEmpty(nextNodeId)) {
            result = super.getFirstChild();
        } else if (!TextUtils.equals(nextNodeId, "-1")) {
            String nodeId = nextNodeId;
            result = pendingNextNode;
            if (result == null && hasChildren()) {
                result = children.get(nodeId);
            }
        }
        return result;
    }
    
    @Override
    public void preLoad2(EngineContext context) {
        super.preLoad2(context);
        // The interactive driver preloads this node after the base preload has run.
        context.interactiveDriver.preLoadNode(this);
    }
    
    @Override
    public void onEvent(EngineContext context, String event, Map<String, Object> params) {
        EngineLog.debug("IVE>>>Engine", "InteractiveNode >>> onEvent : " + event + " with " + params);
        switch (event) {
            case "on_set_exit":
                // The on_set_exit params carry the next node id under value, and under delay a
                // request to wait for the video to finish.
                Boolean shouldDelay = false;
                String nextNodeId = null;
                // With null params no next node is recorded, and the exit below still runs at
                // once.
                if (params != null) {
                    StoryContext storyContext = context.nodeGraph;
                    nextNodeId = (String) params.get("value");
                    Boolean delay = (Boolean) params.get("delay");
                    if (delay != null) {
                        shouldDelay = delay;
                    }
                    if (!TextUtils.isEmpty(nextNodeId)) {
                        this.nextNodeId = nextNodeId;
                        // A node the context knows wins. "-100" applies only when the story
                        // graph's current node is a different node, and then that node's id
                        // replaces the recorded value. For example, this node "n7" with current
                        // node "n2" ends with nextNodeId "n2" and pendingNextNode set to that
                        // node.
                        if (context.getNode(nextNodeId) != null) {
                            pendingNextNode = context.getNode(nextNodeId);
                        } else if ("-100".equals(nextNodeId) && storyContext != null
                                && storyContext.currentNode != null &&
                                !this.id.equals(storyContext.currentNode.id)) {
                            this.nextNodeId = storyContext.currentNode.id;
                            pendingNextNode = storyContext.currentNode;
                        }
                    } else {
                        // An empty value logs, reports an error through the engine, and leaves
                        // nextNodeId and pendingNextNode as they were.
                        EngineLog.info("IE>>>InteractiveNode", "node " + nextNodeId + " not found");
                        context.engine.notifyError(170001,
                                0, "\u672a\u627e\u5230\u540e\u7ee7\u8282\u70b9 " + nextNodeId);
                    }
                }
                
                InteractiveEngine engine = context.engine;
                if (engine != null) {
                    // The script is closed through the post queue whether or not the exit waits.
                    engine.post(new CloseWeexTask(this));
                    PlayerAdapter player = engine.engineContext.player;
                    // The delay holds only if a player exists and is playing, so delay true with a
                    // paused or missing player exits at once.
                    if (player != null && player.isPlaying() && shouldDelay) {
                        shouldDelay = true;
                    } else {
                        shouldDelay = false;
                    }
                    if (EngineLog.debugEnabled) {
                        EngineLog.debug("IE>>>InteractiveNode", "exit() - shouldDelay:" + shouldDelay);
                    }
                    
                    if (shouldDelay) {
                        // In the deferred exit, ExitCompletionListener calls onExit2 with goNext
                        // true when the video completes, then removes itself.
                        player.setOnCompletionListener(
                                new ExitCompletionListener(this, true, context, player));
                    } else {
                        EngineLog.debug("IVE>>>Engine", "InteractiveNode >>> exit >>> goNext : true");
                        onExit2(context, true);
                    }
                }
                break;
            
            case "on_close":
                EngineLog.debug("IE>>>InteractiveNode", "close interactive node weex");
                // Unloads the script without running the exit path or choosing a next node.
                ScriptLoader loader = this.loader;
                if (loader != null) {
                    loader.unload();
                }
                break;
            case "on_exception":
            case "event_load_timeout":
                // The stay time runs from the enterTime stamped in process2. For example, entering
                // at 1,000 ms and failing at 3,500 ms reports 2,500 ms. Without a component the
                // reported URL is empty.
                long stayTime = System.currentTimeMillis() - enterTime;
                String url = componentProperty != null ? componentProperty.entry : "";
                new NodeEventReporter().report(context, this, true, url, "renderError",
                        stayTime);
                break;
            case "on_enter_page":
                EngineLog.debug("IE>>>InteractiveNode", "show interactive node weex");
                break;
            case "event_render_success":
                // Same stay-time and URL rules as the error case, reported as success.
                long stayTime2 = System.currentTimeMillis() - enterTime;
                String url2 = componentProperty != null ? componentProperty.entry : "";
                NodeEventReporter reporter = new NodeEventReporter();
                reporter.report(context, this, true, url2, "success", stayTime2);
                break;
            case "event_app_monitor_commit":
                if (params != null) {
                    // Adds the component entry URL, or null without a component, to the script's
                    // params. With null params the commit still runs, with null.
                    params.put("param_key_url_0x01", componentProperty != null ?
                            componentProperty.entry : null);
                }
                MonitorUtils.commit(context, params);
                break;
            case "terminate":
                // Forwards termination to the context as info code 1 with no params.
                context.notifyInfo(1, null);
                break;
            case "on_back": {
                PlayerAdapter player = context.player;
                if (player != null) {
                    // A back event asks the player for screen mode 0, and does nothing without a
                    // player.
                    player.changeScreenMode(0);
                }
                break;
            }
            default:
                break;
        }
    }
    
    @Override
    public void onExit2(final EngineContext context, final boolean goNext) {
        EngineLog.debug("IVE>>>Engine", "InteractiveNode >>> onExit !");
        context.previousNode = null;
        final InteractiveEngine engine = context.engine;
        super.onExit2(context, goNext);
        // Unload and background reset go through engine.post rather than running inline. The
        // loader field is read when the task runs, not when it is queued.
        engine.post(new Runnable() {
            @Override
            public void run() {
                if (loader != null) {
                    EngineLog.debug("IE>>>InteractiveNode", "close interactive node weex");
                    loader.unload();
                }
                resetContainerBackgroundOpacity(context);
            }
        });
        // With goNext false the node only tears down and no next node is entered.
        if (!goNext) {
            return;
        }
        app.interact.engine.InteractiveNode first = getFirstChild();
        // When getFirstChild finds nothing, a success or fail end node looks nextNodeId up across
        // the whole context instead of only among its children.
        if (first == null && this.nextNodeId != null && (isSuccessEnd() || isFailEnd())) {
            first = context.getNode(this.nextNodeId);
        }
        if (first != null) {
            // The visibility change and goToNode happen only when a next node was found; otherwise
            // the exit ends here.
            context.getVisibilityManager().setVisibility2(false, 1);
            EngineLog.debug("IVE>>>Engine", "InteractiveNode >>> onExit ：handle next node");
            engine.goToNode(first, false);
        }
    }
    
    @Override
    public void process2(EngineContext context) {
        super.process2(context);
        // enterTime is stamped after the base process step but before onEnter2, so the reported
        // stay times include the enter handling and the script load.
        enterTime = System.currentTimeMillis();
        onEnter2(context);
        EngineLog.info("IE>>>InteractiveNode", "handle InteractiveNode " + this);
        final InteractiveEngine engine = context.engine;
        // A non-empty engine name from EngineConfig replaces the component's own, which steers the
        // branch taken in the posted task.
        if (componentProperty != null && !TextUtils.isEmpty(EngineConfig.getEngine())) {
            componentProperty.engine = EngineConfig.getEngine();
        }
        JSONObject properties = EngineConfig.getProperties();
        // A non-empty fitMode in the config overrides the component's value. A non-numeric string
        // throws NumberFormatException, which is printed and leaves fitMode unchanged. A null
        // componentProperty is caught the same way.
        if (!TextUtils.isEmpty(properties != null ?
                properties.getString("fitMode") : null)) {
            try {
                JSONObject currentProperties = EngineConfig.getProperties();
                componentProperty.fitMode = Integer.parseInt(currentProperties != null ?
                        currentProperties.getString("fitMode") : null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Loader selection and loading run later through the engine's post queue.
        engine.post(new Runnable() {
            @Override
            public void run() {
                // The branch depends on the resolved engine name. "weex" and "h5" each bind the
                // loader of that name and load a URL. Any other value, or no component, only binds
                // the weex loader and loads nothing.
                if (componentProperty != null && TextUtils.equals("weex", componentProperty.engine)) {
                    loadNodeEngine(InteractiveNode.this, context, "weex");
                    // The loader receives the serialized node property as its data, plus the
                    // fitMode and frame_size variables.
                    HashMap<String, Object> variables = new HashMap<>();
                    variables.put("fitMode", componentProperty.fitMode);
                    variables.put("frame_size", componentProperty.frame);
                    // A non-empty URL from EngineConfig is loaded in place of
                    // componentProperty.entry.
                    if (!TextUtils.isEmpty(EngineConfig.getUrl())) {
                        // loader is null when playerState has no loader for this engine, and the
                        // load is then skipped.
                        if (loader != null) {
                            loader.load(EngineConfig.getUrl(), toJsonObject()
                                    .toJSONString(), variables);
                        }
                    } else {
                        EngineLog.info("IE>>>InteractiveNode",
                                "process node " + this + " url is " + componentProperty.entry);
                        if (loader != null) {
                            loader.load(componentProperty.entry, toJsonObject().toJSONString(),
                                    variables);
                        }
                    }
                } else if (componentProperty != null
                        && TextUtils.equals("h5", componentProperty.engine)) {
                    loadNodeEngine(InteractiveNode.this, context, "h5");
                    HashMap<String, Object> variables = new HashMap<>();
                    variables.put("fitMode", componentProperty.fitMode);
                    variables.put("frame_size", componentProperty.frame);
                    if (!TextUtils.isEmpty(EngineConfig.getUrl())) {
                        EngineLog.info("IE>>>InteractiveNode",
                                "mock process node " + this + " url is " + EngineConfig.getUrl());
                        if (loader != null) {
                            loader.load(EngineConfig.getUrl(), toJsonObject()
                                    .toJSONString(), variables);
                        }
                    } else {
                        EngineLog.info("IE>>>InteractiveNode",
                                "process node " + this + " url is " + componentProperty.entry);
                        if (loader != null) {
                            loader.load(componentProperty.entry, toJsonObject().toJSONString(),
                                    variables);
                        }
                    }
                } else {
                    loadNodeEngine(InteractiveNode.this, context, "weex");
                }
            }
        });
    }
    
    public JSONObject toJsonObject() {
        // Serializes the whole NodeProperty with fastjson. The cast needs the result to be a JSON
        // object.
        return (JSONObject) JSON.toJSON(nodeProperty);
    }
    
    /**
     * loadNodeEngine
     * @param node InteractiveNode
     * @param context EngineContext
     * @param engine String
     */
    public static void loadNodeEngine(final InteractiveNode node, final EngineContext context,
                                      String engine) {
        // A null node fails here before any loader is looked up.
        Objects.requireNonNull(node);
        
        ScriptLoader loader = context.playerState.getLoader(engine);
        // Assigned even when null, so a node whose engine has no loader ends up without one and
        // skips handler binding, the background change and the rendering start.
        node.loader = loader;
        if (loader == null) {
            return;
        }
        // Routes the script's events to this node's onEvent.
        loader.setEventHandler(node);
        
        // 当前节点需要判断上一次播放记录，
        // 如果播放记录为当前节点，则容器背景色需为黑色
        setContainerBackgroundOpacity(node, context);
        
        node.onStartRendering(context);
    }
    
    /**
     * setContainerBackgroundOpacity
     * @param node InteractiveNode
     * @param context EngineContext
     */
    private static void setContainerBackgroundOpacity(final InteractiveNode node,
                                                      final EngineContext context) {
        EngineLog.debug("IE>>>InteractiveNode", "setContainerBackgroundOpacity()");
        ViewGroup container;
        // This runs at most once per node: a match sets ignorePlayHistory, so later loads of the
        // same node leave the background alone. Nothing changes without a context container.
        if (!node.ignorePlayHistory) {
            PlayHistory playHistory = context.assetsManager.getPlayHistory();
            if (playHistory != null && TextUtils.equals(node.id, playHistory.nodeId)
                    && (container = context.container) != null) {
                container.setBackgroundColor(Color.BLACK);
                node.ignorePlayHistory = true;
                node.backgroundBlackened = true;
                EngineLog.debug("IE>>>InteractiveNode", "setContainerBackgroundOpacity() - set black");
            }
        }
    }
    
    /**
     * resetContainerBackgroundOpacity
     * @param context EngineContext
     */
    private void resetContainerBackgroundOpacity(final EngineContext context) {
        EngineLog.debug("IE>>>InteractiveNode", "resetContainerBackgroundOpacity()");
        // Undoes only a blackening done by this node. Without a container the flag stays set, so a
        // later exit tries again.
        if (backgroundBlackened) {
            ViewGroup container = context.container;
            if (container != null) {
                container.setBackgroundColor(Color.TRANSPARENT);
                backgroundBlackened = false;
                EngineLog.debug("IE>>>InteractiveNode", "resetContainerBackgroundOpacity() - set transparent");
            }
        }
    }
    
}
