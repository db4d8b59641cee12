package com.youku.social.dynamic.components.feed.postarea.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.ActivityData;
import com.youku.arch.v2.pom.feed.property.PlayShareDTO;
import com.youku.arch.v2.pom.feed.property.TopicDTO;
import com.youku.arch.v2.pom.feed.property.VoteVO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;
import com.youku.social.dynamic.components.feed.postarea.contract.PostAreaContract$Model;

import java.util.List;

/** Model of a feed card's post area, read from the card's item. */
public class PostAreaModel extends AbsModel<ComponentItem<FeedItemValue>> implements PostAreaContract$Model<ComponentItem<FeedItemValue>> {
    public ComponentItem<FeedItemValue> item;
    public FeedItemValue itemValue;

    @Override
    public void parseModel(ComponentItem<FeedItemValue> data) {
        this.item = data;
        this.itemValue = data != null ? data.getProperty() : null;
    }

    @Override
    public FeedItemValue getItemValue() {
        return itemValue;
    }

    @Override
    public ComponentItem getIItem() {
        return item;
    }

    /** The post's title, else its text (summary, content). */
    @Override
    public String getPostTitle() {
        if (itemValue == null) {
            return null;
        }
        if (!TextUtils.isEmpty(itemValue.title)) {
            return itemValue.title;
        }
        return !TextUtils.isEmpty(itemValue.summary) ? itemValue.summary : itemValue.content;
    }

    @Override
    public List<TopicDTO> getTopics() {
        return itemValue != null ? itemValue.topics : null;
    }

    @Override
    public PlayShareDTO getPlayShare() {
        return itemValue != null ? itemValue.playShare : null;
    }

    @Override
    public ActivityData getActivityData() {
        return itemValue != null ? itemValue.activityData : null;
    }

    @Override
    public VoteVO getVote() {
        return itemValue != null ? itemValue.votes : null;
    }

    @Override
    public Action getPostAction() {
        return itemValue != null ? itemValue.action : null;
    }
}
