/*
 * Presenter contract for one collection entry; it adds nothing to the base presenter contract.
 */
package com.alibaba.vase.v2.petals.theatrecollection.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface TheatreCollectionItemContract$Presenter<M extends TheatreCollectionItemContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

}
