/*
 * Turns a ComponentItem carrying a FeedItemValue into the V3 rank card's data: title, subtitle,
 * mark, image URL, action and the rank entry map. parseModel caches the value, its action and its
 * itemData. Until then the text and mark getters return null, while getUrl reads the cached value
 * without a null check.
 */
package com.alibaba.vase.v2.petals.doublefeedrank.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.doublefeedrank.contract.ZalmeRexRankContractV3$Model;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsModel;

import java.util.Map;

public class ZalmeRexRankModelV3 extends AbsModel<ComponentItem> implements ZalmeRexRankContractV3$Model<ComponentItem> {
    public ComponentItem model;
    public FeedItemValue itemValue;
    public Action action;
    public Map<Integer, BasicItemValue> itemData;

    @Override
    public String getTitle() {
        return itemValue != null ? itemValue.title : null;
    }

    @Override
    public String getSubtitle() {
        return itemValue != null ? itemValue.subtitle : null;
    }

    @Override
    public Mark getMark() {
        return itemValue != null ? itemValue.mark : null;
    }

    @Override
    public String getUrl() {
        String str;
        // Picks gifImg, then img; if both are empty and itemData has entries, it uses the image of
        // the entry under key 0. For example, with empty gifImg and img and itemData {0: X}, it
        // returns X.img; with no entry under key 0, it returns the empty str.
        if (!TextUtils.isEmpty(itemValue.gifImg)) {
            str = itemValue.gifImg;
        } else {
            str = itemValue.img;
        }
        if (TextUtils.isEmpty(str)) {
            Map<Integer, BasicItemValue> map = itemData;
            if (map != null && map.size() > 0) {
                BasicItemValue basicItemValue = itemData.get(0);
                if (basicItemValue != null) {
                    return basicItemValue.img;
                }
                return str;
            }
        }
        return str;
    }

    @Override
    public Action getAction() {
        return action;
    }

    @Override
    public Map<Integer, BasicItemValue> getItemData() {
        return itemData;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        // Nothing is reset when the property is not a FeedItemValue, so fields from an earlier
        // parse remain and only model changes.
        if (componentItem != null && componentItem.getProperty() instanceof FeedItemValue) {
            this.itemValue = (FeedItemValue) componentItem.getProperty();
            this.action = this.itemValue.action;
            this.itemData = this.itemValue.itemData;
        }
        this.model = componentItem;
    }
}
