/*
 * Holds the basic item value parsed from a component item and exposes its click action. The action
 * is null until parseModel has run, or when the parsed value is null.
 */
package com.alibaba.vase.v2.petals.zhaopian_rank.item;

import app.core.arch.item.ComponentItem;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

public class RankItemModel extends AbsModel<ComponentItem> implements RankItemContract$Model<ComponentItem> {
    public BasicItemValue itemValue;

    @Override // com.alibaba.vase.v2.petals.zhaopian_rank.item.RankItemContract$Model
    public Action getAction() {
        if (this.itemValue != null) {
            return this.itemValue.action;
        }
        return null;
    }

    @Override
    public void parseModel(ComponentItem data) {
        // The parsed value replaces any earlier one, so a re-parse never keeps stale data.
        this.itemValue = DebugModule.getBasicItemValue(data);
    }
}
