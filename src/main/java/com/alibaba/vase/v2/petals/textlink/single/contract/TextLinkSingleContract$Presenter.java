/*
 * Presenter side of the single text-link carousel: it hands out the item to show next and starts
 * or stops automatic flipping.
 */
package com.alibaba.vase.v2.petals.textlink.single.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface TextLinkSingleContract$Presenter<M extends TextLinkSingleContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    ComponentItem getCurrentItemValue();

    void startGalleryCarousel();

    void stopGalleryCarousel();
}
