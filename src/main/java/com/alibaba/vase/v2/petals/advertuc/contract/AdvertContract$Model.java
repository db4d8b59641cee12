package com.alibaba.vase.v2.petals.advertuc.contract;

import app.core.arch.item.ComponentItem;

import com.youku.android.ykadsdk.dto.BidDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.IContract$Model;

/**
 * The ad of the play page's big ad card: the item's bid (its native content gives image, title,
 * source and video).
 */
public interface AdvertContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    ComponentItem getIItem();

    FeedItemValue getItemValue();

    /** Null when the item carries no ad. */
    BidDTO getBid();

    boolean hasVideo();

    String getImageUrl();

    String getTitle();

    String getSource();
}
