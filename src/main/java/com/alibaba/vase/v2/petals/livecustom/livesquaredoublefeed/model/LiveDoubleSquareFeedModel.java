/*
 * Pulls a feed card's display fields out of a ComponentItem whose property is a BasicItemValue.
 * parseModel first clears every cached field, then fills itemValue, extraInfo, action and
 * uploaderInfo from that property, so the getters reflect only the latest item. The string getters
 * return "" when their map or key is missing, and otherwise return the stored value as a string.
 */
package com.alibaba.vase.v2.petals.livecustom.livesquaredoublefeed.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.livecustom.livesquaredoublefeed.contract.LiveDoubleSquareFeedContract$Model;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

import java.io.Serializable;
import java.util.Map;

public class LiveDoubleSquareFeedModel extends AbsModel<ComponentItem> implements LiveDoubleSquareFeedContract$Model<ComponentItem> {


    public Map<String, Serializable> extraInfo;
    public Action action;
    public ComponentItem itemData;
    public BasicItemValue itemValue;
    public Map<String, Serializable> uploaderInfo;

    @Override
    public String getLabelUrl() {
        if (extraInfo != null && extraInfo.get("labelUrl") != null) {

            return String.valueOf(extraInfo.get("labelUrl"));
        }
        return "";
    }


    @Override
    public String getUploaderName() {
        if (uploaderInfo != null && uploaderInfo.get("name") != null) {
            return String.valueOf(uploaderInfo.get("name"));
        }

        return "";
    }

    @Override
    public String getImageUrl() {
        // This returns null rather than "" when itemValue exists but its img is null.
        return itemValue != null? itemValue.img : "";
    }

    @Override
    public String getAreaName() {
        if (extraInfo != null && extraInfo.get("areaName") != null) {
            return String.valueOf(extraInfo.get("areaName"));
        }
        return "";
    }

    @Override
    public String getLiveState() {
        if (extraInfo != null && extraInfo.get("liveState")  != null) {
            // String.valueOf also covers non-string values; for example, an Integer 1 becomes "1",
            // which the view's live-state check recognizes.
            return String.valueOf(extraInfo.get("liveState"));
        }
        return "";
    }

    @Override
    public Action getAction() {
        return action;
    }

    @Override
    public void parseModel(ComponentItem data) {
        itemData = data;
        // Clearing first means that when a reused model gets an item without a BasicItemValue
        // property, every getter falls back to empty instead of showing the previous item.
        itemValue = null;
        extraInfo = null;
        action = null;
        uploaderInfo = null;
        if(itemData != null && itemData.getProperty() != null && itemData.getProperty() instanceof BasicItemValue){
            itemValue = (BasicItemValue) itemData.getProperty();
        }
        if(itemValue != null) {
            extraInfo = itemValue.extraExtend;
            action = itemValue.action;
            if(itemValue.getData() != null ){
                // The cast is checked at runtime, so an "uploader" value that is not a Map throws
                // ClassCastException here.
                uploaderInfo = (Map<String, Serializable>)itemValue.getData().get("uploader");
            }

        }
    }
}
