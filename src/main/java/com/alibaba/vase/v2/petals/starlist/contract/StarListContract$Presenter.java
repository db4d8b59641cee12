/*
 * Presenter contract for the star list card, binding it to its model and item types without adding
 * methods.
 */
package com.alibaba.vase.v2.petals.starlist.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface StarListContract$Presenter<M extends StarListContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
