/*
 * Read side of an animated feed card's data: display strings, the click action and raw item value,
 * plus a favorite flag. hasFavor tells whether a favorite record exists at all, isFavor gives its
 * state, and setFavor changes that state in place.
 */
package com.alibaba.vase.v2.petals.feedanim.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface FeedAnimViewContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    String getBottomHintTitle();

    String getCoverUrl();

    String getShowTitle();

    String getShowImage();

    String getReasonTextColor();

    String getReasonTitle();

    String getShowDesc();

    String getGuidanceDesc();

    String getScore();

    boolean hasFavor();

    String getTrackType();

    Action getAction();

    FeedItemValue getItemValue();

    String getTitle();

    boolean isFavor();

    void setFavor(boolean isFavor);

    String getFavorId();
}
