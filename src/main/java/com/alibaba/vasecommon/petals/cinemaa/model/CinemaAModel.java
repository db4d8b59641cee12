/*
 * Model that, on parseModel, keeps the bound item's component and that component's item list;
 * getItems2 returns the same list object, so it is null until parseModel has run.
 */
package com.alibaba.vasecommon.petals.cinemaa.model;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;

import com.alibaba.vasecommon.petals.cinemaa.contract.CinemaAContract$Model;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.v2.view.AbsModel;

import java.util.List;

public class CinemaAModel extends AbsModel<ComponentItem> implements CinemaAContract$Model<ComponentItem> {
    public ModuleComponent component;
    public List<ComponentItem> items;

    @Override // com.youku.arch.v2.view.AbsModel
    public void parseModel(ComponentItem componentItem) {
        // Reads the component first because the item list is taken from it; a null component would
        // throw here before items is set.
        this.component = componentItem.getComponent();
        this.items = this.component.getItems();
        componentItem.getPageContext().getBundle().getString("spmAB");
        componentItem.getModule().getId();
        if (componentItem.getModule().getProperty() instanceof BasicModuleValue) {
            int reportIndex = ((BasicModuleValue) componentItem.getModule().getProperty()).reportIndex;
        }
    }

    @Override // com.alibaba.vasecommon.petals.cinemaa.contract.CinemaAContract$Model
    public List<ComponentItem> getItems2() {
        return this.items;
    }
}
