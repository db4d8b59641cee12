/*
 * Presenter side of the card: it runs the recommendation's action, opens the more dialog, flips
 * the favorite state, and receives playback callbacks as a FeedCommonVideoPresenter.PlayCallback.
 */
package com.alibaba.vase.v2.petals.feedogcsurroundrecommondmulti.contract;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.feedcommonvideo.presenter.FeedCommonVideoPresenter;
import com.youku.arch.v2.view.IContract$Presenter;

public interface FeedOGCSurroundRecommondMultiContract$Presenter<M extends FeedOGCSurroundRecommondMultiContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D>, FeedCommonVideoPresenter.PlayCallback {
    void doAction();

    void showMoreDialog();

    void toggleFavorite();
}
