package com.youku.vip.membercenter.ui.component.myasssets;

import android.content.Context;

import app.alvenia.template.TemplateInfo;
import app.style.PixelStyleParser;

import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;

public class MyAssetsModel extends AlveNiaCommonModel {

    @Override
    public TemplateInfo getTemplateInfo() {
        TemplateInfo templateInfo = new TemplateInfo();
        templateInfo.bizId = "yk-vip";
        templateInfo.templateId = "yk-vipmem-memAssetsContainer";
        return templateInfo;
    }

    @Override
    public float getDefaultDesireWidth(Context context) {
        // The cast applies before the doubling, so a 12.7 px margin becomes 12 and 24 px leave the
        // default width.
        return super.getDefaultDesireWidth(context) - (int) PixelStyleParser.getInstance().getValue(context, "youku_margin_left") * 2;
    }

}
