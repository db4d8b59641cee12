/*
 * View contract for the ad card: it binds the item and its ad data with play parameters, exposes
 * the player's container, applies mute and progress updates, and can remove the ad view.
 */
package com.alibaba.vase.v2.petals.feeducad.contract;

import android.view.ViewGroup;

import app.base.ui.common.feed.ad.AdItemHost;
import app.core.arch.item.ComponentItem;
import app.core.frame.task.AdPlayParams;

import com.youku.arch.v2.view.IContract$View;

public interface FeedUCAdContract$View<P extends FeedUCAdContract$Presenter> extends IContract$View<P> {
    void bindAdData(ComponentItem item, AdItemHost adItemHost, AdPlayParams adPlayParams);

    void bindItem(ComponentItem item);

    ViewGroup getPlayerContainer();

    void removeAdView();

    void setMuted(boolean muted);

    void updatePlayProgress(int progress);
}
