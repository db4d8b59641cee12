/*
 * Presenter contract for the header banner, adding a callback for taps on the guidance text.
 */
package com.alibaba.vase.v2.petals.headerscg.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

/**
 * 头图Presenter
 */
public interface HeaderScgContract$Presenter<M extends HeaderScgContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    void onGuidanceClick();
}
