/*
 * Ties the item presenter to its model type and item data type; it declares no methods of its own.
 */
package com.alibaba.vasecommon.petals.horizontalscrollitem.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface HorizontalScrollBaseItemContract$Presenter<M extends HorizontalScrollBaseItemContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
