/*
 * Presenter contract that pairs a flash-sale model with its ComponentItem data type.
 */
package com.youku.vip.ui.component.flashsale.adapter;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface Contract$Presenter<M extends Contract$Model, D extends ComponentItem>
    extends IContract$Presenter<M, D> {
}
