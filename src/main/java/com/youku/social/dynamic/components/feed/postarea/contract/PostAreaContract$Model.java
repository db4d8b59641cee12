package com.youku.social.dynamic.components.feed.postarea.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.ActivityData;
import com.youku.arch.v2.pom.feed.property.PlayShareDTO;
import com.youku.arch.v2.pom.feed.property.TopicDTO;
import com.youku.arch.v2.pom.feed.property.VoteVO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

import java.util.List;

/**
 * Model of a feed card's post area: the post's title, topics, play-share and activity entries, its
 * vote and its action.
 */
public interface PostAreaContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    FeedItemValue getItemValue();

    ComponentItem getIItem();

    String getPostTitle();

    List<TopicDTO> getTopics();

    PlayShareDTO getPlayShare();

    ActivityData getActivityData();

    VoteVO getVote();

    Action getPostAction();
}
