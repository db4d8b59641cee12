/*
 * Model contract for the topic header, giving the presenter the topic id and the topic detail page
 * data.
 */
package com.alibaba.vase.v2.petals.topicheader.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.feed.property.TopicDetailPageDTO;
import com.youku.arch.v2.view.IContract$Model;

public interface TopicHeaderViewContract$Model<DTO, D extends ComponentItem> extends IContract$Model<D> {
    String getTopicId();

    TopicDetailPageDTO getDTO();
}
