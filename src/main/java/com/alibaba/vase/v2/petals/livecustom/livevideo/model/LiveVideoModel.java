/*
 * Holds the parsed data of a live video card. parseModel gets the item value from the component
 * item through DebugModule.getBasicItemValue, then takes the item's action and that action's
 * report. The presenter reads the item and the report through the contract getters.
 */
package com.alibaba.vase.v2.petals.livecustom.livevideo.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.livecustom.livevideo.contract.LiveVideoContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

public class LiveVideoModel extends AbsModel<ComponentItem> implements LiveVideoContract$Model<ComponentItem> {
    public Action action;
    public BasicItemValue basicItemValue;
    public ReportExtend reportExtend;

    @Override // com.alibaba.vase.v2.petals.livecustom.livevideo.contract.LiveVideoContract$Model
    public ItemValue getItemValue() {
        return this.basicItemValue;
    }

    @Override // com.alibaba.vase.v2.petals.livecustom.livevideo.contract.LiveVideoContract$Model
    public ReportExtend getReportExtend() {
        return this.reportExtend;
    }

    @Override // com.youku.arch.v2.view.AbsModel
    public void parseModel(ComponentItem data) {
        // Every field starts null and only this method in the class sets them, so the getters
        // return null until it has run.
        this.basicItemValue = DebugModule.getBasicItemValue(data);
        BasicItemValue value = this.basicItemValue;
        // A missing item or action clears both action and report.
        this.action = value != null ? value.action : null;
        this.reportExtend = this.action != null ? this.action.report : null;
    }
}
