/*
 * Presenter contract: the view forwards window attach and detach here, and calls
 * updateSelectedItem when its horizontal list stops scrolling.
 */
package com.alibaba.vase.v2.petals.horizontalplay;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface HorPlayContract$Presenter<M extends HorPlayContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    void onViewAttachedToWindow(View view);

    void onViewDetachedFromWindow(View view);

    void updateSelectedItem();
}
