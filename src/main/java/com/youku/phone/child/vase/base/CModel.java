package com.youku.phone.child.vase.base;

import app.child.module.ModuleReloader;
import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;

import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

/**
 * Base of the child channel card models: keeps the item's value and action and the component's
 * value; subclasses read their own fields from them after super.parseModel.
 */
public abstract class CModel extends AbsModel<ComponentItem> {
    public BasicItemValue item;
    public BasicComponentValue componentValue;
    public Action action;
    /** The item comes from a reload of its module alone (ModuleReloader.reloadWithParams). */
    public boolean isModuleRefresh;

    /** A property or component value of another type is kept as null. */
    @Override
    public void parseModel(ComponentItem componentItem) {
        if (componentItem == null) {
            return;
        }
        isModuleRefresh = ModuleReloader.isReloadedWithParams(componentItem.getModule());
        item = componentItem.getProperty() instanceof BasicItemValue ? (BasicItemValue) componentItem.getProperty() : null;
        action = item != null ? item.action : null;
        Object value = componentItem.getComponent() != null ? componentItem.getComponent().getProperty() : null;
        componentValue = value instanceof BasicComponentValue ? (BasicComponentValue) value : null;
        if (item != null && item.getData() != null) {
            parseData(item.getData());
        }
    }

    /**
     * Reads card fields from the item's raw data; called by parseModel only when the item has data.
     * The base keeps nothing of its own.
     */
    public void parseData(JSONObject data) {
    }

    public BasicItemValue getItem() {
        return item;
    }
}
