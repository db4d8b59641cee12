/*
 * Operations the animated feed card's presenter offers: tracking setup, starting playback,
 * releasing the player and checking whether it plays, registering the favorite broadcast receiver,
 * toggling the favorite, and access to the bound item.
 */
package com.alibaba.vase.v2.petals.feedanim.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface FeedAnimViewContract$Presenter<M extends FeedAnimViewContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    void bindActionTracker();

    ComponentItem getIItem();

    boolean isPlaying();

    void playVideo();

    void releasePlayer();

    void registerReceiver();

    void toggleFavorite();
}
