/*
 * Presenter contract for the no-title component, bound to that component's model contract and
 * adding no methods of its own.
 */
package com.youku.vip.ui.component.notitle;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface NoTitleViewContract$Presenter<M extends NoTitleViewContract$Model<D>, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
