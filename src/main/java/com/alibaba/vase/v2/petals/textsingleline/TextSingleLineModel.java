/*
 * Turns a component item into the single-line text card's data. parseModel must run first. It
 * keeps the item's property as the item value and resolves the title through a helper. It then
 * copies the rule title and rule description out of the item value's extend map. The action and
 * description getters read the kept item value each time they are called, and return null when it
 * is absent.
 */
package com.alibaba.vase.v2.petals.textsingleline;

import app.core.arch.item.ComponentItem;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

public class TextSingleLineModel extends AbsModel<ComponentItem> implements TextSingleLineContract$Model<ComponentItem> {
    public BasicItemValue itemValue;
    public String ruleDesc;
    public String ruleTitle;
    public String title;

    public Action getAction() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.action;
        }
        return null;
    }

    public String getDesc() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.desc;
        }
        return null;
    }

    public String getRuleDesc() {
        return this.ruleDesc;
    }

    public String getRuleTitle() {
        return this.ruleTitle;
    }

    public String getTitle() {
        return this.title;
    }

    public void parseModel(ComponentItem componentItem) {
        this.itemValue = (BasicItemValue) componentItem.getProperty();
        this.title = DebugModule.getItemTitle(DebugModule.getBasicItemValue(componentItem));
        BasicItemValue basicItemValue = this.itemValue;
        // With no item value or no extend map, both rule fields are reset to null, so rule text
        // from an earlier item never survives a rebind of the same model.
        if (basicItemValue == null || basicItemValue.extend == null) {
            this.ruleTitle = null;
            this.ruleDesc = null;
            return;
        }
        this.ruleTitle = basicItemValue.extend.get("ruleTitle");
        this.ruleDesc = this.itemValue.extend.get("ruleDesc");
    }
}
