/*
 * Marker contract for guess-track video presenters; it binds the model type to ComponentItem data
 * and adds no methods.
 */
package com.alibaba.vase.v2.petals.guesstrack.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface GuessTrackVideoContract$Presenter<M extends GuessTrackVideoContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

}
