/*
 * Presenter contract that extends the horizontal base presenter with refresh, play and pause
 * controls and a query for the current item index.
 */
package com.alibaba.vase.v2.petals.theatrevideo.contract;

import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$Presenter;

public interface TheatreVideoContract$Presenter<M extends TheatreVideoContract$Model, D extends ComponentItem> extends HorizontalBaseContract$Presenter<M, D> {
    void refresh();

    void onPlay();

    void onPause();

    int getCurrentIndex();
}
