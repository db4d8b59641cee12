/*
 * Holds which item of a focus list is selected and writes that choice into the template data as a
 * per-node flag. The presenter sets selectedIndex on each event and asks for a rebind. The rebind
 * leads back to getDesireRawJson, which writes the flags again from the new index.
 */
package com.youku.vip.dsp.component.focus;

import android.content.Context;

import app.alvenia.template.TemplateInfo;
import app.framework.activity.ActivityProvider;
import app.core.util.common.JsonHelper;
import app.core.arch.item.ComponentItem;
import app.home.util.HomeUtils;
import app.vip.stats.PageStatsReporter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;

public class WatchingFocusModel extends AlveNiaCommonModel {

    /**
     * -1 marks nothing selected. Node indices start at 0, so every item gets isSelected false
     * until an event sets a position.
     */
    public int selectedIndex = -1;

    @Override
    public TemplateInfo getTemplateInfo() {
        TemplateInfo templateInfo = new TemplateInfo();
        templateInfo.bizId = "yk-vip";
        templateInfo.templateId = "yk-pop-watching-focus";
        return templateInfo;
    }

    @Override
    public float getDefaultDesireWidth(Context context) {
        return super.getDefaultDesireWidth(context) - HomeUtils.dpToPx(ActivityProvider.getContext(), 30.0F);
    }

    @Override
    public void parseModel(ComponentItem data) {
        // Only delegates to the base parse. selectedIndex is not reset here, so a choice survives
        // re-parsing.
        super.parseModel(data);
    }

    @Override
    public JSONObject getDesireRawJson() {
        JSONObject alveniaData = super.getDesireRawJson();
        JSONArray nodes = JsonHelper.getJSONArray(alveniaData, "nodes");
        // Marks exactly the node whose index equals selectedIndex. For example, with three nodes
        // and selectedIndex 1 the flags come out false, true, false; an index past the end leaves
        // all of them false.
        for (int i = 0; i < nodes.size(); i++) {
            JSONObject node = nodes.getJSONObject(i);
            JSONObject data = node.getJSONObject("data");
            data.put("isSelected", i == selectedIndex);
        }
        // Reported on every read, including each rebind caused by a tap.
        PageStatsReporter.reportPagePlay("10165", "parseData");
        return alveniaData;
    }

}
