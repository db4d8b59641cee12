/*
 * Applies the same width rule as the horizontal customer-service model but selects the vertical
 * grid template, and inherits the parent's raw JSON handling unchanged.
 */
package com.youku.vip.membercenter.ui.component.customerservice.list;

import android.content.Context;

import app.alvenia.template.TemplateInfo;
import app.style.PixelStyleParser;

import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;

public class CustomerServiceVerticalModel extends AlveNiaCommonModel {

    @Override
    public TemplateInfo getTemplateInfo() {
        TemplateInfo templateInfo = new TemplateInfo();
        templateInfo.bizId = "yk-vip";
        templateInfo.templateId = "yk-vipmem-VerticalGrid";
        return templateInfo;
    }

    @Override
    public float getDefaultDesireWidth(Context context) {
        // The margin is truncated, then doubled: a 12.7 px margin removes 24 px in total.
        int margin = (int) PixelStyleParser.getInstance().getValue(context, "youku_margin_left") * 2;
        return super.getDefaultDesireWidth(context) - margin;
    }

}
