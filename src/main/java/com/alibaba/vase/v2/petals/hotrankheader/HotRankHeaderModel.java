/*
 * Turns a component item into header data for the presenter. parseModel pulls an item value out of
 * the item and converts its two gradient color strings to ints. The image, icon and text getters
 * read straight from that stored item value and return null when it is absent. parseModel has to
 * run before any getter returns data.
 */
package com.alibaba.vase.v2.petals.hotrankheader;

import app.log3.ColorParser;
import app.core.arch.item.ComponentItem;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsModel;

public class HotRankHeaderModel extends AbsModel<ComponentItem> implements HotRankHeaderContract$Model<ComponentItem> {
    public int gradientEndColor;
    public int gradientStartColor;
    public BasicItemValue itemValue;

    @Override
    public void parseModel(ComponentItem componentItem) {
        this.itemValue = DebugModule.getBasicItemValue(componentItem);
        // Both colors are reset to zero first, so a reused model never keeps an earlier item's
        // colors when the new item has no value or no data.
        this.gradientStartColor = 0;
        this.gradientEndColor = 0;
        BasicItemValue basicItemValue = this.itemValue;
        if (!(basicItemValue == null || basicItemValue.getData() == null)) {
            this.gradientStartColor = ColorParser.parseColor(this.itemValue.getData().getString("gradientStartColor"));
            this.gradientEndColor = ColorParser.parseColor(this.itemValue.getData().getString("gradientEndColor"));
        }
    }

    @Override // com.alibaba.vase.v2.petals.hotrankheader.HotRankHeaderContract$Model
    public int getGradientStartColor() {
        return this.gradientStartColor;
    }

    @Override // com.alibaba.vase.v2.petals.hotrankheader.HotRankHeaderContract$Model
    public int getGradientEndColor() {
        return this.gradientEndColor;
    }

    @Override // com.alibaba.vase.v2.petals.hotrankheader.HotRankHeaderContract$Model
    public String getImageUrl() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.bgImg;
        }
        return null;
    }

    @Override // com.alibaba.vase.v2.petals.hotrankheader.HotRankHeaderContract$Model
    public String getText() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.subtitle;
        }
        return null;
    }

    @Override // com.alibaba.vase.v2.petals.hotrankheader.HotRankHeaderContract$Model
    public String getIcon() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.img;
        }
        return null;
    }
}
