package com.youku.detail.dto.recommendwatch;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

/**
 * One video of the detail page's recommend-to-watch card; its video, title and action come from
 * the node's data.
 */
public class RecommendWatchItemValue extends DetailBaseItemValue {

    /** The node the item was read from; the action of a tap is posted with it. */
    public final Node node;
    private app.dto.recommend.RecommendData recommendData;

    public RecommendWatchItemValue(Node node) {
        super(node);
        this.node = node;
        com.alibaba.fastjson.JSONObject data = node == null ? null : node.getData();
        if (data != null) {
            recommendData = data.toJavaObject(app.dto.recommend.RecommendData.class);
        }
    }

    public Node getNode() {
        return node;
    }

    /** The item's poster, titles, score, rank and mark; an item without data gets an empty one. */
    public app.dto.recommend.RecommendData getRecommendData() {
        if (recommendData == null) {
            recommendData = new app.dto.recommend.RecommendData();
        }
        return recommendData;
    }
}
