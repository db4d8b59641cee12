/*
 * Presenter contract for the collection card; it adds a click handler to the base presenter
 * contract.
 */
package com.alibaba.vase.v2.petals.scgcollection.contract;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface ScgCollectionContract$Presenter<M extends ScgCollectionContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

    void onClick(View v);

}
