/*
 * Extends the shop-window presenter contract with one accessor for the more-description text.
 */
package com.alibaba.vase.v2.petals.shopwindow.contract;

import app.core.arch.item.ComponentItem;

public interface ShopWindowContract$Presenter169<M extends ShopWindowContract$Model, D extends ComponentItem> extends ShopWindowContract$Presenter<M, D> {
    String getMoreDesc();
}
