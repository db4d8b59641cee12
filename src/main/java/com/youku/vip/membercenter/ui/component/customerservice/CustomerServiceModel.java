/*
 * Gives the horizontal customer-service container its yk-vip template and trims the parent's
 * default width by the left margin on both sides.
 */
package com.youku.vip.membercenter.ui.component.customerservice;

import android.content.Context;

import app.alvenia.template.TemplateInfo;
import app.style.PixelStyleParser;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;

public class CustomerServiceModel extends AlveNiaCommonModel {

    @Override
    public TemplateInfo getTemplateInfo() {
        TemplateInfo templateInfo = new TemplateInfo();
        templateInfo.bizId = "yk-vip";
        templateInfo.templateId = "yk-vipmem-HorizontalCustomerContainer";
        return templateInfo;
    }

    @Override
    public JSONObject getDesireRawJson() {
        return super.getDesireRawJson();
    }

    @Override
    public float getDefaultDesireWidth(Context context) {
        // The cast applies before doubling, so the margin truncates first: a 12.7 px margin
        // becomes 12, and 24 px is subtracted.
        int margin = (int) PixelStyleParser.getInstance().getValue(context, "youku_margin_left") * 2;
        return super.getDefaultDesireWidth(context) - margin;
    }
}
