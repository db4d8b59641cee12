/*
 * Configures the selling template card. It names the template, narrows the raw JSON to the first
 * entry of its "nodes" array and insets the width by 30 dp.
 */
package com.youku.vip.dsp.component.selling;

import android.content.Context;

import app.home.util.HomeUtils;
import app.core.util.common.JsonHelper;
import app.vip.stats.PageStatsReporter;
import app.alvenia.template.TemplateInfo;
import app.framework.activity.ActivityProvider;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;

public class DspSellingModel extends AlveNiaCommonModel {

    @Override
    public TemplateInfo getTemplateInfo() {
        TemplateInfo templateInfo = new TemplateInfo();
        templateInfo.bizId = "yk-vip";
        templateInfo.templateId = "yk-pop-dsp-advertising";
        return templateInfo;
    }


    @Override
    public JSONObject getDesireRawJson() {
        // Only "nodes[0]" is handed to the template, so any later nodes are ignored. The result
        // depends on what findJSONObject returns when that path is absent.
        JSONObject rawJSON = JsonHelper.findJSONObject(super.getDesireRawJson(), "nodes[0]");
        PageStatsReporter.reportPagePlay("10151", "parseData");
        return rawJSON;
    }


    @Override
    public float getDefaultDesireWidth(Context context) {
        float screenSize = super.getDefaultDesireWidth(context);
        // Uses the same 30 dp inset and the same ActivityProvider context as the login model.
        float pxSize = HomeUtils.dpToPx(ActivityProvider.getContext(), 30.0F);
        return screenSize - pxSize;
    }
}
