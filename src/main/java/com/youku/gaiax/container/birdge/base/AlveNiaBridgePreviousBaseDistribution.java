/*
 * Two further hooks on the common model, one for template info and one for a minimum-height flag,
 * and both return null by default.
 */
package com.youku.gaiax.container.birdge.base;

import app.alvenia.template.TemplateInfo;

import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;

public class AlveNiaBridgePreviousBaseDistribution {

    public TemplateInfo getTemplateInfo(AlveNiaCommonModel item) {
        return null;
    }

    public Boolean openMinHeight(AlveNiaCommonModel item) {
        return null;
    }
}
