/*
 * Presenter side of the rank card contract; the shown view calls openAction on each card click to
 * route the item's action.
 */
package com.alibaba.vase.v2.petals.rankvitem.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface RankVItemContract$Presenter<M extends RankVItemContract$Model, D extends ComponentItem>
        extends IContract$Presenter<M, D> {

    void openAction();

}
