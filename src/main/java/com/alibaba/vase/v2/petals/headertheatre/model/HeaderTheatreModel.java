/*
 * Holds the header theatre card's data. parseModel copies it out of a component item, and the
 * getters read it. parseModel takes the channel flag from the module's extra map, and the texts,
 * images, action, ratio and corner flag from the item value. Some getters work out their value
 * when called: getImageUrl picks between the channel background and the item image, getRatio
 * parses the ratio text, and getBgImg adds a no-resize query parameter.
 */
package com.alibaba.vase.v2.petals.headertheatre.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.headertheatre.contract.HeaderTheatreContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

import app.common.helpers.MiscUtils;

import java.io.Serializable;
import java.util.Map;

public class HeaderTheatreModel extends AbsModel<ComponentItem> implements HeaderTheatreContract$Model<ComponentItem> {
    public BasicItemValue itemValue;

    /**
     * True only when the module's extra map holds displayInChannel as 1, and then getImageUrl
     * returns channelBgImg instead of imageUrl.
     */
    public boolean displayInChannel;

    /**
     * Background taken from the bgImg entry of the item's extra map; it replaces imageUrl while
     * displayInChannel is set.
     */
    public String channelBgImg;

    public String title;

    public String subtitle;

    public String desc;

    public Action action;

    /* Width and height in the form "a:b" */
    public String ratio;

    /**
     * Read from the item data's isBottomRoundCorner entry, and only the value 1 counts as a
     * rounded bottom.
     */
    public int bottomRoundCorner;

    public String icon;

    public String bgImg;

    public String logo;

    /**
     * The item's gifImg when that is non-empty, otherwise its img.
     */
    public String imageUrl;

    @Override
    public boolean isBottomRoundCorner() {
        return this.bottomRoundCorner == 1;
    }

    @Override
    public boolean isDisplayInChannel() {
        return this.displayInChannel;
    }

    @Override
    public Action getAction() {
        return this.action;
    }

    @Override
    public String getBgImg() {
        // A null or empty bgImg is returned unchanged. Otherwise noResize=1 is added, joined with
        // & when the URL already has a query and with ? when it does not, and the result is stored
        // back in bgImg.
        if (!TextUtils.isEmpty(this.bgImg)) {
            String url = this.bgImg;
            StringBuilder sb = new StringBuilder();
            if (url.contains("?")) {
                this.bgImg = MiscUtils.appendParam(sb, url, "&noResize=1");
            } else {
                this.bgImg = MiscUtils.appendParam(sb, url, "?noResize=1");
            }
        }
        return this.bgImg;
    }

    @Override
    public String getDesc() {
        return this.desc;
    }

    @Override
    public String getIcon() {
        return this.icon;
    }

    @Override
    public String getImageUrl() {
        return this.displayInChannel ? this.channelBgImg : this.imageUrl;
    }

    @Override
    public String getLogo() {
        return this.logo;
    }

    @Override
    public int[] getRatio() {
        int[] ratioValues = {0, 0};
        // Example: "240:375" gives {240, 375}. Null, empty, or text that does not split into
        // exactly two parts gives {0, 0}. A part that is not an integer makes Integer.parseInt
        // throw NumberFormatException.
        if (!TextUtils.isEmpty(this.ratio) && this.ratio.split(":").length == 2) {
            ratioValues[0] = Integer.parseInt(this.ratio.split(":")[0]);
            ratioValues[1] = Integer.parseInt(this.ratio.split(":")[1]);
        }
        return ratioValues;
    }

    @Override
    public String getSubtitle() {
        return this.subtitle;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        this.itemValue = DebugModule.getBasicItemValue(componentItem);
        Map<String, Serializable> moduleExtra = null;
        // The module extras are read only when the item, its module and a BasicModuleValue
        // property are all present.
        if (!(componentItem == null || componentItem.getModule() == null || !(componentItem.getModule().getProperty() instanceof BasicModuleValue))) {
            moduleExtra = ((BasicModuleValue) componentItem.getModule().getProperty()).extraExtend;
        }
        boolean inChannel = false;
        // Because of String.valueOf, both the number 1 and the text "1" turn the channel flag on.
        if (moduleExtra != null && "1".equals(String.valueOf(moduleExtra.get("displayInChannel")))) {
            inChannel = true;
        }
        this.displayInChannel = inChannel;
        // logo and channelBgImg are cleared on each parse, so values from an earlier item do not
        // stay when the new one lacks them. The other fields keep their earlier values if the item
        // value is null.
        this.logo = null;
        this.channelBgImg = null;
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            this.title = basicItemValue.title;
            this.subtitle = basicItemValue.subtitle;
            this.desc = basicItemValue.desc;
            String gifImg = basicItemValue.gifImg;
            // The gifImg field is preferred over the plain img whenever it is non-empty.
            this.imageUrl = !TextUtils.isEmpty(gifImg) ? this.itemValue.gifImg : this.itemValue.img;
            BasicItemValue basicItemValue2 = this.itemValue;
            if (basicItemValue2.extraExtend != null) {
                this.channelBgImg = String.valueOf(basicItemValue2.extraExtend.get("bgImg"));
            }
            this.bgImg = this.itemValue.bgImg;
            if (basicItemValue2.getData() != null) {
                this.logo = this.itemValue.getData().getString("logo");
            }
            this.icon = this.itemValue.icon;
            // The flag is overwritten only when the data has this key, so without the key the
            // value from an earlier parse stays.
            if (basicItemValue2.getData() != null && this.itemValue.getData().containsKey("isBottomRoundCorner")) {
                this.bottomRoundCorner = this.itemValue.getData().getIntValue("isBottomRoundCorner");
            }
            BasicItemValue basicItemValue3 = this.itemValue;
            this.action = basicItemValue3.action;
            this.ratio = basicItemValue3.ratio;
        }
    }
}
