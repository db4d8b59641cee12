/*
 * Contract tying the horizontal star card's presenter to its model and item types. It adds no
 * methods of its own.
 */
package com.alibaba.vase.v2.petals.starhorizontal.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface StarHorizontalContract$Presenter<M extends StarHorizontalContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
