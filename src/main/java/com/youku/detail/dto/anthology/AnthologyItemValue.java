package com.youku.detail.dto.anthology;

import app.core.dto.detail.anthology.AnthologyInfoData;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

/** One episode of the detail page's episode list: its info data and stage, read from the node's data. */
public class AnthologyItemValue extends DetailBaseItemValue {
    private AnthologyInfoData anthologyInfoData;
    private String stage;

    public AnthologyItemValue(Node node) {
        super(node);
        JSONObject data = node == null ? null : node.getData();
        if (data != null) {
            anthologyInfoData = data.toJavaObject(AnthologyInfoData.class);
            stage = data.getString("stage");
        }
    }

    public AnthologyInfoData getAnthologyInfoData() {
        return anthologyInfoData;
    }

    @Override
    public AnthologyInfoData getBaseItemData() {
        return anthologyInfoData;
    }

    /** The episode's stage label, e.g. its number in the series. */
    public String getStage() {
        return stage;
    }

    /** Rebuilds the episode's mark from the state its action reported. */
    public void updateMark(boolean done) {
        if (anthologyInfoData != null) {
            anthologyInfoData.updateMark(done);
        }
    }
}
