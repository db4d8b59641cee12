package com.youku.newdetail.cms.card.halfintroducation.mvp10250.value;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

import core.app.detail.cms.card.halfintro.data.score.RightCurveItemData;

/** The item of the half-screen score card's heat curve: its node data read as the curve. */
public class HalfIntroScoreRightCurveItemValue extends DetailBaseItemValue {

    private RightCurveItemData halfIntroScoreRightCurveItemData;

    public HalfIntroScoreRightCurveItemValue(Node node) {
        super(node);
        JSONObject data = node == null ? null : node.getData();
        halfIntroScoreRightCurveItemData = data != null ? data.toJavaObject(RightCurveItemData.class) : null;
    }

    /** The curve's scores, heat and action, or null when the node has no data. */
    public RightCurveItemData getHalfIntroScoreRightCurveItemData() {
        return halfIntroScoreRightCurveItemData;
    }
}
