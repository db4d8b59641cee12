/*
 * Adapts a ComponentItem to the theater tail model. parseModel keeps the item's BasicItemValue
 * property, and each getter reads from it. Missing data is handled per type: strings fall back to
 * "", flags to false and the action to null. setFavor changes only the in-memory favorite flag.
 */
package com.alibaba.vase.v2.petals.tailalltheater.model;

import app.log3.Logger2;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.tailalltheater.contract.TailAllTheaterContract$Model;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

public class TailAllTheaterModel extends AbsModel<ComponentItem> implements TailAllTheaterContract$Model<ComponentItem> {

    /**
     * Stays null until parseModel receives data whose property is a BasicItemValue.
     */
    public BasicItemValue itemValue;
    public ComponentItem data;

    @Override
    public String getImageUrl() {
        if (itemValue != null) {
            return itemValue.img;
        } else {
            return "";
        }
    }

    @Override
    public String getDesc() {
        if (itemValue != null) {
            return itemValue.desc;
        } else {
            return "";
        }
    }

    @Override
    public String getTitle() {
        if (itemValue != null) {
            return itemValue.title;
        } else {
            return "";
        }
    }

    /**
     * Empty when either the item value or its favor data is absent, which makes the presenter's id
     * match fail.
     */
    @Override
    public String getFavorId() {
        if (itemValue != null && itemValue.favor != null) {
            return itemValue.favor.id;
        }
        return "";
    }

    @Override
    public String getFavorType() {
        if (itemValue != null && itemValue.favor != null) {
            return itemValue.favor.type;
        }
        return "";
    }

    @Override
    public boolean isFavor() {
        if (itemValue != null && itemValue.favor != null) {
            return itemValue.favor.isFavor;
        }
        return false;
    }

    @Override
    public Action getAction() {
        if (itemValue != null && itemValue.action != null) {
            return itemValue.action;
        }
        // Null means the card has no action, and the presenter then ignores card clicks.
        return null;
    }

    @Override
    public boolean hasFavor() {
        return itemValue != null && itemValue.favor != null;
    }

    @Override
    public void setFavor(boolean isFavor) {
        if (itemValue != null && itemValue.favor != null) {
            // Only the local flag changes; no request is made here.
            itemValue.favor.isFavor = isFavor;
        }
        Logger2.logWithCaller("cyy", itemValue.favor);
    }

    @Override
    public void parseModel(ComponentItem data) {

        // A property of another type leaves the previous itemValue in place, but data is always
        // replaced, even by null.
        if(data!=null && data.getProperty() instanceof BasicItemValue) {
            itemValue = (BasicItemValue) data.getProperty();
        }
        this.data = data;
    }
}
