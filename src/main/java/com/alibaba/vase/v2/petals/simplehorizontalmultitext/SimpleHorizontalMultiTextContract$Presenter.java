/*
 * Marker contract that ties the multi-text presenter to its model type and item data type; it adds
 * no methods of its own.
 */
package com.alibaba.vase.v2.petals.simplehorizontalmultitext;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface SimpleHorizontalMultiTextContract$Presenter<M extends SimpleHorizontalMultiTextContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

}
