/*
 * Pulls the image URL, title, subtitle and action of a horizontal rank card out of an item's
 * BasicItemValue property in parseModel, keeping them in fields that the getters hand to the
 * presenter.
 */
package com.alibaba.vase.v2.petals.elderrankhorizontal;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

public class ElderRankHorizontalModel extends AbsModel<ComponentItem> implements ElderRankHorizontalContract$Model<ComponentItem> {
    public Action action;
    public String imageUrl;
    public BasicItemValue item;
    public String subtitle;
    public String title;

    @Override // com.alibaba.vase.v2.petals.elderrankhorizontal.ElderRankHorizontalContract$Model
    public Action getAction() {
        return this.action;
    }

    @Override // com.alibaba.vase.v2.petals.elderrankhorizontal.ElderRankHorizontalContract$Model
    public String getImageUrl() {
        return this.imageUrl;
    }

    @Override // com.alibaba.vase.v2.petals.elderrankhorizontal.ElderRankHorizontalContract$Model
    public String getSubtitle() {
        return this.subtitle;
    }

    @Override // com.alibaba.vase.v2.petals.elderrankhorizontal.ElderRankHorizontalContract$Model
    public String getTitle() {
        return this.title;
    }

    @Override // com.youku.arch.v2.view.AbsModel
    public void parseModel(ComponentItem componentItem) {
        // A null item, or a property of another type, leaves every field at its previous value
        // (null before the first successful parse), so the getters can return null.
        if (componentItem != null && (componentItem.getProperty() instanceof BasicItemValue)) {
            BasicItemValue basicItemValue = (BasicItemValue) componentItem.getProperty();
            // The whole property is kept as well, though the getters expose only the four fields
            // copied below.
            this.item = basicItemValue;
            this.imageUrl = basicItemValue.img;
            this.title = basicItemValue.title;
            this.subtitle = basicItemValue.subtitle;
            this.action = basicItemValue.action;
        }
    }
}
