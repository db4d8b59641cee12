/*
 * Declares the data a video area card reads from its model: the item and its feed value, the click
 * action, the title, summary and cover strings, the topics, the player size as an int array, and
 * whether the video is horizontal.
 */
package com.alibaba.vase.v2.petals.upgcvideoarea.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.TopicDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

import java.util.List;

public interface UPGCVideoAreaContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();

    ComponentItem getIItem();

    FeedItemValue getItemValue();

    String getSummary();

    List<TopicDTO> getTopics();

    String getVideoCover();

    int[] getVideoSize();

    String getVideoTitle();

    boolean isHorizontal();
}
