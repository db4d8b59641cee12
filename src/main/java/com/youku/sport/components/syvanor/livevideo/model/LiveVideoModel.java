/*
 * Fills the live video model from a component item: the item value comes from
 * DebugModule.getBasicItemValue, and the action and report are read from it in turn. Each of them
 * is null whenever the one before it is null.
 */
package com.youku.sport.components.syvanor.livevideo.model;

import app.core.arch.item.ComponentItem;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;
import com.youku.sport.components.syvanor.livevideo.contract.LiveVideoContract$Model;

public class LiveVideoModel extends AbsModel<ComponentItem> implements LiveVideoContract$Model<ComponentItem> {

    public BasicItemValue itemValue;
    public Action action;
    public ReportExtend report;

    @Override
    public ItemValue getItemValue() {
        return itemValue;
    }

    @Override
    public ReportExtend getReport() {
        return report;
    }

    @Override
    public void parseModel(ComponentItem data) {
        // A null item, or an item without an action, clears action and report.
        itemValue = DebugModule.getBasicItemValue(data);
        // Both are reset first, so values from an earlier parse do not survive when the new item
        // lacks them.
        action = null;
        report = null;
        if(itemValue!=null){
            action = itemValue.action;
        }
        if(action!=null){
            report = action.report;
        }
    }
}
