/*
 * Backs the horizontal audio card with one BasicItemValue taken from the bound item. parseModel
 * copies the text fields and image address into public fields once. The summary, score flag, mark
 * and action are read from the stored value each time they are asked for. Until a value is stored,
 * getSummary and getMark return null and isScore returns false.
 */
package com.alibaba.vase.v2.petals.audiohorizontal;

import app.core.arch.item.ComponentItem;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsModel;

public class AudioHorizontalModel extends AbsModel<ComponentItem> implements AudioHorizontalContract$Model<ComponentItem> {
    public String subtitle;
    public String title;
    public String imageUrl;
    public String desc;
    public String moreDesc;
    public BasicItemValue data;

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public String getMoreDesc() {
        return moreDesc;
    }

    @Override
    public Action getAction() {
        return DebugModule.getActionFromBasicItem(data);
    }

    @Override
    public boolean isScore() {
        // The match ignores case, so "SCORE" and "score" both count; any other type, or no stored
        // value, yields false.
        if (data != null && "SCORE".equalsIgnoreCase(data.summaryType)) {
            return true;
        }
        return false;
    }

    @Override
    public String getSummary() {
        String summary = null;
        if (data != null) {
            summary = data.summary;
        }
        return summary;
    }

    @Override
    public void parseModel(ComponentItem data1) {
        data = DebugModule.getBasicItemValue(data1);
        // When no value is found, the copied fields keep whatever they held before.
        if (data != null) {
            this.title = data.title;
            this.subtitle = data.subtitle;
            this.desc = data.desc;
            this.moreDesc = data.moreDesc;
            this.imageUrl = data.img;
        }
    }

    @Override
    public Mark getMark() {
        if (data != null) {
            return data.mark;
        }
        return null;
    }
}
