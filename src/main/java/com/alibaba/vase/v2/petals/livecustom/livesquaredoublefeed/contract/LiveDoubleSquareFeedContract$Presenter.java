/*
 * Presenter side of the feed card contract; the view calls openAction when the card is tapped.
 */
package com.alibaba.vase.v2.petals.livecustom.livesquaredoublefeed.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface LiveDoubleSquareFeedContract$Presenter<M extends LiveDoubleSquareFeedContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

    void openAction();

}
