/*
 * Turns one component item's BasicItemValue into the values the nav item presenter reads.
 * parseModel has to run first, because it stores the item's property as itemValue and every getter
 * reads that field. Image URLs ending in .gif get GIF query flags, and the duration comes from the
 * parent's data in seconds.
 */
package com.alibaba.vasecommon.petals.navh.model;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.petals.navh.contract.PhoneNavItemContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsModel;

public class PhoneNavItemModel extends AbsModel<ComponentItem> implements PhoneNavItemContract$Model<ComponentItem> {
    public BasicItemValue itemValue;

    @Override
    public String getSubtitle() {
        return itemValue != null ? itemValue.subtitle : null;
    }

    @Override
    public Action getAction() {
        return DebugModule.getActionFromBasicItem(itemValue);
    }

    @Override
    public int getDuration() {
        // The parent's duration is in seconds and is returned in milliseconds, so 3 becomes 3000.
        // Without the key the default is 4000.
        if (itemValue.getParent().data.containsKey("duration")) {
            return itemValue.getParent().data.getIntValue("duration") *1000;
        }
        return 4 * 1000;
    }

    @Override
    public String getImgUrl() {
        // A non-empty gifImg is chosen over img. Only URLs ending in .gif get the fixed flag
        // string appended, and other URLs or null pass through unchanged.
        String imgUrl = !TextUtils.isEmpty(itemValue.gifImg) ? itemValue.gifImg : itemValue.img;
        return imgUrl != null && imgUrl.endsWith(".gif") ? MiscUtils.concat(imgUrl, "?isGif=1&noResize=1&noWebp=1&noQuality=/quality,") : imgUrl;
    }

    @Override
    public Mark getMark() {
        return itemValue != null ? itemValue.mark : null;
    }

    @Override
    public String getTitle() {
        return itemValue != null ? itemValue.title :null;
    }

    @Override
    public String getLongGifImg() {
        // Returns an empty string, not null, when itemValue, the key or its value is missing or
        // empty.
        if (itemValue != null &&
                itemValue.data.containsKey("longGifImg")
                && !TextUtils.isEmpty(itemValue.data.getString("longGifImg"))) {
            return itemValue.data.getString("longGifImg");
        }
        return "";
    }

    @Override
    public void parseModel(ComponentItem data) {
        // The cast means a property of any type other than BasicItemValue throws
        // ClassCastException here.
        this.itemValue = (BasicItemValue) data.getProperty();
    }
}
