/*
 * Operations a shop-window card's parts call on its presenter. They cover playback permission,
 * sound and progress state, ad event dispatch and tracking, opening the ad, removing the card's
 * module, and managing the scroll listener and the flags it reads.
 */
package com.alibaba.vase.v2.petals.shopwindow.contract;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface ShopWindowContract$Presenter<M extends ShopWindowContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    boolean isPlayable();

    boolean isSoundOpen();

    void setAutoPlayEnabled(boolean enabled);

    void setSoundOpen(boolean open);

    void trackAction(int type);

    void dispatchEvent(int what, int extra);

    String getVideoId();

    void removeModule2();

    /**
     * In ShopWindowPresenter, passing null detaches the current listener.
     */
    void setOnScrollListener(RecyclerView.OnScrollListener scrollListener);

    void setReported(boolean reported);

    void openAd();

    int getProgress();

    void setPausedOnScroll(boolean pausedOnScroll);

    void setProgress(int progress);
}
