/*
 * View contract for the topic header: it binds topic detail data, redraws itself on request and
 * shows the follow state.
 */
package com.alibaba.vase.v2.petals.topicheader.contract;

import com.youku.arch.v2.pom.feed.property.TopicDetailPageDTO;
import com.youku.arch.v2.view.IContract$View;

public interface TopicHeaderViewContract$View<DTO, P extends TopicHeaderViewContract$Presenter> extends IContract$View<P> {
    void refreshView();

    void bindData(TopicDetailPageDTO topicDetailPageDTO);

    void onFollow(boolean followed);
}
