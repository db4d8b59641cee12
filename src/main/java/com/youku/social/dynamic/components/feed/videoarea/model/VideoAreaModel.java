package com.youku.social.dynamic.components.feed.videoarea.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.item.property.PreviewDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.TopicDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;
import com.youku.social.dynamic.components.feed.videoarea.contract.VideoAreaContract$Model;

import java.util.List;

/**
 * Model of a feed card's video area: the video of the item's preview (id, cover, size "w*h" or
 * "wxh"), the item's action and the item's title and topics.
 */
public class VideoAreaModel extends AbsModel<ComponentItem<FeedItemValue>> implements VideoAreaContract$Model<ComponentItem<FeedItemValue>> {
    public ComponentItem<FeedItemValue> item;
    public FeedItemValue itemValue;

    @Override
    public void parseModel(ComponentItem<FeedItemValue> data) {
        this.item = data;
        this.itemValue = data != null ? data.getProperty() : null;
    }

    private PreviewDTO preview() {
        return itemValue != null ? itemValue.preview : null;
    }

    @Override
    public Action getVideoAction() {
        return itemValue != null ? itemValue.action : null;
    }

    @Override
    public String getVideoCover() {
        PreviewDTO preview = preview();
        if (preview != null && !TextUtils.isEmpty(preview.coverImg)) {
            return preview.coverImg;
        }
        return itemValue != null ? itemValue.img : null;
    }

    @Override
    public int[] getVideoSize() {
        PreviewDTO preview = preview();
        String size = preview != null && !TextUtils.isEmpty(preview.size) ? preview.size : itemValue != null ? itemValue.size : null;
        if (TextUtils.isEmpty(size)) {
            return null;
        }
        String[] parts = size.split("[*xX:,]");
        if (parts.length != 2) {
            return null;
        }
        try {
            int w = Integer.parseInt(parts[0].trim());
            int h = Integer.parseInt(parts[1].trim());
            return w > 0 && h > 0 ? new int[]{w, h} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public List<TopicDTO> getTopics() {
        return itemValue != null ? itemValue.topics : null;
    }

    @Override
    public ComponentItem getIItem() {
        return item;
    }

    @Override
    public boolean isPlayable() {
        return !TextUtils.isEmpty(getVideoId());
    }

    @Override
    public String getVideoId() {
        PreviewDTO preview = preview();
        if (preview == null) {
            return null;
        }
        return !TextUtils.isEmpty(preview.vid) ? preview.vid : preview.majorVid;
    }

    @Override
    public String getVideoTitle() {
        if (itemValue != null && !TextUtils.isEmpty(itemValue.title)) {
            return itemValue.title;
        }
        PreviewDTO preview = preview();
        return preview != null ? preview.title : null;
    }
}
