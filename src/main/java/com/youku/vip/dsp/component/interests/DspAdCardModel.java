/*
 * Only names the template for the ad task card; width and data come unchanged from the base model.
 */
package com.youku.vip.dsp.component.interests;

import app.alvenia.template.TemplateInfo;

import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;

public class DspAdCardModel extends AlveNiaCommonModel {

    @Override
    public TemplateInfo getTemplateInfo() {
        TemplateInfo templateInfo = new TemplateInfo();
        templateInfo.bizId = "yk-vip";
        templateInfo.templateId = "yk-vip-ad-task";
        return templateInfo;
    }

}
