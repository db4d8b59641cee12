/*
 * Presenter contract that binds a header theatre model to its view, and it adds no methods of its
 * own.
 */
package com.alibaba.vase.v2.petals.headertheatre.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface HeaderTheatreContract$Presenter<M extends HeaderTheatreContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
