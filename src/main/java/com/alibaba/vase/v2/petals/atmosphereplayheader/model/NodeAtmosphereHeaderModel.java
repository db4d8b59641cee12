/*
 * Turns a component item into header data. parseModel caches the item's basic value, copies its
 * title and subtitle, and reads the in-channel flag from the module's properties. The getters read
 * the cached value on each call and fall back to null or white when data is absent. getImg
 * switches its source on the in-channel flag, so parseModel must run before any getter.
 */
package com.alibaba.vase.v2.petals.atmosphereplayheader.model;

import android.util.Pair;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.atmosphereplayheader.contract.NodeAtmosphereHeaderContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

import java.io.Serializable;
import java.util.Map;

public class NodeAtmosphereHeaderModel extends AbsModel<ComponentItem> implements NodeAtmosphereHeaderContract$Model<ComponentItem> {
    /**
     * data字段
     */
    public BasicItemValue itemValue;

    /**
     * topic首页的主标题
     */
    public String title;

    /**
     * topic首页的主标题下的描述信息。
     */
    public String subtitle;
    /**
     * True only when the module property's extraExtend holds displayInChannel whose string form is
     * "1". It is reassigned on every parseModel call.
     */
    public boolean displayInChannel;

    @Override
    public String getBgColor() {
        // Returns null when the item value, its data map or the bgColor key is missing, and the
        // view then falls back to a fixed color.
        if (itemValue != null && itemValue.getData() != null && itemValue.getData().containsKey("bgColor")) {
            return itemValue.getData().getString("bgColor");
        }
        return null;
    }

    @Override
    public Pair<String, String> getBgImgAndLogo() {
        if (itemValue != null && itemValue.getData() != null) {
            String logo = itemValue.getData().getString("logo");
            // The background image comes from the item value's own field, while the logo comes
            // from its data map. Either half of the pair may be null.
            String bgImg = this.itemValue.bgImg;
            return new Pair<>(bgImg, logo);
        }
        return null;
    }

    @Override
    public String getTextColor() {
        if (this.itemValue != null && itemValue.getData() != null && itemValue.getData().containsKey("textColor")) {
            return this.itemValue.getData().getString("textColor");
        }
        // White text is the default when no textColor is supplied.
        return "#FFFFFF";
    }

    @Override
    public boolean isDisplayInChannel() {
        return displayInChannel;
    }

    @Override
    public Action getAction() {
        return DebugModule.getActionFromBasicItem(this.itemValue);
    }

    @Override
    public String getImg() {
        if (this.itemValue != null) {
            // Outside a channel the item's img is used. Inside one, only the bgImg entry of the
            // item's extraExtend is used, and otherwise the result is null.
            if (!displayInChannel) {
                return this.itemValue.img;
            } else if (this.itemValue.extraExtend != null
                    && this.itemValue.extraExtend.containsKey("bgImg")) {
                return (String) this.itemValue.extraExtend.get("bgImg");
            }
        }
        return null;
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
        if (itemValue != null) {
            this.title = itemValue.title;
            this.subtitle = itemValue.subtitle;
        }

        if (componentItem != null && componentItem.getModule() != null
                && componentItem.getModule().getProperty() instanceof BasicModuleValue) {
            final Map<String, Serializable> map = ((BasicModuleValue) componentItem.getModule().getProperty()).extraExtend;
            // String.valueOf lets both the string "1" and the integer 1 match. A missing key
            // becomes "null" and gives false.
            this.displayInChannel = map != null && "1".equals(String.valueOf(map.get("displayInChannel")));
        } else {
            displayInChannel = false;
        }
    }
}
