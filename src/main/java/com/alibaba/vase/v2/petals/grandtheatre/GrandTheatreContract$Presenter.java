/*
 * Presenter contract for the grand-theatre card; it only binds the model and item type parameters
 * together.
 */
package com.alibaba.vase.v2.petals.grandtheatre;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface GrandTheatreContract$Presenter<M extends GrandTheatreContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
