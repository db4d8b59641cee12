/*
 * Marker contract linking the rank presenter to its model and item data types; it declares nothing
 * beyond IContract$Presenter.
 */
package com.alibaba.vase.v2.petals.simplehorizontalrank;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface SimpleHorizontalRankContract$Presenter<M extends SimpleHorizontalRankContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

}
