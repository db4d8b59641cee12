/*
 * Supplies the template identity, a narrower width and the unwrapped node data for a selling card
 * that the common template model renders. The presenter in the same package handles this card's
 * taps and its view-injection stats.
 */
package com.youku.vip.dsp.component.crmselling;

import android.content.Context;

import app.alvenia.template.TemplateInfo;
import app.framework.activity.ActivityProvider;
import app.core.util.common.JsonHelper;
import app.home.util.HomeUtils;
import app.vip.stats.PageStatsReporter;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;

public class DspSellingModel extends AlveNiaCommonModel {

    @Override
    public TemplateInfo getTemplateInfo() {
        TemplateInfo templateInfo = new TemplateInfo();
        templateInfo.bizId = "yk-vip";
        templateInfo.templateId = "yk-dsp-crm-selling";
        return templateInfo;
    }

    @Override
    public float getDefaultDesireWidth(Context context) {
        // Takes 30 dp off the base width, converted with the context from ActivityProvider rather
        // than the one passed in. For example, at density 3 a 1080 px base becomes 1080 - 90 = 990
        // px.
        return super.getDefaultDesireWidth(context) - HomeUtils.dpToPx(ActivityProvider.getContext(), 30.0F);
    }

    @Override
    public JSONObject getDesireRawJson() {
        //取nodes中的第一个子节点数据
        JSONObject alveniaData = JsonHelper.getJSONObject(super.getDesireRawJson(), "nodes[0]");
        // Logged on every call, so each re-parse counts again. The returned object is the first
        // node alone, not the outer wrapper.
        PageStatsReporter.reportPagePlay("10173", "parseData");
        return alveniaData;
    }

}
