package com.alibaba.vase.v2.petals.advertuc.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.core.media.ad.util.AdUtils2;
import app.vase.stats.report.item.click.AdStatsReporter;

import com.alibaba.vase.v2.petals.advertuc.contract.AdvertContract$Model;
import com.youku.android.ykadsdk.dto.BidDTO;
import com.youku.arch.pom.item.property.PreviewDTO;
import com.youku.arch.pom.item.property.bid.VideoDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.AbsModel;

/**
 * The ad of the play page's big ad card (10057), read from the item's bid like the feed's UC ad
 * card: the item's empty title and image are filled from the bid, and a video ad's first video
 * becomes the item's preview so the feed player can play it.
 */
public class AdvertModel extends AbsModel<ComponentItem> implements AdvertContract$Model<ComponentItem> {
    public ComponentItem item;
    public FeedItemValue itemValue;
    public BidDTO bid;

    @Override
    public void parseModel(ComponentItem item) {
        if (item == null) {
            return;
        }
        this.item = item;
        itemValue = AdStatsReporter.getFeedItemValue(item);
        AdStatsReporter.prepareAdItem(itemValue);
        bid = itemValue != null ? itemValue.bid : null;
        if (hasVideo()) {
            VideoDTO video = bid.mNative.content.video.get(0);
            itemValue.videoUrl = video != null ? video.url : null;
            if (itemValue.preview == null) {
                itemValue.preview = new PreviewDTO();
            }
            itemValue.preview.vid = itemValue.videoUrl;
        }
    }

    @Override
    public ComponentItem getIItem() {
        return item;
    }

    @Override
    public FeedItemValue getItemValue() {
        return itemValue;
    }

    @Override
    public BidDTO getBid() {
        return bid;
    }

    @Override
    public boolean hasVideo() {
        return AdUtils2.hasVideo(bid);
    }

    @Override
    public String getImageUrl() {
        String url = AdUtils2.getBidImageUrl(bid);
        return !TextUtils.isEmpty(url) ? url : (itemValue != null ? itemValue.img : null);
    }

    @Override
    public String getTitle() {
        if (bid != null && bid.mNative != null && bid.mNative.content != null && !TextUtils.isEmpty(bid.mNative.content.title)) {
            return bid.mNative.content.title;
        }
        return itemValue != null ? itemValue.title : null;
    }

    @Override
    public String getSource() {
        return bid != null && bid.mNative != null && bid.mNative.content != null ? bid.mNative.content.source : null;
    }
}
