/*
 * Operations the shop-window presenter calls on its view. They fill the cover, title and subtitle,
 * show or hide the player and reset state on rebind or on message. They also expose the player and
 * the scroll target for visibility checks.
 */
package com.alibaba.vase.v2.petals.shopwindow.contract;

import android.view.View;

import com.youku.arch.v2.view.IContract$View;

public interface ShopWindowContract$View<P extends ShopWindowContract$Presenter> extends IContract$View<P> {
    void hidePlayer();

    void onDestroyView();

    void onScrollIdle();

    void resetState();

    void setCoverImage(String url);

    void setSubTitle(String subTitle);

    void setTitle(String title);

    void showPlayer();

    int getPlayerState();

    View getPlayerView();

    View getScrollTarget();
}
