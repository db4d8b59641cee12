package com.youku.newdetail.cms.card.focus.mvp;

import java.io.Serializable;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

/**
 * Ties the focus card's presenter to its model and item types.
 */
public interface FocusContract$Presenter<M extends FocusContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D>, Serializable {
}
