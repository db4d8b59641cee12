/*
 * Chooses the template for the older-style bridge: two-column items use the second template info
 * when more than one exists, and every other case yields null. The minimum height is always reset.
 */
package com.renvomex.searchsdk.alvenia;

import app.alvenia.template.TemplateInfo;
import app.core.arch.item.ComponentItem;
import app.search.core.component.column.TwoColComponent;

import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.youku.gaiax.container.birdge.base.AlveNiaBridgePreviousBaseDistribution;

public class SokuAlveniaPreviousDistribution extends AlveNiaBridgePreviousBaseDistribution {

    public boolean isTwoCol(ComponentItem item) {
        boolean isTwoCol = false;
        if (item != null) {
            if (item.getComponent() instanceof TwoColComponent) {
                isTwoCol = ((TwoColComponent) item.getComponent()).isTwoCol();
            }
        }
        return isTwoCol;
    }

    @Override
    public TemplateInfo getTemplateInfo(AlveNiaCommonModel alveNiaCommonModel) {
        if (isTwoCol(alveNiaCommonModel.getIItem())) {
            // Index 1 is used only when at least two template infos exist; a null or shorter list
            // gives null.
            if (alveNiaCommonModel.getTemplateInfos() != null && alveNiaCommonModel.getTemplateInfos().size() > 1) {
                return alveNiaCommonModel.getTemplateInfos().get(1);
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * 是否重新设置最小高度
     */
    @Override
    public Boolean openMinHeight(AlveNiaCommonModel alveNiaCommonModel) {
        return true;
    }
}
