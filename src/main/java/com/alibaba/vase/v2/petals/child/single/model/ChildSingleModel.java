/*
 * Builds the single-card model from a component item. parseModel reads the component's
 * BasicComponentValue and item list, then copies the action, image, type and several keys from its
 * JSON data into public fields, which the getters return unchanged. When the property or its data
 * is null, only the item list is set, and the other fields keep their earlier values or defaults.
 */
package com.alibaba.vase.v2.petals.child.single.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.child.single.contract.ChildSingleContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

import java.util.List;

public class ChildSingleModel extends AbsModel<ComponentItem> implements ChildSingleContract$Model<ComponentItem> {

    public String buttonImage;

    public String buttonBgColor;

    public String bgColors;

    public String fontColor;

    public String image;

    public List<ComponentItem> itemList;

    public int displayButton;

    /**
     * Default type, kept until parseModel copies the component value's own type.
     */
    public int type = 0x452E;

    public String title;

    public Action action;

    public BasicComponentValue componentValue;

    @Override
    public String getButtonBgColor() {
        return buttonBgColor;
    }

    @Override
    public String getBgColors() {
        return this.bgColors;
    }

    @Override
    public String getFontColor() {
        return fontColor;
    }

    @Override
    public String getButtonImage() {
        return buttonImage;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public Action getAction() {
        return action;
    }

    @Override
    public List<ComponentItem> getItemList() {
        return itemList;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        // The cast expects the component property to be a BasicComponentValue. itemList is set
        // even when parsing stops at the null check below.
        componentValue = (BasicComponentValue) componentItem.getComponent().getProperty();
        itemList = componentItem.getComponent().getItems();
        if (componentValue != null && componentValue.data != null) {
            JSONObject jsonObject = componentValue.data;
            this.action = componentValue.action;
            // gdTitle and fontColor default to null when absent, while the button and background
            // keys default to an empty string; callers that test with TextUtils.isEmpty treat both
            // the same way.
            this.title = DebugModule.optString(jsonObject, "gdTitle", null);

            this.image = componentValue.img;
            this.buttonImage = DebugModule.optString(componentValue.data, "buttonImgV2", "");
            this.buttonBgColor = DebugModule.optString(componentValue.data, "buttonBgColor", "");

            // An absent isDisplayButton reads as 0, which the presenter routes to showCount rather
            // than to a button.
            this.displayButton = DebugModule.optInt(componentValue.data, "isDisplayButton", 0);
            this.bgColors = DebugModule.optString(componentValue.data, "bgColors", "");
            DebugModule.optString(componentValue.data, "iPadTitleImg", "");
            this.fontColor = DebugModule.optString(componentValue.data, "fontColor", null);
            this.type = componentValue.getType();
        }
    }

    @Override
    public int getDisplayButton() {
        return this.displayButton;
    }

    @Override
    public String getImage() {
        return this.image;
    }
}
