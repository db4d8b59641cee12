/*
 * Cover-flow model that keeps the parsed item's component so the presenter can read child nodes
 * from the component's property.
 */
package com.youku.vip.ui.component.coverflow;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;

import com.youku.arch.v2.view.AbsModel;

public class CoverFlowModel extends AbsModel<ComponentItem> implements CoverFlowContract$Model<ComponentItem> {

    public ModuleComponent component;

    @Override
    public void parseModel(ComponentItem componentItem) {
        // Can be null; the presenter checks it before reading the property.
        component = componentItem.getComponent();
    }
}
