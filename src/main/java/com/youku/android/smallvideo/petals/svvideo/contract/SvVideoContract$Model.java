/*
 * Declares what a short-video card can read from its data: owner, video size and duration, cover,
 * labels, corner sign, follow state and the raw feed item value behind them. setFollowed and
 * markFakeUpdated are its two mutators, and isMock is derived from getItemValue rather than
 * stored.
 */
package com.youku.android.smallvideo.petals.svvideo.contract;

import app.smallvideo.player.model.ButtonActionData;
import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.CornerSignDTO;
import com.youku.arch.v2.view.IContract$Model;

import java.util.List;

/**
 * 短视频契约接口
 */
public interface SvVideoContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    String getUserId();

    String getUserName();

    long getVideoDuration();

    String getVideoId();

    int getVideoWidth();

    int getVideoHeight();

    String getCoverUrl();

    ComponentItem getIItem();

    List<ButtonActionData> getDisplayLabels();

    FeedItemValue getItemValue();

    boolean isCoverItem();

    boolean isFollowed();

    boolean isInteractiveZoneLayout();

    boolean isHorizontalVideo();

    void setFollowed(boolean b);

    String getVideoTitle();

    CornerSignDTO getCornerSign();

    boolean isFeedItemVisible();

    String getTitle();

    void markFakeUpdated();

    /** A mock (fake start-up) card, shown before the real feed arrives. */
    default boolean isMock() {
        // Works from whatever getItemValue returns, so for SvVideoModel the answer depends on the
        // item value kept by the last parseModel call.
        return app.feed.util2.PlayerUtils.isFakeItem(getItemValue());
    }
}
