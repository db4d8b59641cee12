package com.youku.detail.dto.bottombar.hotcommenttips;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseComponentValue;

import app.core.widget.bottombar.item.data.CommentTipsInfo;

/**
 * The detail page's hot comment tips card (10268): the comment tip the bottom bar bubbles over its
 * comment button, read from the card's data.
 */
public class BottombarHotCommentComponentValue extends DetailBaseComponentValue {

    private final CommentTipsInfo componentData;

    public BottombarHotCommentComponentValue(Node node) {
        super(node);
        JSONObject data = node == null ? null : node.getData();
        componentData = data == null ? null : data.toJavaObject(CommentTipsInfo.class);
    }

    /** The tip, or null when the card has no data. */
    public CommentTipsInfo getBottombarComponentData() {
        return componentData;
    }

    @Override
    public Object getBaseComponentData() {
        return componentData;
    }
}
