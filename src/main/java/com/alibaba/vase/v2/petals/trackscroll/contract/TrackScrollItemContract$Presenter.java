/*
 * Declares an item presenter that reports the card's palette color and reacts when that color
 * changes.
 */
package com.alibaba.vase.v2.petals.trackscroll.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface TrackScrollItemContract$Presenter<M extends TrackScrollItemContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    int getPaletteColor();

    void onPaletteColorChanged(int color);
}
