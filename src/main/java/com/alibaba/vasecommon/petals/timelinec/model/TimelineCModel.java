/*
 * Model for a horizontal timeline component. parseModel keeps the given item, its component and
 * that component's item list, so the item must have a non-null component.
 */
package com.alibaba.vasecommon.petals.timelinec.model;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;

import com.alibaba.vasecommon.common_horizontal.model.HorizontalBaseModel;

import java.util.List;

public class TimelineCModel extends HorizontalBaseModel {

    public ComponentItem item;

    public ModuleComponent component;

    public List<ComponentItem> items;

    @Override
    public void parseModel(ComponentItem item) {
        this.item = item;
        this.component = item.getComponent();
        this.items = component.getItems();
    }
}
