/*
 * Presenter contract for the film-list card: it routes the card's action, attaches and detaches a
 * scroll listener, reports scroll idleness, and takes visibility changes.
 */
package com.alibaba.vase.v2.petals.zalmerex.filmlist.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface ZalmeRexFilmListContract$Presenter<M extends ZalmeRexFilmListContract$Model, D extends ComponentItem>
        extends IContract$Presenter<M, D> {
    void doAction();
    void addListener();
    void removeListener();
    boolean isScrollIdle();
    void onMoreClick();
    void onVisibleChanged(boolean visible);
}
