/*
 * Wraps the FeedItemValue carried by a component item and answers the topic getters from it.
 * parseModel must run before the getters. Until then feedItem is null, and the reasons, title and
 * image getters return null. The action is looked up from the same feedItem through DebugModule.
 */
package com.alibaba.vase.v2.petals.zalmerex.topic.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.zalmerex.topic.contract.ZalmeRexTopicContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.AbsModel;

import java.util.ArrayList;

public class ZalmeRexTopicModel extends AbsModel<ComponentItem> implements ZalmeRexTopicContract$Model<ComponentItem> {

    public FeedItemValue feedItem;

    @Override
    public void parseModel(ComponentItem data) {
        // When data is null or its property is not a FeedItemValue, feedItem keeps whatever it
        // held before.
        if(data != null && (data.getProperty() instanceof FeedItemValue)){
            feedItem = (FeedItemValue)data.getProperty();
        }
    }

    @Override
    public Action getAction() {
        return DebugModule.getActionFromBasicItem(feedItem);
    }

    @Override
    public ArrayList<Reason> getReasons() {
        // Returns the stored list itself, not a copy; the view reads only its first entry.
        return feedItem != null ? feedItem.reasons : null;
    }

    @Override
    public String getTitle() {
        return feedItem != null ? feedItem.title : null;
    }

    @Override
    public String getImageUrl() {
        // Prefer the animated image when one is provided
        return feedItem != null ? TextUtils.isEmpty(feedItem.gifImg) ? feedItem.img : feedItem.gifImg : null;
    }
}
