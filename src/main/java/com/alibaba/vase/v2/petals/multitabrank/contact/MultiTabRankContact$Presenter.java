/*
 * Presenter contract that ties a multi-tab rank model type to the base presenter contract, adding
 * no methods.
 */
package com.alibaba.vase.v2.petals.multitabrank.contact;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface MultiTabRankContact$Presenter<M extends MultiTabRankContact$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
