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
        this.basicItemValue = DebugModule.getBasicItemValue(data);
        BasicItemValue value = this.basicItemValue;
        // Each field is only overwritten when its source is non-null, so a reparse without an
        // action keeps the previous action and report.
        if (value != null) {
            this.action = value.action;
        }
        // reportExtend comes from the action and stays unset until an item with an action is
        // parsed.
        Action currentAction = this.action;
        if (currentAction != null) {
            this.reportExtend = currentAction.report;
        }
    }
}
