package com.youku.social.dynamic.components.feed.commoncontainer;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.item.property.PreviewDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

/**
 * Model of a common feed card's container. The card is a post card unless a subclass enables the
 * video area; the comment area shows when the item carries a highlighted comment.
 */
public class CommonContainerModel extends AbsModel<ComponentItem<FeedItemValue>> implements CommonContainerContract$Model<ComponentItem<FeedItemValue>> {
    public FeedItemValue itemValue;

    @Override
    public void parseModel(ComponentItem<FeedItemValue> data) {
        this.itemValue = data != null ? data.getProperty() : null;
    }

    @Override
    public FeedItemValue getItemValue() {
        return itemValue;
    }

    @Override
    public Action getItemAction() {
        return itemValue != null ? itemValue.action : null;
    }

    @Override
    public boolean isFakeCard() {
        PreviewDTO preview = itemValue != null ? itemValue.preview : null;
        return preview != null && TextUtils.isEmpty(preview.postId) && TextUtils.isEmpty(preview.vid)
                && TextUtils.isEmpty(preview.majorVid);
    }

    @Override
    public boolean isVideoCard() {
        return isVideoAreaEnabled();
    }

    @Override
    public boolean isVideoAreaEnabled() {
        return false;
    }

    @Override
    public boolean isCommentEnabled() {
        return itemValue != null && itemValue.coolCommentItem != null;
    }

    @Override
    public boolean isAttitudeEnabled() {
        return itemValue != null && itemValue.like != null;
    }
}
