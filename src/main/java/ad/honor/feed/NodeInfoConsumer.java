/*
 * Consumer applied to each NodeInfo. It sets the "type" of the node and of its first child node to
 * 12251, and removes top nodes from the nodes array given to the constructor.
 */
package ad.honor.feed;

import ads.feed.render.FeedAdItem;

import com.alibaba.fastjson.JSONArray;
import com.youku.hihonor.ads.delegate.HonorFeedAdDelegate;

import java.util.Map;
import java.util.function.Consumer;

public final class NodeInfoConsumer implements Consumer {
    public final JSONArray nodes;

    public NodeInfoConsumer(JSONArray nodes) {
        super();
        this.nodes = nodes;
    }

    @Override
    public final void accept(Object it) {
        JSONArray nodes = this.nodes;
        HonorFeedAdDelegate.NodeInfo nodeInfo = (HonorFeedAdDelegate.NodeInfo)it;
        Map<String, FeedAdItem> map = HonorFeedAdDelegate.feedAds;

        nodeInfo.node.put("type", Integer.valueOf(12251));
        // This assumes the node has a "nodes" array with at least one element; otherwise accept
        // throws.
        nodeInfo.node
                .getJSONArray("nodes").getJSONObject(0)
                .put("type", Integer.valueOf(12251));


        if(nodeInfo.isTop) {
            // 用于填充推荐广告的节点剔除
            nodes.remove(nodeInfo.node);
        }
    }
}
