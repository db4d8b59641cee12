/*
 * Turns one component item's BasicItemValue into the values for the second-variant nav item view.
 * parseModel stores the property as itemValue, and every getter reads that field. The ratio and
 * scale come from the item's extraExtend map with fixed fallbacks. Image URLs get the same GIF
 * handling as in PhoneNavItemModel.
 */
package com.alibaba.vasecommon.petals.navh.model;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.vasecommon.petals.navh.contract.PhoneNavItemContractV2$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsModel;

public class PhoneNavItemModelV2 extends AbsModel<ComponentItem> implements PhoneNavItemContractV2$Model<ComponentItem> {
    public BasicItemValue itemValue;

    @Override
    public String getRatio() {
        // Joins width and height from extraExtend as "width:height", so 120 and 90 give "120:90".
        // If either key is absent, the default 74:66 is used.
        if (itemValue != null && itemValue.extraExtend != null && itemValue.extraExtend.get("width") != null && itemValue.extraExtend.get("height") != null) {
            return String.valueOf(itemValue.extraExtend.get("width")) + ":" + String.valueOf(itemValue.extraExtend.get("height"));
        }
        return "74:66";
    }

    @Override
    public Action getAction() {
        return DebugModule.getActionFromBasicItem(itemValue);
    }

    @Override
    public String getImgUrl() {
        // A non-empty gifImg is chosen over img, and only URLs ending in .gif get the GIF flags
        // appended.
        String imgUrl = !TextUtils.isEmpty(itemValue.gifImg) ? itemValue.gifImg : itemValue.img;
        return imgUrl != null && imgUrl.endsWith(".gif") ? MiscUtils.concat(imgUrl, "?isGif=1&noResize=1&noWebp=1&noQuality=/quality,") : imgUrl;
    }

    @Override
    public Mark getMark() {
        return itemValue.mark;
    }

    @Override
    public float getScale() {
        if (itemValue != null && itemValue.extraExtend != null && itemValue.extraExtend.get("scale") != null) {
            // The value is turned into a string before parsing, so both numbers and numeric
            // strings work, and "1.5" gives 1.5f. Values that cannot be parsed fall through to 1f,
            // and the stack trace is printed only in debug builds.
            String s = String.valueOf(itemValue.extraExtend.get("scale"));
            try {
                return Float.parseFloat(s);
            } catch (Throwable t) {
                if (DebugConfig.isDebug()) {
                    t.printStackTrace();
                }
            }
        }
        return 1f;
    }

    @Override
    public String getTitle() {
        return itemValue.title;
    }

    @Override
    public void parseModel(ComponentItem data) {
        this.itemValue = (BasicItemValue) data.getProperty();
    }

}
