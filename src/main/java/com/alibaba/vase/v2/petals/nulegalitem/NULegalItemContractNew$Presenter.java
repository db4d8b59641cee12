/*
 * Presenter contract for the newer legal-item card, typed to NULegalItemContractNew$Model with no
 * added methods.
 */
package com.alibaba.vase.v2.petals.nulegalitem;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface NULegalItemContractNew$Presenter<M extends NULegalItemContractNew$Model, D extends ComponentItem> extends IContract$Presenter<M,D> {



}
