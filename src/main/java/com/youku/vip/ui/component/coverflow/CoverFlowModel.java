package com.youku.vip.ui.component.coverflow;

import shared.core.arch.item.ComponentItem;
import shared.core.arch.item.ModuleComponent;

import com.youku.arch.v2.view.AbsModel;

public class CoverFlowModel extends AbsModel<ComponentItem> implements CoverFlowContract$Model<ComponentItem> {

    /**
     * Stays null if parseModel has not run.
     */
    public ModuleComponent component;

    @Override
    public void parseModel(ComponentItem componentItem) {
        // Keeps the component so the presenter can read its property's children.
        component = componentItem.getComponent();
    }
}
