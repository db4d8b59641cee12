package com.youku.detail.dto.topcomments;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseComponentValue;

/**
 * The component value of the top comments card: the detail card base read from the node.
 */
public class TopCommentsComponentValue extends DetailBaseComponentValue {

    public TopCommentsComponentValue(Node node) {
        super(node);
    }

    private app.core.data.detail.topcomments.TopCommentsComponentData topCommentsComponentData;

    /** The card's component data, read from the node's data on first use (empty without data). */
    public app.core.data.detail.topcomments.TopCommentsComponentData getTopCommentsComponentData() {
        if (topCommentsComponentData == null) {
            com.alibaba.fastjson.JSONObject data = getData();
            if (data != null) {
                topCommentsComponentData = data.toJavaObject(app.core.data.detail.topcomments.TopCommentsComponentData.class);
            }
            if (topCommentsComponentData == null) {
                topCommentsComponentData = new app.core.data.detail.topcomments.TopCommentsComponentData();
            }
        }
        return topCommentsComponentData;
    }
}
