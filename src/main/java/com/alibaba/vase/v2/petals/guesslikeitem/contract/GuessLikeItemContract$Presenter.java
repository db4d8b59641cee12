/*
 * Presenter contract for a guess-like row; the row's click listener calls doAction to route the
 * item's action.
 */
package com.alibaba.vase.v2.petals.guesslikeitem.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface GuessLikeItemContract$Presenter<M extends GuessLikeItemContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

    public void doAction();
}
