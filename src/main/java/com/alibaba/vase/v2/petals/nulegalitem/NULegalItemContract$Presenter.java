/*
 * Presenter contract for legal-item cards, typed to NULegalItemContract$Model and adding nothing
 * to IContract$Presenter.
 */
package com.alibaba.vase.v2.petals.nulegalitem;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface NULegalItemContract$Presenter<M extends NULegalItemContract$Model, D extends ComponentItem> extends IContract$Presenter<M,D> {



}
