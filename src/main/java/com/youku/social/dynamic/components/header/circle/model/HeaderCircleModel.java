/*
 * Reads a circle header's fields from the item's basic value during parseModel and serves them
 * through the contract getters. Circle getters return null when no circle is set. Tag and shadow
 * color are read live from the stored item value on each call.
 */
package com.youku.social.dynamic.components.header.circle.model;

import app.core.arch.item.ComponentItem;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.property.CircleDTO;
import com.youku.arch.v2.view.AbsModel;
import com.youku.social.dynamic.components.header.circle.contract.HeaderCircleContract$Model;

public class HeaderCircleModel extends AbsModel<ComponentItem> implements HeaderCircleContract$Model<ComponentItem> {
    public String imageUrl;
    public BasicItemValue itemValue;
    public String subtitle;
    public String title;
    public boolean bottomRoundCorner;
    public CircleDTO circle;

    @Override
    public String getCircleImage() {
        if (circle != null) {
            return circle.img;
        }
        return null;
    }

    @Override
    public String getCircleSubtitle() {
        if (circle != null) {
            return circle.subtitle;
        }
        return null;
    }

    @Override
    public String getCircleTitle() {
        if (circle != null) {
            return circle.title;
        }
        return null;
    }

    @Override
    public CircleDTO getCircle() {
        return circle;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getShadowColor() {
        // Returns any non-null extraExtend value as text through String.valueOf, whatever its
        // stored type.
        if (itemValue != null && itemValue.extraExtend != null && itemValue.extraExtend.get("shadowColor") != null) {
            return String.valueOf(itemValue.extraExtend.get("shadowColor"));
        }
        return null;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String getTag() {
        if (itemValue != null) {
            return itemValue.label;
        }
        return null;
    }

    @Override
    public String getTitle() {
        return title;
    }


    @Override
    public void parseModel(ComponentItem componentValue) {
        // When no basic value is found, fields keep whatever a previous parse left rather than
        // being reset.
        itemValue = DebugModule.getBasicItemValue(componentValue);
        if (itemValue != null) {
            title = itemValue.title;
            subtitle = itemValue.subtitle;
            imageUrl = itemValue.img;
            circle = itemValue.circle;
            // The flag changes only when the key is present: "1" gives true and any other value
            // gives false. When the key is absent, the earlier value is kept, which is false on a
            // fresh model.
            if (itemValue.getData().containsKey("isBottomRoundCorner")) {
                bottomRoundCorner = "1".equals(itemValue.getData().getString("isBottomRoundCorner"));
            }
        }
    }

    @Override
    public boolean isBottomRoundCorner() {
        return bottomRoundCorner;
    }

}
