/*
 * Finds the template for a preloaded item by its type. It looks first in
 * ComponentRegistry.components, then in cachedComponents, and otherwise defers to the base
 * pre-render.
 */
package com.alibaba.vasecommon.alvenia.common;

import app.alvenia.template.TemplateInfo;
import app.alvenia.registry.ComponentRegistry;

import com.alibaba.vasecommon.alvenia.base.AlveNiaBasePreRender;
import com.youku.arch.v2.core.ItemValue;

/***
 * 预加载 PreRender
 */
public class AlveNiaCommonPreRender extends AlveNiaBasePreRender<ItemValue> {

    @Override
    public TemplateInfo getTemplateInfo() {
        if (mItem != null) {
            int type = mItem.getType();
            // 先查主模板表，再查备用模板表
            TemplateInfo templateInfo = ComponentRegistry.components.get(type);
            if (templateInfo != null) {
                return templateInfo;
            }
            TemplateInfo secondaryTemplateInfo = ComponentRegistry.cachedComponents.get(type);
            if (secondaryTemplateInfo != null) {
                return secondaryTemplateInfo;
            }
        }
        // Reached when mItem is null or when neither registry map holds its type.
        return super.getTemplateInfo();
    }
}
