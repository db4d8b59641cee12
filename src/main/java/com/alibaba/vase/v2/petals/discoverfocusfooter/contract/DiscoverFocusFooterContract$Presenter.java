/*
 * Defines what the focus-feed footer presenter offers beyond the common footer presenter,
 * including the item it shows, comment and like availability, and hooks for a parent callback and
 * a feed-parameter provider. It also extends the video presenter's PlayOverListener, so a footer
 * presenter can be registered to hear when playback ends.
 */
package com.alibaba.vase.v2.petals.discoverfocusfooter.contract;

import com.alibaba.vase.v2.petals.discoverfocusfeed.presenter.FeedParamsProvider;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.discovercommonfooter.contract.DiscoverCommonFooterContract$Presenter;
import com.alibaba.vase.v2.petals.discoverfocusfooter.presenter.DiscoverFocusFooterPresenter;
import com.alibaba.vase.v2.petals.discoverfocusvideo.presenter.DiscoverFocusVideoPresenter;

public interface DiscoverFocusFooterContract$Presenter<M extends DiscoverFocusFooterContract$Model, D extends ComponentItem> extends DiscoverCommonFooterContract$Presenter<M, D>, DiscoverFocusVideoPresenter.PlayOverListener {
    ComponentItem getIItem();

    boolean isCommentVisible();

    boolean isLikeEnabled();

    void setCallback(DiscoverFocusFooterPresenter.ParentPresenter parentPresenter);

    void setOnActionListener(FeedParamsProvider nativeBridge);
}
