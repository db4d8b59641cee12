/*
 * Adapts a feed component item for the post area: parseModel stores the item and its FeedItemValue
 * property, and every getter reads that property. The action, pictures and topics getters return
 * null while the property or the field is null, including before parseModel has run.
 */
package com.alibaba.vase.v2.petals.upgcpostarea.model;

import app.core.arch.item.ComponentItem;
import app.feed.util2.FeedUtils;

import com.alibaba.vase.v2.petals.upgcpostarea.contract.UPGCPostAreaContract$Model;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.PictureDTO;
import com.youku.arch.v2.pom.feed.property.TopicDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

import java.util.List;

public class UPGCPostAreaModel extends AbsModel<ComponentItem<FeedItemValue>> implements UPGCPostAreaContract$Model<ComponentItem<FeedItemValue>> {
    public ComponentItem componentItem;
    public FeedItemValue feedItemValue;

    @Override // com.alibaba.vase.v2.petals.upgcpostarea.contract.UPGCPostAreaContract$Model
    public Action getAction() {
        // action is declared on BasicItemValue, so the property is read through that type.
        BasicItemValue basicItemValue = this.feedItemValue;
        if (basicItemValue == null || basicItemValue.action == null) {
            return null;
        }
        return this.feedItemValue.action;
    }

    @Override // com.alibaba.vase.v2.petals.upgcpostarea.contract.UPGCPostAreaContract$Model
    public List<PictureDTO> getPictures() {
        FeedItemValue feedItemValue = this.feedItemValue;
        if (feedItemValue == null || feedItemValue.pictures == null) {
            return null;
        }
        // Returns the property's own list, so changes made through it reach the item.
        return this.feedItemValue.pictures;
    }

    @Override // com.alibaba.vase.v2.petals.upgcpostarea.contract.UPGCPostAreaContract$Model
    public List<TopicDTO> getTopics() {
        FeedItemValue feedItemValue = this.feedItemValue;
        if (feedItemValue == null || feedItemValue.topics == null) {
            return null;
        }
        return this.feedItemValue.topics;
    }

    @Override // com.alibaba.vase.v2.petals.upgcpostarea.contract.UPGCPostAreaContract$Model
    public String getVideoTitle() {
        // Title logic lives in FeedUtils.getTitle; this model adds no null handling of its own.
        return FeedUtils.getTitle(this.feedItemValue);
    }

    @Override
    public void parseModel(ComponentItem<FeedItemValue> componentItem) {
        // componentItem must be non-null here.
        this.feedItemValue = componentItem.getProperty();
        this.componentItem = componentItem;
    }
}
