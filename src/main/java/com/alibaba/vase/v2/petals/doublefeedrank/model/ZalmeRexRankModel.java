/*
 * Turns a ComponentItem whose property is a FeedItemValue into the values the rank card shows.
 * parseModel caches that FeedItemValue and its action, and the getters read from the cache.
 * getTitle, getRankList and getUrl therefore need parseModel to have found a FeedItemValue first.
 */
package com.alibaba.vase.v2.petals.doublefeedrank.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.doublefeedrank.contract.ZalmeRexRankContract$Model;
import com.youku.arch.pom.item.property.SceneInfoDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

import java.util.ArrayList;
import java.util.List;

public class ZalmeRexRankModel extends AbsModel<ComponentItem> implements ZalmeRexRankContract$Model<ComponentItem> {
    public ComponentItem model;
    public FeedItemValue itemValue;
    public Action action;

    @Override
    public SceneInfoDTO getTitle() {
        return itemValue.sceneInfo;
    }

    @Override
    public List<String> getRankList() {
        List<String> list = this.itemValue.rankList;
        ArrayList<String> arrayList = new ArrayList<>();
        if (list != null) {
            for (String str : list) {
                if (!TextUtils.isEmpty(str)) {
                    arrayList.add(str);
                }
            }
        }
        return arrayList;
    }

    @Override
    public String getUrl() {
        // Prefers the animated image and falls back to the static one, which may itself be empty.
        if (!TextUtils.isEmpty(itemValue.gifImg)) {
            return itemValue.gifImg;
        }
        return itemValue.img;
    }

    @Override
    public Action getAction() {
        return action;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        // When the property is not a FeedItemValue, itemValue and action keep whatever an earlier
        // parse stored, but model is still replaced.
        if (componentItem != null && componentItem.getProperty() instanceof FeedItemValue) {
            itemValue = (FeedItemValue) componentItem.getProperty();
            action = ((BasicItemValue) itemValue).action;
        }
        model = componentItem;
    }
}
