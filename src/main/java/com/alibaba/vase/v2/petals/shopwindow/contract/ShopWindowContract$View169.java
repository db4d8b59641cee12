/*
 * Extends the shop-window view contract with a layout step that ShopWindow169Presenter runs after
 * every init.
 */
package com.alibaba.vase.v2.petals.shopwindow.contract;

public interface ShopWindowContract$View169<P extends ShopWindowContract$Presenter169> extends ShopWindowContract$View<P> {
    void setupLayout();
}
