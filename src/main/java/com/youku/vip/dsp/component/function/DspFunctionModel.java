/*
 * Names the template of a collection-style card and logs a stats event each time its data is read.
 * The base data is returned unchanged.
 */
package com.youku.vip.dsp.component.function;

import app.alvenia.template.TemplateInfo;
import app.vip.stats.PageStatsReporter;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;

public class DspFunctionModel extends AlveNiaCommonModel {


    @Override
    public TemplateInfo getTemplateInfo() {
        TemplateInfo templateInfo = new TemplateInfo();
        templateInfo.bizId = "yk-vip";
        templateInfo.templateId = "yk-pop-dsp-collection";
        return templateInfo;
    }

    @Override
    public JSONObject getDesireRawJson() {
        // Reported before delegating, on every call, so each read is counted.
        PageStatsReporter.reportPagePlay("10152", "parseData");
        return super.getDesireRawJson();
    }

}
