package com.alibaba.vase.v2.petals.topicheader.view;

import com.youku.arch.v2.pom.feed.property.TopicDetailPageDTO;

/**
 * Implemented by a host activity of the topic page that wants the topic's detail: the header
 * view hands it the DTO each time it binds one.
 */
public interface ICanSetTopicHeaderData {
    void setTopicDetailPageDTO(TopicDetailPageDTO topicDetailPageDTO);
}
