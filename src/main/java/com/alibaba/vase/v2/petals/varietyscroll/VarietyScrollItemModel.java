/*
 * Holds the parsed value for one variety-scroll card and answers every getter from it. parseModel
 * fills the field from the component item. Each getter checks the value, and where needed the
 * nested series or uploader object, for null and returns null instead of throwing when a part is
 * absent.
 */
package com.alibaba.vase.v2.petals.varietyscroll;

import app.core.arch.item.ComponentItem;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.FollowDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsModel;

public class VarietyScrollItemModel extends AbsModel<ComponentItem> implements VarietyScrollItemContract$Model<ComponentItem> {

    /**
     * Null until parseModel runs, and it stays null if nothing is parsed from the item; every
     * getter copes with that.
     */
    public BasicItemValue itemValue;

    @Override
    public String getSeriesTitle() {
        // Example: with itemValue set but series null, this returns null instead of dereferencing
        // series.
        return itemValue != null && itemValue.series != null ? itemValue.series.title : null;
    }

    @Override
    public String getSeriesDesc() {
        return itemValue != null && itemValue.series != null ? itemValue.series.showDesc : null;
    }

    @Override
    public FollowDTO getFollow() {
        return itemValue != null ? itemValue.follow : null;
    }

    @Override
    public Action getUploaderAction() {
        return itemValue != null && itemValue.uploader != null ? itemValue.uploader.action : null;
    }

    @Override
    public Action getSeriesAction() {
        return itemValue != null && itemValue.series != null ? itemValue.series.action : null;
    }

    @Override
    public String getUploaderName() {
        return itemValue != null && itemValue.uploader != null ? itemValue.uploader.name : null;
    }

    @Override
    public Action getAction() {
        return itemValue != null ? itemValue.action : null;
    }

    @Override
    public String getImageUrl() {
        return itemValue != null ? itemValue.img : null;
    }

    @Override
    public BasicItemValue getItemValue() {
        return itemValue;
    }

    @Override
    public Mark getMark() {
        return itemValue != null ? itemValue.mark : null;
    }

    @Override
    public String getSummary() {
        return itemValue != null ? itemValue.summary : null;
    }

    @Override
    public String getSummaryType() {
        return itemValue != null ? itemValue.summaryType : null;
    }

    @Override
    public String getVideoTitle() {
        return itemValue != null ? itemValue.title : null;
    }

    @Override
    public String getUploaderIcon() {
        return itemValue != null && itemValue.uploader != null ? itemValue.uploader.icon : null;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        // Replaces the whole value on each call, so the getters always reflect the item parsed
        // most recently.
        itemValue = DebugModule.getBasicItemValue(componentItem);
    }
}
