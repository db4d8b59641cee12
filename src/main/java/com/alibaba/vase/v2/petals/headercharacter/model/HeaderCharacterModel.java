/*
 * Holds the display data of one character header item, filled by parseModel from the item's basic
 * value and its property data. parseModel copies the title, subtitle, description, image, icon and
 * action into fields, and the getters return these as stored. The activity getters instead read
 * the stored itemValue on every call. For that reason parseModel has to run before any activity
 * getter is used.
 */
package com.alibaba.vase.v2.petals.headercharacter.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import c.a.a.a.a.j.node.ItemNode;

import com.alibaba.vase.v2.petals.headercharacter.contract.HeaderCharacterContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Activity;
import com.youku.arch.v2.view.AbsModel;

/**
 * 角标Model
 */
public class HeaderCharacterModel extends AbsModel<ComponentItem> implements HeaderCharacterContract$Model<ComponentItem> {
    /**
     * Layout variant read from the property's uiType entry; left unchanged when the property has
     * no data.
     */
    public int uiType;
    public BasicItemValue itemValue;
    public String title;
    public String subtitle;
    public String desc;
    public String imageUrl;
    public String icon;
    /**
     * Only 1 means a rounded bottom; isBottomRoundCorner treats every other value as false.
     */
    public int bottomRoundCorner;
    public Action action;

    @Override
    public String getActivityText() {
        String activityText = null;
        Activity activity = itemValue.activity;
        if (activity != null) {
            activityText = activity.text;
        }
        return activityText;
    }

    @Override
    public Action getActivityAction() {
        Action activityAction = null;
        Activity activity = itemValue.activity;
        if (activity != null) {
            activityAction = activity.action;
        }
        return activityAction;
    }

    @Override public int getUiType() {
        return uiType;
    }

    @Override
    public boolean hasActivity() {
        String activityText = null;
        Activity activity = itemValue.activity;
        if (activity != null) {
            activityText = activity.text;
        }
        // An activity counts only with non-empty text and a non-null action, so text without an
        // action gives false.
        return !TextUtils.isEmpty(activityText) && getActivityAction() != null;
    }

    @Override
    public Action getAction() {
        return action;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public BasicItemValue getItemValue() {
        return itemValue;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    /** Items reach the card as GenericItem at run time, so the model parses any ComponentItem. */
    public void parseModel(ItemNode data) {
        parseModel((ComponentItem) data);
    }

    @Override
    public void parseModel(ComponentItem data) {
        itemValue = DebugModule.getBasicItemValue(data);
        // A null item value leaves every field as it was after any earlier parse.
        if (itemValue != null) {
            title = itemValue.title;
            subtitle = itemValue.subtitle;
            desc = itemValue.desc;
            imageUrl = itemValue.img;
            icon = itemValue.icon;
            // Overwritten only when the key is present, so a missing key keeps the previous value,
            // or 0 on the first parse.
            if (itemValue.getData().containsKey("isBottomRoundCorner")) {
                bottomRoundCorner = itemValue.getData().getIntValue("isBottomRoundCorner");
            }
            action = itemValue.action;
            if (data.getProperty().getData() != null) {
                // uiType is read from the item's property data, not from its basic item value.
                uiType = data.getProperty().getData().getIntValue("uiType");
            }
        }
    }

    @Override
    public boolean isBottomRoundCorner() {
        return bottomRoundCorner == 1;
    }
}
