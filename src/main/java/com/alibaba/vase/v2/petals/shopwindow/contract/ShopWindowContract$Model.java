/*
 * Data the shop-window ad card needs: ad id, display text and images, the ad dispatcher and ad
 * info, and the sound and playback progress state that the model keeps for the card between binds.
 */
package com.alibaba.vase.v2.petals.shopwindow.contract;

import ad.event.AdEventDispatcher;
import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;
import com.youku.xadsdk.pagead.model.PageAdInfo;

public interface ShopWindowContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    String getAdId();

    String getImg();

    PageAdInfo getPageAdInfo();

    AdEventDispatcher getShopWindowInfo();

    String getSubtitle();

    String getTitle();

    void setSoundOpen(boolean open);

    String getLogoUrl();

    boolean isSoundOpen();

    void setProgress(int progress);

    int getProgress();

    String getVideoId();
}
