/*
 * Marker presenter contract tying this empty model to component items; it adds nothing.
 */
package com.alibaba.vase.v2.petals.title.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface NoTitleViewContract$Presenter<M extends NoTitleViewContract$Model<D>, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
