/*
 * A node that leaves the choice of its successor to a condition script, run by an h5 or weex
 * loader. process2 enters the node and posts work to the engine; that work attaches a loader and,
 * for the two named engines, loads the script along with the node property serialised to JSON. The
 * script answers with an on_set_exit event, whose value sets targetId and possibly jumpNode.
 * onExit2 then unloads the loader, clears the engine's previous node, and asks the engine to go to
 * the node chosen by getFirstChild.
 */
package app.interact.node;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.interact.engine.EngineContext;
import app.interact.engine.InteractiveNode;
import app.interact.engine.StoryContext;
import app.interact.util.EngineConfig;
import app.interact.log.EngineLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.interact.core.model.ConditionComponentProperty;
import com.youku.interact.core.model.NodeProperty;

import java.util.Map;

public class ConditionNode extends InteractiveNode {
    /**
     * Set only when the node property's component is a condition property; otherwise it stays
     * null.
     */
    public ConditionComponentProperty conditionProperty;

    /**
     * Successor id taken from the script's on_set_exit value. An empty value means the base
     * class's first child is used, and "-1" means there is no successor.
     */
    public String targetId;
    /**
     * Resolved successor node; it takes precedence over looking up targetId among the children.
     */
    public InteractiveNode jumpNode;

    public ConditionNode(NodeProperty nodeProperty) {
        super(nodeProperty);
        if (nodeProperty.getComponentProperty() instanceof ConditionComponentProperty) {
            conditionProperty = (ConditionComponentProperty) nodeProperty.getComponentProperty();
        }
    }

    @Override
    public InteractiveNode getFirstChild() {
        // With targetId empty, the base class decides; with "-1", the result is null. Otherwise
        // jumpNode wins, and only when it is null is targetId looked up among the children, which
        // can still yield null.
        InteractiveNode result = null;
        if (TextUtils.isEmpty(targetId)) {
            result = super.getFirstChild();
        } else if (!TextUtils.equals(targetId, "-1")) {
            String next = targetId;
            if (jumpNode != null) {
                result = jumpNode;
            }

            if (result == null && hasChildren()) {
                result = children.get(next);
            }
        }

        return result;
    }

    /**
     * 结束事件处理
     *
     * @param exit 是否进入下个节点
     */
    @Override
    public void onExit2(EngineContext ec, boolean exit) {
        if (EngineLog.debugEnabled) {
            EngineLog.debug("IVE>>>Engine", MiscUtils.concat("ConditionNode >>> onExit >>>  goNext:",
                    exit));
        }
        // The loader is unloaded only when a condition property exists.
        if (conditionProperty != null) {
            if (loader != null) {
                loader.unload();
            }
        }

        //解除页面关联
        ec.previousNode = null;

        super.onExit2(ec, exit);

        // super.onExit2 runs whether or not exit is true; only the move to a next node depends on
        // exit.
        if (!exit) {
            return;
        }

        InteractiveNode n = getFirstChild();
        // When getFirstChild gives nothing, targetId is resolved through the engine, but only for
        // a success or fail end. A "-1" target also reaches this branch, because getFirstChild
        // returns null for it.
        if (n == null && targetId != null) {
            if (isSuccessEnd() || isFailEnd()) {
                n = ec.getNode(targetId);
            }
        }

        if (n != null) {
            EngineLog.debug("IVE>>>Engine", "ConditionNode >>> onExit >>> handle next node");
            ec.engine.goToNode(n, false);
        }

        return;
    }

    @Override
    public void preLoad2(EngineContext ec) {
        super.preLoad2(ec);

        // After the base preload, this node is handed to the engine's interactive driver for its
        // own preload.
        ec.interactiveDriver.preLoadNode(this);
    }

    @Override
    public void process2(final EngineContext ec) {
        // Base processing and onEnter2 run synchronously; attaching the loader and loading the
        // script are deferred to a task posted to the engine.
        super.process2(ec);

        onEnter2(ec);

        ec.engine.post(new Runnable() {
            @Override
            public void run() {
                EngineLog.debug("IE>>>ConditionNode", MiscUtils.newBuilder("process ConditionNode ").append(id).toString());

                // Any engine value other than "h5" or "weex" still attaches a weex loader, but
                // loadConditionScript is not called for it.
                if (TextUtils.equals("h5", conditionProperty.engine)) {
                    attachScript(ConditionNode.this, ec, "h5");
                    loadConditionScript(ConditionNode.this);
                } else if (TextUtils.equals("weex", conditionProperty.engine)) {
                    attachScript(ConditionNode.this, ec, "weex");
                    loadConditionScript(ConditionNode.this);
                } else {
                    attachScript(ConditionNode.this, ec, "weex");
                }

                return;
            }
        });
    }

    /**
     * Takes a loader from the player state for the given engine name. When none is returned, the
     * node keeps a null loader, rendering is not started, and loadConditionScript does nothing.
     */
    public static void attachScript(ConditionNode node, EngineContext ec, String engine) {
        node.loader = ec.playerState.getLoader(engine);
        if (node.loader != null) {
            node.loader.setEventHandler(node);
            node.onStartRendering(ec);
        }
    }

    public static void loadConditionScript(ConditionNode node) {
        if (node.loader != null) {
            JSONObject conditionProperties = null;

            // A non-empty conditionUrl in the engine config replaces the node's own entry as the
            // script location. Both branches pass the whole node property as a JSON string, with
            // null as the third argument.
            JSONObject configs = EngineConfig.getConfig();
            String url = configs == null ? null : configs.getString("conditionUrl");
            if (!TextUtils.isEmpty(url)) {
                conditionProperties = EngineConfig.getConfig();
                node.loader.load(conditionProperties != null ? conditionProperties.getString("conditionUrl") : null,
                        ((JSONObject) JSON.toJSON(node.nodeProperty)).toJSONString(), null);
            } else {
                node.loader.load(node.conditionProperty.entry,
                        ((JSONObject) JSON.toJSON(node.nodeProperty)).toJSONString(), null);
            }
        }
    }

    @Override
    public void onEvent(EngineContext ec, String event, Map<String, Object> param) {
        EngineLog.debug("IVE>>>Engine", "ConditionNode >>> onEvent " + event + " with " + param);
        switch (event) {
            case "on_enter_page": {
                EngineLog.warn("IE>>>ConditionNode", "load condition node weex");
                break;
            }
            // Records the script's chosen exit, and always leaves the node afterwards, even when
            // param is null or the value is empty. An id naming an existing node becomes jumpNode.
            // "-100" retargets to the story's current node, unless that node is this one. "-200"
            // notifies the engine only when eventCount is exactly 1. Any other unknown id keeps
            // only targetId, which getFirstChild then looks up among the children.
            case "on_set_exit": {
                if (param != null) {
                    StoryContext context = ec.nodeGraph;
                    String next = (String) param.get("value");
                    if (!TextUtils.isEmpty(next)) {
                        targetId = next;
                        if (ec.getNode(next) != null) {
                            jumpNode = ec.getNode(next);
                        } else if ("-100".equals(next)) {
                            if (context != null) {
                                InteractiveNode curNode = context.currentNode;
                                if (curNode != null) {
                                    String curNodeId = curNode.id;
                                    if (!id.equals(curNodeId)) {
                                        targetId = curNodeId;
                                        jumpNode = context.currentNode;
                                    }
                                }
                            }
                        } else if ("-200".equals(next)) {
                            if (1 == ec.eventCount) {
                                ec.notifyInfo(1, null);
                            }
                        }
                    } else {
                        // An empty value is logged and reported as an engine error, and the exit
                        // below still proceeds.
                        EngineLog.warn("IE>>>ConditionNode", MiscUtils.concat("node ", next, " not found"));
                        ec.engine.notifyError(
                                170001,
                                0,
                                "next node not found by id " + next
                        );
                    }
                }
                onExit2(ec, true);
                break;
            }
            case "on_close": {
                // Closing unloads the loader without leaving the node.
                if (loader != null) {
                    loader.unload();
                }
                break;
            }
        }

        return;
    }
}
