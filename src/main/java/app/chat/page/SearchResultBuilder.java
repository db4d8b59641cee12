/*
 * Turns a JSON array of node descriptions into nodes for the chat host and passes the kept nodes
 * to host.createModules. In append mode every built node is kept. Otherwise, a node that has a
 * type-1151 child is marked as a finished stream, its later children are split off into the host's
 * data holder, and the node itself is kept. A node with no such child is sent to the data holder
 * as raw JSON with dataType 1. A pending query from the page context is queued as well, once per
 * run.
 */
package app.chat.page;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Node;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import common.collection.ListUtils;
import app.prefetch.model.PrefetchParams;

public class SearchResultBuilder implements Runnable {
     public final boolean append;

     public final JSONArray array;

     public final ChatPageContainer host;

    public SearchResultBuilder(ChatPageContainer host, JSONArray array, boolean append) {
        this.host = host;
        this.array = array;
        this.append = append;
    }

    @Override
    public void run() {

        final List<Node> nodes = new ArrayList<>();
        final int n = array.size();
        for (int i = 0; i < n; i++) {
            final JSONObject json = array.getJSONObject(i);
            // The node is built from the host's property and the raw JSON object; the same JSON
            // object is reused if it is sent to the data holder below.
            final Node node = DebugModule.buildNode(host.getProperty(), json);
            if (append) {
                // 追加时只记录首个子节点
                if (node != null && !ListUtils.isEmpty(node.getChildren())) {
                    Node childNode = node.getChildren().get(0);
                    if (childNode.getType() == 1153) {
                        // Only the first child is checked. A type-1153 child is recorded in
                        // host.typedNodes under key 1153, and the size of typedNodes later widens
                        // the module window that SessionMessageDispatcher scans.
                        host.typedNodes.append(1153, childNode);
                    }
                }
                nodes.add(node);
                continue;
            }
            // 更新流式状态
            List<Node> children = node.getChildren();
            // This is set when a 1151 child is seen. From then on, each later child is moved out,
            // and the flag decides whether the node is kept or queued.
            boolean hasEndUtDataChange = false;
            if (children != null && children.size() > 0) {
                final Iterator<Node> it = children.iterator();
                while (it.hasNext()) {
                    final Node child = it.next();
                    // The 1151 child itself stays in the node; only the data of its first child is
                    // stamped with streamStatus end and streamType 1.
                    if (child.getType() == 1151) { // 文本卡片
                        hasEndUtDataChange = true;
                        if (!ListUtils.isEmpty(child.getChildren())) {
                            Node realTextNode = child.getChildren().get(0);
                            if (realTextNode != null && realTextNode.getData() != null) {
                                realTextNode.getData().put("streamStatus", "end");
                                realTextNode.getData().put("streamType", 1);
                            }
                        }
                        continue;
                    }
                    // Children before the first 1151 stay in place. For example, with children A,
                    // 1151, B, C, the children B and C are queued with dataType 2 and removed,
                    // which leaves A and 1151.
                    if (hasEndUtDataChange) {
                        // 文本卡片之后的节点单独提交并移除
                        JSONObject jsonBean = child.getRawJson();
                        jsonBean.put("dataType", 2);
                        host.chatController.dataHolder.enqueue(jsonBean);
                        // Removing through the iterator drops the child from the node's own child
                        // list without breaking the loop.
                        it.remove();
                    }

                }
            }
            if (hasEndUtDataChange) {
                nodes.add(node);
                continue;
            }
            // 没有文本卡片：提交原始数据
            json.put("dataType", 1);
            // The node is not added to the list in this case, so it reaches the page only through
            // the data holder.
            host.chatController.dataHolder.enqueue(json);
        }

        // The map value must be a PrefetchParams or the cast throws. A non-empty query is
        // collected with dataType 3, URL-decoded when it decodes, once per run, in both modes.
        PrefetchParams pendingURIEntity = (PrefetchParams) host.getPageContext().getBaseContext().getConcurrentMap().get("pageURIEntity");
        if (pendingURIEntity != null && pendingURIEntity.params != null) {
            String query = pendingURIEntity.params.get("query");
            if (!TextUtils.isEmpty(query)) {
                final JSONObject jsonBean = new JSONObject();
                jsonBean.put("dataType", 3);
                String decodedQuery = query;
                try {
                    decodedQuery = URLDecoder.decode(query);
                } catch (IllegalArgumentException e) {
                    // Not a valid encoded query: keep it as given.
                }
                jsonBean.put("query", decodedQuery);
                host.chatController.dataHolder.enqueue(jsonBean);
            }
        }

        // Only nodes kept above reach createModules; in non-append mode this list is empty when no
        // node had a 1151 child.
        host.createModules(nodes);



    }
}
