package com.alibaba.vase.v2.petals.guesslike.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;

/** The presenter side of the guess-like card (title, background image and its list of rows). */
public interface GuessLikeContract$Presenter<M extends IContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
