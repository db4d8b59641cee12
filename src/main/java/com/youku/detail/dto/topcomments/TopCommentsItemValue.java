package com.youku.detail.dto.topcomments;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

/**
 * The item value of the top comments card: the video and action of the item, read from the node.
 */
public class TopCommentsItemValue extends DetailBaseItemValue {

    public TopCommentsItemValue(Node node) {
        super(node);
    }

    private app.data.topcomments.TopCommentData topCommentsItemData;

    /** The comment of this item, read from the node's data on first use; null without data. */
    public app.data.topcomments.TopCommentData getTopCommentsItemData() {
        if (topCommentsItemData == null) {
            com.alibaba.fastjson.JSONObject data = getData();
            if (data != null) {
                topCommentsItemData = data.toJavaObject(app.data.topcomments.TopCommentData.class);
            }
        }
        return topCommentsItemData;
    }
}
