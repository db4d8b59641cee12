/*
 * Holds the card's display data. parseModel copies the display data from the item value, and the
 * getters return those copies. getAction instead derives the Action from the stored item on each
 * call.
 */
package com.alibaba.vase.v2.petals.toutiao.act.model;

import app.core.arch.item.ComponentItem;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

public class ToutiaoActModel extends AbsModel<ComponentItem> implements com.alibaba.vase.v2.petals.toutiao.act.contract.ToutiaoActContract$Model<ComponentItem> {
    public BasicItemValue item;
    public String imageUrl;
    public String title;
    public String subtitle;
    public String titleImg;

    @Override
    public Action getAction() {
        return DebugModule.getActionFromBasicItem(item);
    }

    @Override
    public String getImageUrl() {
        return this.imageUrl;
    }

    @Override
    public String getSubtitle() {
        return this.subtitle;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public String getTitleImg() {
        return this.titleImg;
    }

    @Override
    public void parseModel(ComponentItem data) {
        this.item = DebugModule.getBasicItemValue(data);
        // When no item value is found, the string fields keep whatever they held before, which is
        // null on a fresh model.
        if (this.item != null) {
            this.imageUrl = this.item.img;
            this.title = this.item.title;
            this.subtitle = this.item.subtitle;
            // The item's icon feeds the small title image, while img feeds the main image.
            this.titleImg = this.item.icon;
        }
    }
}
