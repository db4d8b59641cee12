package com.alibaba.vase.v2.petals.topicheader.contract;

import app.core.arch.item.ComponentItem;
import app.follow.event.FollowEvent;

import com.youku.arch.v2.view.IContract$Presenter;

import io.reactivex.functions.Consumer;

/**
 * It also consumes FollowEvent, so follow changes can arrive through the Consumer2 callback as
 * well as setFollowed.
 */
public interface TopicHeaderViewContract$Presenter<M extends TopicHeaderViewContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D>, Consumer<FollowEvent> {
    void onAction(String value);

    void onRefresh();

    void setFollowed(boolean followed);

    /** The topic id the header view read from the page's launch intent ("Id"); may be null. */
    void setTopicId(String topicId);
}
