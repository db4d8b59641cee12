package com.youku.detail.dto.recommend;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

/**
 * The item value of the detail page's recommend card (type 10021): the video and action of the
 * item, read from the node.
 */
public class RecommendItemValue extends DetailBaseItemValue {

    public RecommendItemValue(Node node) {
        super(node);
    }

    private app.dto.recommend.RecommendData recommendData;

    /** The recommended video's data, read from the node's data on first use. */
    public app.dto.recommend.RecommendData getRecommendData() {
        if (recommendData == null) {
            com.alibaba.fastjson.JSONObject data = getData();
            app.dto.recommend.RecommendData parsed = data == null ? null : data.toJavaObject(app.dto.recommend.RecommendData.class);
            recommendData = parsed == null ? new app.dto.recommend.RecommendData() : parsed;
        }
        return recommendData;
    }
}
