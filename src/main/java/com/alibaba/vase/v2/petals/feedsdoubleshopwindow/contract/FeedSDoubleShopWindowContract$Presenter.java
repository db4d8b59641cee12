/*
 * Presenter contract for the double shop window, typed on its model contract and item data, with
 * no added methods.
 */
package com.alibaba.vase.v2.petals.feedsdoubleshopwindow.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface FeedSDoubleShopWindowContract$Presenter<M extends FeedSDoubleShopWindowContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
