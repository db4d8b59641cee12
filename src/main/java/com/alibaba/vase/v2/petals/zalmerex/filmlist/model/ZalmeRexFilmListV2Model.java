/*
 * Adapts a component item into the second-version film-list model by keeping its FeedItemValue
 * property and reading the card fields from it on demand. Beside the fields of the first model, it
 * exposes scene info and an animation flag taken from extraExtend. parseModel must run before the
 * getters; until then they return null or false, except getAction.
 */
package com.alibaba.vase.v2.petals.zalmerex.filmlist.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.zalmerex.filmlist.contract.ZalmeRexFilmListV2Contract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.SceneInfoDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.AbsModel;

import java.util.ArrayList;

public class ZalmeRexFilmListV2Model extends AbsModel<ComponentItem> implements ZalmeRexFilmListV2Contract$Model<ComponentItem> {

    /**
     * Set only by parseModel; an item without a FeedItemValue leaves the previous value in place.
     */
    public FeedItemValue feedItem;


    @Override
    public ArrayList<Reason> getReasons() {
        return feedItem != null ? feedItem.reasons : null;
    }

    @Override
    public Action getAction() {
        return DebugModule.getActionFromBasicItem(feedItem);
    }

    @Override
    public String getImageUrl() {
        // Uses gifImg when it is non-empty, otherwise img; e.g. gifImg "x.gif" wins over any img.
        return feedItem != null ?(!TextUtils.isEmpty(feedItem.gifImg) ? feedItem.gifImg : feedItem.img) : null;
    }

    @Override
    public String getTitle() {
        return feedItem != null ? feedItem.title : null;
    }


    @Override
    public SceneInfoDTO getSceneInfo() {
        return feedItem != null ? feedItem.sceneInfo : null;
    }

    @Override
    public boolean isAnim() {
        // True only when extraExtend holds the key isAnim and its value, turned into a string, is
        // exactly "1". So Integer 1 and the string "1" count, while "true", 1.0 (which becomes
        // "1.0") and a null value (which becomes "null") do not.
        return feedItem != null && feedItem.extraExtend != null && feedItem.extraExtend.containsKey("isAnim") && "1".equals(String.valueOf(feedItem.extraExtend.get("isAnim")));
    }

    @Override
    public void parseModel(ComponentItem data) {
        // A null property fails instanceof too, so it is dropped like any other type.
        if (data == null || !(data.getProperty() instanceof FeedItemValue)) {
            return;
        }
        feedItem = (FeedItemValue) data.getProperty();
    }
}
