/*
 * Supplies layout and template data for a GaiaX-style activity card. Its default height is a fixed
 * 58dp, and its width is the parent default minus 30dp. Both sizes are computed with
 * ActivityProvider's context, not the one passed in. Each request for the raw JSON also sends a
 * page stat, and the template is pinned to the "yk-vip" business and "yk-dsp-activity" template.
 */
package com.youku.vip.dsp.component.activity;

import android.content.Context;

import app.framework.activity.ActivityProvider;
import app.home.util.HomeUtils;
import app.vip.stats.PageStatsReporter;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;

import app.alvenia.template.TemplateInfo;

public class DspActivityModel extends AlveNiaCommonModel {
    @Override
    public Float getDefaultDesireHeight(Context context) {
        return HomeUtils.dp2px(ActivityProvider.getContext(), 58.0f) * 1.0f;
    }

    @Override
    public float getDefaultDesireWidth(Context context) {
        // For example, a parent default of 1080px at 3x density gives 1080 - 90 = 990px.
        return super.getDefaultDesireWidth(context) - HomeUtils.dp2px(ActivityProvider.getContext(), 30.0f);
    }

    @Override
    public JSONObject getDesireRawJson() {
        // Sent on every call, so repeated reads of the raw JSON report repeatedly.
        PageStatsReporter.reportPagePlay("10176", "parseData");
        super.getDesireRawJson().toJSONString();
        return super.getDesireRawJson();
    }

    @Override
    public TemplateInfo getTemplateInfo() {
        TemplateInfo templateInfo = new TemplateInfo();
        templateInfo.bizId = "yk-vip";
        templateInfo.templateId = "yk-dsp-activity";
        return templateInfo;
    }
}
