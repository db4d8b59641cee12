package com.youku.newdetail.cms.card.halfintroducation.mvp10250.value;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

import core.app.detail.cms.card.halfintro.data.score.LeftValueItemData;

/** The item of the half-screen score card's scrolling bottom strip: its node data read as the strip. */
public class HalfIntroScoreBottomItemValue extends DetailBaseItemValue {

    private LeftValueItemData halfIntroScoreLeftValueItemData;

    public HalfIntroScoreBottomItemValue(Node node) {
        super(node);
        JSONObject data = node == null ? null : node.getData();
        halfIntroScoreLeftValueItemData = data != null ? data.toJavaObject(LeftValueItemData.class) : null;
    }

    /** The strip's entries and action, or null when the node has no data. */
    public LeftValueItemData getHalfIntroScoreLeftValueItemData() {
        return halfIntroScoreLeftValueItemData;
    }
}
