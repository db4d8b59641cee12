/*
 * Keeps the raw component item and the basic item value parsed from it, and serves the history
 * card's fields from that value. Every getter returns null when no value was parsed.
 */
package com.alibaba.vase.v2.petals.trackhistory;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

public class TrackHistoryModel extends AbsModel<ComponentItem> implements TrackHistoryContract$Model<ComponentItem> {

    public ComponentItem rawData;
    public BasicItemValue itemValue;

    @Override
    public String getReasonTitle() {
        // Checks each level in turn, so a missing reason or reason text yields null instead of
        // failing.
        if (itemValue != null && itemValue.reason != null && itemValue.reason.text != null) {
            return itemValue.reason.text.title;
        }
        return null;
    }

    @Override
    public Action getAction() {
        if (itemValue != null) {
            return itemValue.action;
        }
        return null;
    }

    @Override
    public String getImageUrl() {
        if (itemValue != null) {
            // Prefers the animated image URL whenever it is non-empty and falls back to the static
            // image otherwise. An empty gif URL is treated as absent, so the static image is
            // returned even if it is itself null.
            return !TextUtils.isEmpty(itemValue.gifImg)? itemValue.gifImg : itemValue.img;
        }
        return null;
    }

    @Override
    public String getSubtitle() {
        if (itemValue != null) {
            return itemValue.subtitle;
        }
        return null;
    }

    @Override
    public String getTitle() {
        if (itemValue != null) {
            return itemValue.title;
        }
        return null;
    }

    @Override
    public void parseModel(ComponentItem data) {
        this.rawData = data;
        itemValue = DebugModule.getBasicItemValue(data);
    }
}
