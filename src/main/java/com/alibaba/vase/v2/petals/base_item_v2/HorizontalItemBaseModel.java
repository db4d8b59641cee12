/*
 * Model that wraps the single BasicItemValue of a component item. parseModel stores the item and
 * its component, and each getter then reads one field from that item. Every getter returns null
 * when no item has been parsed or the parsed property was null. getImgUrl prefers the animated
 * image URL over the static one.
 */
package com.alibaba.vase.v2.petals.base_item_v2;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.debug.api.config.DebugConfig;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsModel;

public class HorizontalItemBaseModel extends AbsModel<ComponentItem> implements HorizontalItemContract$Model<ComponentItem> {
    /**
     * Stored by parseModel but not read by any getter here.
     */
    public ModuleComponent component;
    public BasicItemValue item;

    @Override
    public Action getAction() {
        BasicItemValue basicItemValue = this.item;
        if (basicItemValue != null) {
            return basicItemValue.action;
        }
        return null;
    }

    @Override
    public BasicItemValue getItem() {
        return this.item;
    }

    @Override
    public Mark getMark() {
        BasicItemValue basicItemValue = this.item;
        if (basicItemValue != null) {
            return basicItemValue.mark;
        }
        return null;
    }

    @Override
    public String getSubtitle() {
        BasicItemValue basicItemValue = this.item;
        if (basicItemValue != null) {
            return basicItemValue.subtitle;
        }
        return null;
    }

    @Override
    public String getSummary() {
        BasicItemValue basicItemValue = this.item;
        if (basicItemValue != null) {
            return basicItemValue.summary;
        }
        return null;
    }

    @Override
    public String getSummaryType() {
        BasicItemValue basicItemValue = this.item;
        if (basicItemValue != null) {
            return basicItemValue.summaryType;
        }
        return null;
    }

    @Override
    public String getImgUrl() {
        BasicItemValue basicItemValue = this.item;
        if (basicItemValue != null) {
            // An empty or null gifImg falls back to img. For example, gifImg "" and img "a.jpg"
            // give "a.jpg", while any non-empty gifImg is returned as is.
            return !TextUtils.isEmpty(basicItemValue.gifImg) ? this.item.gifImg : this.item.img;
        }
        return null;
    }

    @Override
    public String getTitle() {
        BasicItemValue basicItemValue = this.item;
        if (basicItemValue != null) {
            return basicItemValue.title;
        }
        return null;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        // The property is cast directly, so an item whose property is not a BasicItemValue throws
        // ClassCastException here. Until this runs, every getter returns null.
        this.item = (BasicItemValue) componentItem.getProperty();
        this.component = componentItem.getComponent();
        DebugConfig.isDebug();
    }
}
