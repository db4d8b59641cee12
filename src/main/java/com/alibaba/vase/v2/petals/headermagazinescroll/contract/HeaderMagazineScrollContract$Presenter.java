/*
 * Presenter contract for the scrolling magazine header, adding window attach and detach callbacks
 * and a request to start playback for the currently visible item.
 */
package com.alibaba.vase.v2.petals.headermagazinescroll.contract;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface HeaderMagazineScrollContract$Presenter<M extends HeaderMagazineScrollContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    void onViewAttachedToWindow(View view);

    void onViewDetachedFromWindow(View view);

    void playVisibleItem();
}
