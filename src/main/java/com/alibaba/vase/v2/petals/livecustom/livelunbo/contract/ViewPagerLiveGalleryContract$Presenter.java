/*
 * Presenter contract for the live gallery: it adds a refresh call and a handler for taps on the
 * background image to IContract$Presenter.
 */
package com.alibaba.vase.v2.petals.livecustom.livelunbo.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface ViewPagerLiveGalleryContract$Presenter<M extends ViewPagerLiveGalleryContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    void refresh();

    /** A tap on the gallery's background image. */
    void onBackgroundClick();
}
