/*
 * Turns one ComponentItem into card fields. parseModel extracts a BasicItemValue through
 * DebugModule and copies its title, subtitle, desc and image into public fields. Summary, score
 * flag and mark are read from the stored value on each call. When no value is found, the copied
 * fields keep whatever they held before, and the value-backed getters return null or false.
 */
package com.alibaba.vase.v2.petals.simplehorizontalmultitext;

import app.core.arch.item.ComponentItem;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsModel;

public class SimpleHorizontalMultiTextModel extends AbsModel<ComponentItem> implements SimpleHorizontalMultiTextContract$Model<ComponentItem> {
    public String imageUrl;
    public String title;
    public String subtitle;
    public String desc;
    public BasicItemValue itemValue;

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public String getSummary() {
        return itemValue != null ? itemValue.summary : null;
    }

    @Override
    public boolean isScoreSummary() {
        // The comparison ignores case, so "score" or "Score" also count, and a null summaryType
        // gives false.
        return itemValue != null && "SCORE".equalsIgnoreCase(itemValue.summaryType);
    }

    @Override
    public Mark getMark() {
        return itemValue != null ? itemValue.mark : null;
    }

    @Override
    public Action getAction() {
        // itemValue is passed even when null; the result in that case is whatever
        // DebugModule.getActionFromBasicItem returns for null.
        return DebugModule.getActionFromBasicItem(itemValue);
    }


    @Override
    public void parseModel(ComponentItem data) {
        itemValue = DebugModule.getBasicItemValue(data);
        if (itemValue != null) {
            this.title = itemValue.title;
            this.subtitle = itemValue.subtitle;
            this.desc = itemValue.desc;
            this.imageUrl = itemValue.img;
        }
    }
}
