/*
 * Merges incoming session nodes into modules that are already on the chat page. For each node with
 * a non-empty sessionId, it records the session and scans the most recent host modules for one of
 * the same type whose data carries the same sessionId. Each content message in the node is then
 * matched by messageId to a component of that module. Stream messages go to
 * host.handleStreamResponse, while other matched messages are added again through addNodeToModule
 * only outside append mode, and unmatched messages are added to the module. A node that matches no
 * module becomes a new module through addNodeModule. An exception ends the whole run.
 */
package app.chat.page;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;

import java.util.List;

import app.core.arch.model.ModuleComponent;
import common.collection.ListUtils;

/**
 * 不同结构节点的消息值不一样，而且需要匹配节点类型
 */
public class SessionMessageDispatcher implements Runnable {

     /**
      * When true, matched non-stream messages are not added again, and the flag is passed on to
      * handleStreamResponse.
      */
     public final boolean append;

     public final List nodes;

     public final ChatPageContainer host;

    public SessionMessageDispatcher(ChatPageContainer host, List nodes, boolean append) {
        this.host = host;
        this.nodes = nodes;
        this.append = append;
    }

    @Override
    public void run() {
        try {
            final int nodesSize = nodes.size();
            for (int i = 0; i < nodesSize; ++i) {
                Node node = (Node) nodes.get(i);
                JSONObject jsonData = node.getData();
                if (jsonData != null && jsonData.containsKey("sessionId")) {
                    String sessionId = jsonData.getString("sessionId");
                    if (!TextUtils.isEmpty(sessionId)) {
                        // The session id is recorded before any match is attempted, so it changes
                        // even for nodes that end up as new modules.
                        host.pageInfo.setCurrentSessionId(sessionId);

                        boolean renderComplete = false;
                        final int size = host.getCurrentModules().size();
                        // 从后往前遍历最近的模块
                        int start = host.typedNodes.size() + 2;
                        // The window is the last typedNodes.size() + 2 modules. For example, with
                        // 10 modules and 1 typed node, start is 10 - 3 = 7, so indexes 9, 8 and 7
                        // are scanned; with 3 or fewer modules, all of them are scanned.
                        start = size > start ? size - start : 0;

                        // The scan runs from newest to oldest and does not stop at a match, so
                        // every matching module in the window receives the children.
                        for (int j = size - 1; j >= start; --j) {
                            IModule module = (IModule) host.getCurrentModules().get(j);
                            // Both the node type and the module type must be equal, and the module
                            // needs a property, before its raw data is compared.
                            if (node.getType() == module.getType() && module.getProperty() != null) {
                                // 消息与组件的关联关系：model.data --> node.data
                                if (module.getProperty().rawJson == null
                                        || !module.getProperty().rawJson.containsKey("data")) {
                                    continue;
                                }

                                JSONObject model = module.getProperty().rawJson.getJSONObject("data");
                                if (model == null || !model.containsKey("sessionId") || sessionId == null || !sessionId.equals(model.getString("sessionId"))) {
                                    continue;
                                }

                                // Each child is handled on its own; a skipped child does not stop
                                // the others.
                                for (Node childNode : node.getChildren()) {
                                    JSONObject childData = childNode.getData();
                                    if (childData == null && !ListUtils.isEmpty(childNode.getChildren())) { // 当第一层data为空，并且返回的是数组的情况，此时childData需要取第一个子节点的数据
                                        childData = childNode.getChildren().get(0).getData();
                                    }

                                    if (childData == null || !childData.containsKey("messageType")) {
                                        // 异常数据，丢弃
                                        continue;
                                    }

                                    String messageType = childData.getString("messageType");
                                    // Start and end markers carry no content to place and are
                                    // passed over.
                                    if ("start".equals(messageType) || "end".equals(messageType)) {
                                        continue;
                                    }
                                    String messageId = childData.getString("messageId");
                                    if (TextUtils.isEmpty(messageId)) {
                                        continue;
                                    }
                                    // 记录当前消息id
                                    host.pageInfo.setCurrentMessageId(messageId);
                                    // This stays false if no component of the module holds this
                                    // messageId.
                                    boolean render = false;
                                    // Every component with a matching messageId is handled, not
                                    // only the first one.
                                    for (Object item : module.getComponents()) {
                                        ModuleComponent component = (ModuleComponent) item;
                                        if (component.getProperty() == null || component.getProperty().rawJson == null || !component.getProperty().rawJson.containsKey("data")) {
                                            continue;
                                        }
                                        // 拿到组件聊天内容
                                        JSONObject singleMsg = component.getProperty().rawJson.getJSONObject("data");
                                        if (singleMsg == null
                                                || !singleMsg.containsKey("messageId") || !messageId.equals(singleMsg.getString("messageId"))) {
                                            continue; // 根据消息id找到组件
                                        }

                                        render = true;

                                        if ("stream".equals(messageType)) {
                                            // The stream status is read from the outer node's
                                            // data, while the sequence id and payload come from
                                            // the first child of the message.
                                            String streamStatus = jsonData.getString("streamStatus");
                                            if (!ListUtils.isEmpty(childNode.getChildren())) {
                                                JSONObject children = childNode.getChildren().get(0).getData();
                                                if (children != null) {
                                                    if (children.containsKey("streamSeqId")) {
                                                        String streamSeqId = children.getString("streamSeqId");
                                                        if (!TextUtils.isEmpty(streamSeqId)) {
                                                            host.pageInfo.setCurrentStreamSeqId(streamSeqId);
                                                        }
                                                    }
                                                    host.handleStreamResponse(streamStatus, sessionId, component, children, append, false);
                                                }
                                            }
                                        } else {
                                            // In append mode, a matched non-stream message is
                                            // dropped, because render is already true.
                                            if (!append) {
                                                // 更新消息内容
                                                host.addNodeToModule(module, childNode);
                                            }
                                        }
                                    }
                                    // If no component carries this messageId, the message is added
                                    // to the module as new content.
                                    if (!render) {
                                        host.addNodeToModule(module, childNode);
                                    }
                                }
                                // 完成处理
                                renderComplete = true;
                            }
                        }
                        // A merged node is not added again; the remaining nodes are still handled.
                        if (renderComplete) {
                            continue;
                        }

                        // This is reached only when no module in the window matched on type and
                        // sessionId.
                        host.addNodeModule(node);
                    }
                }
            }
        } catch (Exception e) {
            // The exception is printed, and nodes after the failing one are not processed.
            e.printStackTrace();
        }

    }
}
