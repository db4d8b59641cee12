/*
 * Marker presenter contract pairing a countdown title model with component items; it adds no
 * methods.
 */
package com.alibaba.vase.v2.petals.title.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface CountDownTitleViewContract$Presenter<M extends CountDownTitleViewContract$Model<D>, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
