package com.youku.detail.dto.introduction;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

import core.app.model.detail.intro.IntroductionScoreData;

/** The item of the introduction's score block: its node data read as the score. */
public class IntroductionScoreItemValue extends DetailBaseItemValue {

    private IntroductionScoreData introductionScoreData;

    public IntroductionScoreItemValue(Node node) {
        super(node);
        JSONObject data = node == null ? null : node.getData();
        introductionScoreData = data != null ? data.toJavaObject(IntroductionScoreData.class) : null;
    }

    /** The score, or null when the node has no data. */
    public IntroductionScoreData getIntroductionScoreData() {
        return introductionScoreData;
    }
}
