/*
 * Holds the data for an interest-area picker card. parseModel reads it from the item's data
 * object, and title and action come from the item itself. The full and chosen interest areas are
 * stored as comma-separated strings and split only when their getters are called.
 */
package com.alibaba.vase.v2.petals.child.tagchoose;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.child.alvenia.ActionUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.phone.child.vase.base.CModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TagChooseModel extends CModel {
    public String allInterestAreas;
    public String allInterestAreasEn;
    public Action bannerAction;
    public String bannerIcon;
    public String bannerText;
    public String bgColor;
    public String bgDynamicImg;
    public String childInterestAreas;
    public String icon;
    public String interestAreaTitle;
    public String title;

    /**
     * Splits the stored string on commas, e.g. "art,music" gives [art, music]; split drops
     * trailing empty parts, so "art,music," gives the same result. The returned Arrays.asList list
     * is fixed-size, while the empty-input case returns a new modifiable ArrayList.
     */
    public List<String> getAllInterestAreas() {
        if (!TextUtils.isEmpty(this.allInterestAreas)) {
            return Arrays.asList(this.allInterestAreas.split(","));
        }
        return new ArrayList<>();
    }

    /**
     * Follows the same splitting and empty-input rules as getAllInterestAreas, applied to the
     * child's chosen areas.
     */
    public List<String> getChildInterestAreas() {
        if (!TextUtils.isEmpty(this.childInterestAreas)) {
            return Arrays.asList(this.childInterestAreas.split(","));
        }
        return new ArrayList<>();
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        super.parseModel(componentItem);
        JSONObject data = this.item.getData();
        // Without a data object only title and action are set, and every other field keeps its
        // previous value.
        if (data != null) {
            this.icon = data.getString("icon");
            this.bgColor = data.getString("bgColor");
            this.interestAreaTitle = data.getString("interestAreaTitle");
            this.allInterestAreas = data.getString("allInterestAreas");
            this.childInterestAreas = data.getString("childInterestAreas");
            this.allInterestAreasEn = data.getString("allInterestAreasEn");
            this.bgDynamicImg = data.getString("bgDynamicImg");
            // The banner icon and text are read with the fallback values "" and "xxx" passed in.
            this.bannerIcon = DebugModule.optString(data, "bannerIcon", "");
            this.bannerText = DebugModule.optString(data, "bannerText", "xxx");
            this.bannerAction = ActionUtils.parseAction(data, "bannerAction");
        }
        this.title = this.item.title;
        // The model's action is overwritten with the item's own action after parsing.
        this.action = this.item.action;
    }
}
