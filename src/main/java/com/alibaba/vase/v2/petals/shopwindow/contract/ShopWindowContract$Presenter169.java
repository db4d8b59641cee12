package com.alibaba.vase.v2.petals.shopwindow.contract;

import c.a.a.a.a.j.node.ItemNode;

/**
 * Presenter variant that also supplies text for an extra description line.
 */
public interface ShopWindowContract$Presenter169<M extends ShopWindowContract$Model, D extends ItemNode> extends ShopWindowContract$Presenter<M, D> {
    String getMoreDesc();
}
