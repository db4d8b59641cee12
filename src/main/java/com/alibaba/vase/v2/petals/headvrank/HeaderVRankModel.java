/*
 * Parses a component item into the header rank's display data. parseModel gets the basic item
 * value from the component through DebugModule.getBasicItemValue and copies its image and icon
 * URLs. It then turns the optional manualRank JSON object into a ManualRank. The getters hand
 * these fields to the presenter unchanged.
 */
package com.alibaba.vase.v2.petals.headvrank;

import app.core.arch.item.ComponentItem;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.header.HeaderItemValue;
import com.youku.arch.v2.view.AbsModel;

public class HeaderVRankModel extends AbsModel<ComponentItem> implements HeaderVRankContract$Model<ComponentItem> {
    public BasicItemValue basicItem;
    public String icon;
    public String imageUrl;
    public HeaderItemValue.ManualRank manualRank;

    @Override // com.alibaba.vase.v2.petals.headvrank.HeaderVRankContract$Model
    public String getIcon() {
        return this.icon;
    }

    @Override // com.alibaba.vase.v2.petals.headvrank.HeaderVRankContract$Model
    public String getImageUrl() {
        return this.imageUrl;
    }

    @Override // com.youku.arch.v2.view.AbsModel
    public void parseModel(ComponentItem componentItem) {
        this.basicItem = DebugModule.getBasicItemValue(componentItem);
        BasicItemValue basicItemValue = this.basicItem;
        // With no basic item, every field keeps the value it had before this call, which is null
        // on a fresh model.
        if (basicItemValue != null) {
            this.imageUrl = basicItemValue.img;
            this.icon = basicItemValue.icon;
            // manualRank is replaced only when the key is present, so an item without it leaves
            // the earlier value in place.
            if (basicItemValue.getData().containsKey("manualRank")) {
                this.manualRank = HeaderItemValue.ManualRank.formatManualRank(this.basicItem.getData().getJSONObject("manualRank"));
            }
        }
    }

    @Override // com.alibaba.vase.v2.petals.headvrank.HeaderVRankContract$Model
    public HeaderItemValue.ManualRank getManualRank() {
        return this.manualRank;
    }
}
