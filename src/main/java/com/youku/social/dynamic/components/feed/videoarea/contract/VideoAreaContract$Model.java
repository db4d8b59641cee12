/*
 * The data a video feed area reads from its model: the tap action, cover, size, topics, underlying
 * item, playability, id and title. Any item type extending ComponentItem can back it.
 */
package com.youku.social.dynamic.components.feed.videoarea.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.feed.property.TopicDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

import java.util.List;

public interface VideoAreaContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    public Action getVideoAction();

    public String getVideoCover();

    public int[] getVideoSize();

    public List<TopicDTO> getTopics();

    public ComponentItem getIItem();

    public boolean isPlayable();

    public String getVideoId();

    public String getVideoTitle();
}
