/*
 * Wraps the BasicItemValue property of one ComponentItem and answers what the item presenter asks
 * for: the cover image, the corner mark, the summary text and whether that summary is a score.
 * parseModel must run first, because every getter reads the field it sets.
 */
package com.alibaba.vase.v2.petals.theatrevideo.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.theatrevideo.contract.TheatreVideoItemContract$Model;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsModel;

public class TheatreVideoItemModel extends AbsModel<ComponentItem> implements TheatreVideoItemContract$Model<ComponentItem> {
    public BasicItemValue item;


    @Override
    public void parseModel(ComponentItem data) {
        item = (BasicItemValue) data.getProperty();
    }

    @Override
    public boolean isReserved() {
        // True only when summaryType equals "SCORE", ignoring case; a null item or a null type
        // gives false.
        return item != null && item.summaryType != null && item.summaryType.equalsIgnoreCase("SCORE");
    }

    @Override
    public void setSummaryText(String text) {
    }


    @Override
    public boolean isFavorite() {
        // True when getSummary returns non-empty text, so a null item or a null summary yields
        // false.
        return !TextUtils.isEmpty(getSummary());
    }

    @Override
    public String getImg() {
        return item.img;
    }

    @Override
    public BasicItemValue getItem() {
        return item;
    }

    @Override
    public Mark getMark() {
        return item != null ? item.mark : null;
    }

    @Override
    public String getSummary() {
        return item != null && item.summary != null ? item.summary : null;
    }
}
