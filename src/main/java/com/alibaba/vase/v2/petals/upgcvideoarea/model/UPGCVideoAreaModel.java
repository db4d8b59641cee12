/*
 * Holds one feed item's data for a video area card: parseModel stores the item and its
 * FeedItemValue property, and the getters read fields of that value. Most getters return null, or
 * false in the case of isHorizontal, when the value or a nested player or stream object is
 * missing. The cover and title are read through FeedUtils, which receives the value as it is,
 * without a null check. parseModel must run before any getter, because both fields start out null.
 */
package com.alibaba.vase.v2.petals.upgcvideoarea.model;

import app.feed.util2.FeedUtils;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.upgcvideoarea.contract.UPGCVideoAreaContract$Model;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.TopicDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

import java.util.List;

public class UPGCVideoAreaModel extends AbsModel<ComponentItem<FeedItemValue>> implements UPGCVideoAreaContract$Model<ComponentItem<FeedItemValue>> {
    public ComponentItem item;
    public FeedItemValue itemValue;

    @Override // com.alibaba.vase.v2.petals.upgcvideoarea.contract.UPGCVideoAreaContract$Model
    public Action getAction() {
        if (this.itemValue == null) {
            return null;
        }
        return this.itemValue.action;
    }

    @Override
    public ComponentItem getIItem() {
        return this.item;
    }

    @Override // com.alibaba.vase.v2.petals.upgcvideoarea.contract.UPGCVideoAreaContract$Model
    public FeedItemValue getItemValue() {
        return this.itemValue;
    }

    @Override // com.alibaba.vase.v2.petals.upgcvideoarea.contract.UPGCVideoAreaContract$Model
    public List<TopicDTO> getTopics() {
        // Missing topics give null rather than an empty list, so callers must check for null.
        if (this.itemValue == null || this.itemValue.topics == null) {
            return null;
        }
        return this.itemValue.topics;
    }

    @Override // com.alibaba.vase.v2.petals.upgcvideoarea.contract.UPGCVideoAreaContract$Model
    public String getVideoCover() {
        return FeedUtils.getImageUrl(this.itemValue);
    }

    @Override // com.alibaba.vase.v2.petals.upgcvideoarea.contract.UPGCVideoAreaContract$Model
    public String getVideoTitle() {
        return FeedUtils.getTitle(this.itemValue);
    }

    @Override // com.alibaba.vase.v2.petals.upgcvideoarea.contract.UPGCVideoAreaContract$Model
    public String getSummary() {
        if (this.itemValue == null) {
            return null;
        }
        return this.itemValue.summary;
    }

    /**
     * componentItem must not be null, or this method throws. A null property leaves itemValue
     * null, and the null-checking getters then return null.
     */
    @Override
    public void parseModel(ComponentItem<FeedItemValue> componentItem) {
        this.itemValue = componentItem.getProperty();
        this.item = componentItem;
    }

    /**
     * Returns a new two-element array holding the stream width and then the height, for example
     * {1920, 1080}; returns null when itemValue, player or upsStream is absent.
     */
    @Override // com.alibaba.vase.v2.petals.upgcvideoarea.contract.UPGCVideoAreaContract$Model
    public int[] getVideoSize() {
        if (this.itemValue == null || this.itemValue.player == null || this.itemValue.player.upsStream == null) {
            return null;
        }
        return new int[]{this.itemValue.player.upsStream.width, this.itemValue.player.upsStream.height};
    }

    /**
     * Reads the stream's own horizontal flag rather than comparing its width and height, and
     * returns false when any of the data is missing.
     */
    @Override // com.alibaba.vase.v2.petals.upgcvideoarea.contract.UPGCVideoAreaContract$Model
    public boolean isHorizontal() {
        if (this.itemValue == null || this.itemValue.player == null || this.itemValue.player.upsStream == null) {
            return false;
        }
        return this.itemValue.player.upsStream.horizontal;
    }
}
