package com.alibaba.vase.v2.petals.advertuc.contract;

import android.view.ViewGroup;

import com.youku.arch.v2.view.IContract$View;

/**
 * The play page's big ad card (10057): its image with play and mute icons, the video container the
 * ad plays in and the replay panel shown when the video has finished.
 */
public interface AdvertContract$View<P extends AdvertContract$Presenter> extends IContract$View<P> {
    /** Looks the card's views up and shows the play icon (video ads) and the ad's source. */
    void bindAdView(boolean showPlayIcon, String source);

    void showAdImage(boolean showPlayIcon);

    void hideAdViews();

    void showMuteIcon();

    void showFinishPanel();

    ViewGroup getVideoContainer();
}
