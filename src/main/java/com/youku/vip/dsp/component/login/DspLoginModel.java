/*
 * Configures a template-driven login card: it names the template, passes the raw JSON through
 * after reporting, and sizes the card. The width is the base width minus 30 dp. The height depends
 * on the login check, and the card gets zero height when the check returns true.
 */
package com.youku.vip.dsp.component.login;

import android.content.Context;

import app.home.util.HomeUtils;
import app.vip.stats.PageStatsReporter;
import app.alvenia.template.TemplateInfo;
import app.framework.activity.ActivityProvider;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.youku.usercenter.passport.api.Passport;

public class DspLoginModel extends AlveNiaCommonModel {

    @Override
    public TemplateInfo getTemplateInfo() {
        TemplateInfo templateInfo = new TemplateInfo();
        templateInfo.bizId = "yk-vip";
        templateInfo.templateId = "yk-dsp-login";
        return templateInfo;
    }


    @Override
    public JSONObject getDesireRawJson() {
        PageStatsReporter.reportPagePlay("10175", "parseData");
        // The base JSON is returned as is, and the parse report is sent before it is fetched.
        JSONObject desireRawJson = super.getDesireRawJson();
        desireRawJson.toJSONString();
        return desireRawJson;
    }


    @Override
    public float getDefaultDesireWidth(Context context) {
        float screenSize = super.getDefaultDesireWidth(context);
        // The 30 dp inset is converted with the context from ActivityProvider, not the context
        // passed in.
        float pxSize = HomeUtils.dpToPx(ActivityProvider.getContext(), 30.0F);
        return screenSize - pxSize;
    }


    @Override
    public Float getDefaultDesireHeight(Context context) {
        // The base height is used only when the login check returns false. Otherwise a height of 0
        // collapses the card.
        if(!Passport.checkLoginStatus()) {
            Float screenHeight = super.getDefaultDesireHeight(context);
            return screenHeight.floatValue();
        }
        return 0.0f;
    }
}
