/*
 * Names the template for a hot-list card, narrows its width by 30 dp and logs a stats event on
 * each data read. The base data is returned unchanged.
 */
package com.youku.vip.dsp.component.hotlist;

import android.content.Context;

import app.alvenia.template.TemplateInfo;
import app.framework.activity.ActivityProvider;
import app.home.util.HomeUtils;
import app.vip.stats.PageStatsReporter;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;

public class DspHotListModel extends AlveNiaCommonModel {

    @Override
    public TemplateInfo getTemplateInfo() {
        TemplateInfo templateInfo = new TemplateInfo();
        templateInfo.bizId = "yk-vip";
        templateInfo.templateId = "yk-dsp-hot-list";
        return templateInfo;
    }

    @Override
    public float getDefaultDesireWidth(Context context) {
        // Same 30 dp margin as the other narrowed cards. For example, at density 2 a 720 px base
        // gives 660 px.
        return super.getDefaultDesireWidth(context) - HomeUtils.dpToPx(ActivityProvider.getContext(), 30.0F);
    }

    @Override
    public JSONObject getDesireRawJson() {
        // Reported before delegating, on every call.
        PageStatsReporter.reportPagePlay("10174", "parseData");
        return super.getDesireRawJson();
    }

}
