/*
 * Adapts a component item into the film-list model by keeping its FeedItemValue property and
 * reading the card fields from it on demand. parseModel must run before the getters. Until
 * parseModel finds a FeedItemValue, every getter except getAction returns null.
 */
package com.alibaba.vase.v2.petals.zalmerex.filmlist.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.zalmerex.filmlist.contract.ZalmeRexFilmListContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.AbsModel;

import java.util.ArrayList;

public class ZalmeRexFilmListModel extends AbsModel<ComponentItem> implements ZalmeRexFilmListContract$Model<ComponentItem>{

    /**
     * Set only by parseModel; a later item without a FeedItemValue leaves the previous value in
     * place, so the card keeps showing the old fields.
     */
    public FeedItemValue feedItem;

    @Override
    public ArrayList<Reason> getReasons() {
        return feedItem != null ? feedItem.reasons : null;
    }

    @Override
    public String getCardBg() {
        return feedItem != null ? feedItem.cardBg : null;
    }

    @Override
    public Action getAction() {
        return DebugModule.getActionFromBasicItem(feedItem);
    }

    @Override
    public String getImageUrl() {
        // Prefers the animated image: gifImg when it is non-empty, otherwise img; e.g. gifImg ""
        // and img "a.jpg" give "a.jpg".
        return feedItem != null ? (TextUtils.isEmpty(feedItem.gifImg) ? feedItem.img : feedItem.gifImg) : null;
    }

    @Override
    public String getTitle() {
        return feedItem != null ? feedItem.title : null;
    }

    @Override
    public void parseModel(ComponentItem data) {
        // A null property also fails the instanceof test, so it is rejected the same way as a
        // property of another type.
        if (data == null || !(data.getProperty() instanceof FeedItemValue)) {
            return ;
        }
        feedItem = (FeedItemValue) data.getProperty();
    }
}
