/*
 * Presenter contract for the variety-scroll item; it adds no methods beyond the base presenter
 * contract.
 */
package com.alibaba.vase.v2.petals.varietyscroll;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface VarietyScrollItemContract$Presenter<M extends VarietyScrollItemContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

}
