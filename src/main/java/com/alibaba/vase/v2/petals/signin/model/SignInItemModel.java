/*
 * Adapts one component item into the sign-in cell model. parseModel keeps the item and its
 * BasicItemValue, and each getter reads them. Every getter returns false, null or 0 while no value
 * is parsed, so presenters can call them without data.
 */
package com.alibaba.vase.v2.petals.signin.model;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.signin.contract.SignInItemContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

public class SignInItemModel extends AbsModel<ComponentItem> implements SignInItemContract$Model<ComponentItem> {

    public ComponentItem itemData;
    public BasicItemValue itemValue;

    @Override
    public boolean isChecked() {
        return itemValue != null && itemValue.isChecked;
    }

    @Override
    public boolean isToday() {
        // today is a string flag, and only the exact value "1" counts as today, so null or any
        // other text reads as false.
        return itemValue != null && "1".equals(itemValue.today);
    }

    @Override
    public void markChecked() {
        // Changes the parsed value object itself; isChecked reads the same object, so later calls
        // report true.
        if (itemValue != null) {
            itemValue.isChecked = true;
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the item, its component or the component's item list is missing.
        // SignInItemPresenter treats 0 as having no row data and falls back to a fixed width.
        if (itemData == null || itemData.getComponent() == null || itemData.getComponent().getItems() == null) {
            return 0;
        }
        return MiscUtils.countItemsIn(itemData);
    }

    @Override
    public Action getAction() {
        return itemValue != null ? itemValue.action : null;
    }

    @Override
    public String getTitle() {
        return itemValue != null ? itemValue.title : null;
    }

    @Override
    public String getIconUrl() {
        return itemValue != null ? itemValue.iconV2 : null;
    }

    @Override
    public void parseModel(ComponentItem newData) {
        this.itemData = newData;
        this.itemValue = DebugModule.getBasicItemValue(newData);
    }
}
