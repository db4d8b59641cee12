/*
 * Builds the introduction component's model from the item's raw JSON, extracting a description
 * string and a click-action object.
 */
package com.youku.vip.dsp.component.introduction;

import app.core.arch.item.ComponentItem;
import app.zalnorix.item.GenericItem;
import app.core.util.common.JsonHelper;
import app.vip.stats.PageStatsReporter;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.AbsModel;

public class DspIntroductionModel extends AbsModel<ComponentItem> {

    public String description = "";
    public JSONObject action;

    @Override
    public void parseModel(ComponentItem data) {
        GenericItem genericItem = (GenericItem) data;
        // Fields are read only when the item, its raw node and the node's JSON all exist.
        // Otherwise description stays "" and action stays null.
        if (genericItem != null && genericItem.getRawNode() != null && genericItem.getRawNode().rawJson != null) {
            JSONObject rawData = ((GenericItem) data).getRawNode().rawJson;
            // Both values are read by dotted path inside the "data" object.
            this.description = JsonHelper.getString(rawData, "data.desc");
            this.action = JsonHelper.getJSONObject(rawData, "data.action");
            PageStatsReporter.reportPagePlay("10158", "parseData");
        }
    }
}
