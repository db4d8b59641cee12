/*
 * Names the countdown template and gives the template only the first entry of the "nodes" array
 * from the base data. It logs a stats event on every read.
 */
package com.youku.vip.dsp.component.interests;

import app.alvenia.template.TemplateInfo;
import app.core.util.common.JsonHelper;
import app.vip.stats.PageStatsReporter;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;

public class DspInterestsCountdownModel extends AlveNiaCommonModel {

    @Override
    public TemplateInfo getTemplateInfo() {
        TemplateInfo templateInfo = new TemplateInfo();
        templateInfo.bizId = "yk-vip";
        templateInfo.templateId = "yk-dsp-time-compoent";
        return templateInfo;
    }

    @Override
    public JSONObject getDesireRawJson() {
        //取nodes中的第一个子节点数据
        JSONObject alveniaData = JsonHelper.getJSONObject(super.getDesireRawJson(), "nodes[0]");
        // Logged on every call, after the first node has been extracted and before it is returned.
        PageStatsReporter.reportPagePlay("10911", "parseData");
        return alveniaData;
    }

}
