/*
 * Presenter contract for the empty-state card, tying its model type to the card's model contract
 * and adding no methods.
 */
package com.youku.newdetail.cms.card.halfintroducation.mvp10262;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

import java.io.Serializable;

public interface IHalfWonderfulEmptyContract$Presenter<M extends IHalfWonderfulEmptyContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D>, Serializable {
}
