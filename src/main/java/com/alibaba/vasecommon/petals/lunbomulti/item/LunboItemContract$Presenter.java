/*
 * Presenter contract for a carousel item: adds a click action and palette colour extraction from a
 * loaded bitmap.
 */
package com.alibaba.vasecommon.petals.lunbomulti.item;

import android.graphics.drawable.BitmapDrawable;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface LunboItemContract$Presenter<M extends LunboItemContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

    void doAction();

    void applyPaletteColor(BitmapDrawable bitmapDrawable);
}
