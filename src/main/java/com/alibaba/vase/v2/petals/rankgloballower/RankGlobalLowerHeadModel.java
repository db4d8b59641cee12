package com.alibaba.vase.v2.petals.rankgloballower;

import app.core.arch.item.ComponentItem;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsModel;

/**
 * Model of the global rank's lower header: the item's background image and subtitle.
 */
public class RankGlobalLowerHeadModel extends AbsModel<ComponentItem> {
    public BasicItemValue itemValue;

    @Override
    public void parseModel(ComponentItem data) {
        this.itemValue = DebugModule.getBasicItemValue(data);
    }

    /** The background image of the header, or null. */
    public String getImg() {
        return itemValue != null ? itemValue.img : null;
    }

    /** The subtitle under the header, or null. */
    public String getSubtitle() {
        return itemValue != null ? itemValue.subtitle : null;
    }
}
