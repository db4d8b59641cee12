/*
 * Presenter side of the video card contract: exposes the bound item and takes a PlayCallback to be
 * told about replay requests and playing-state changes.
 */
package com.alibaba.vase.v2.petals.feedcommonvideo.contract;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.feedcommonvideo.presenter.FeedCommonVideoPresenter;
import com.youku.arch.v2.view.IContract$Presenter;

public interface FeedCommonVideoViewContract$Presenter<M extends FeedCommonVideoViewContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    ComponentItem getIItem();

    void setCallback(FeedCommonVideoPresenter.PlayCallback playCallback);
}
