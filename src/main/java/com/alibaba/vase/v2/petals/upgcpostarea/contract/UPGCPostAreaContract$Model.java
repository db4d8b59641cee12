/*
 * Read-only data the post-area presenter pulls from its model: the click action, the pictures, the
 * topics and the title text.
 */
package com.alibaba.vase.v2.petals.upgcpostarea.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.feed.property.PictureDTO;
import com.youku.arch.v2.pom.feed.property.TopicDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

import java.util.List;

public interface UPGCPostAreaContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();

    List<PictureDTO> getPictures();

    List<TopicDTO> getTopics();

    String getVideoTitle();
}
