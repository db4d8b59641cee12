/*
 * Card model that keeps the raw ComponentItem and, in parseModel, the BasicItemValue derived from
 * it. It exposes the value's fields through getters that return null when no value is present.
 */
package com.alibaba.vasecommon.petals.basic;

import app.core.arch.item.ComponentItem;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsModel;

public class BasicModel extends AbsModel<ComponentItem> {
    public BasicItemValue itemValue;
    public ComponentItem data;

    @Override
    public void parseModel(ComponentItem data) {
        this.data = data;
        // All the getters read only this derived value, so before parseModel runs, or when the
        // lookup yields null, each of them returns null.
        itemValue = DebugModule.getBasicItemValue(data);
    }

    public BasicItemValue getItemValue() {
        return itemValue;
    }

    public String getTitle() {
        // Every getter below follows the same pattern: it returns the named field of itemValue, or
        // null when itemValue is absent.
        return itemValue!=null?itemValue.title:null;
    }

    public String getSubtitle() {
        return itemValue!=null?itemValue.subtitle:null;
    }

    public String getImg() {
        return itemValue!=null?itemValue.img:null;
    }

    public Action getAction() {
        return itemValue!=null?itemValue.action:null;
    }

    public String getSummary() {
        return itemValue!=null?itemValue.summary:null;
    }

    public String getSummaryType() {
        return itemValue!=null? itemValue.summaryType :null;
    }

    public String getDesc() {
        return itemValue!=null? itemValue.desc :null;
    }

    public Mark getMark() {
        return itemValue!=null? itemValue.mark :null;
    }
}
