/*
 * Model for a countdown title that keeps the item's own BasicItemValue and copies the title,
 * action, icon and keyword list from the module's BasicModuleValue. parseModel always stores the
 * item, but the item value and module fields are overwritten only when the matching casts succeed,
 * so earlier values survive a non-matching item. The getters read these fields, and getTitle
 * prefers the item's title over the module's.
 */
package com.alibaba.vase.v2.petals.title.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.title.contract.CountDownTitleViewContract$Model;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Icon;
import com.youku.arch.v2.pom.property.TextItem;
import com.youku.arch.v2.view.AbsModel;

import java.util.List;
import java.util.Map;

public class CountDownTitleViewModel extends AbsModel<ComponentItem> implements CountDownTitleViewContract$Model<ComponentItem> {
    public Action action;
    public BasicItemValue itemValue;
    public Icon icon;
    public ComponentItem item;
    public List<TextItem> keywords;
    public BasicModuleValue moduleValue;
    public String title;

    @Override // com.alibaba.vase.v2.petals.title.contract.CountDownTitleViewContract$Model
    public boolean isDrawCircle() {
        ComponentItem componentItem = this.item;
        // True only when the component property's data holds drawCircle with a true boolean value;
        // a missing link in the chain or a missing key gives false.
        return !(componentItem == null || componentItem.getComponent() == null || this.item.getComponent().getProperty() == null || this.item.getComponent().getProperty().data == null || !this.item.getComponent().getProperty().data.containsKey("drawCircle") || !this.item.getComponent().getProperty().data.getBooleanValue("drawCircle"));
    }

    @Override // com.alibaba.vase.v2.petals.title.contract.CountDownTitleViewContract$Model
    public Action getAction() {
        return this.action;
    }

    @Override // com.alibaba.vase.v2.petals.title.contract.CountDownTitleViewContract$Model
    public String getTitleImageUrl() {
        BasicModuleValue basicModuleValue = this.moduleValue;
        if (basicModuleValue != null) {
            // Only the plain titleImg is read here, whatever the theme.
            return basicModuleValue.titleImg;
        }
        return null;
    }

    @Override // com.alibaba.vase.v2.petals.title.contract.CountDownTitleViewContract$Model
    public Icon getIcon() {
        return this.icon;
    }

    @Override // com.alibaba.vase.v2.petals.title.contract.CountDownTitleViewContract$Model
    public String getTitle() {
        BasicItemValue basicItemValue = this.itemValue;
        // The item title wins when it is non-empty; a null or empty item title falls back to the
        // module title, which may itself be null.
        return (basicItemValue == null || TextUtils.isEmpty(basicItemValue.title)) ? this.title : this.itemValue.title;
    }

    @Override // com.alibaba.vase.v2.petals.title.contract.CountDownTitleViewContract$Model
    public Map<String, String> getExtend() {
        BasicModuleValue basicModuleValue = this.moduleValue;
        if (basicModuleValue != null) {
            return basicModuleValue.extend;
        }
        return null;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        this.item = componentItem;
        // itemValue is not cleared when the new property is of another type, so it may still
        // belong to an earlier item.
        if (componentItem != null && componentItem.getProperty() instanceof BasicItemValue) {
            this.itemValue = (BasicItemValue) componentItem.getProperty();
        }
        if (componentItem != null && componentItem.getModule() != null && componentItem.getModule().getProperty() instanceof BasicModuleValue) {
            BasicModuleValue basicModuleValue = (BasicModuleValue) componentItem.getModule().getProperty();
            this.moduleValue = basicModuleValue;
            // This check cannot fail after a successful instanceof, so the four module fields are
            // always copied together here.
            if (basicModuleValue != null) {
                this.title = basicModuleValue.title;
                this.action = basicModuleValue.action;
                this.icon = basicModuleValue.icon;
                this.keywords = basicModuleValue.keywords;
            }
        }
    }

    @Override // com.alibaba.vase.v2.petals.title.contract.CountDownTitleViewContract$Model
    public List<TextItem> getKeywords() {
        return this.keywords;
    }
}
