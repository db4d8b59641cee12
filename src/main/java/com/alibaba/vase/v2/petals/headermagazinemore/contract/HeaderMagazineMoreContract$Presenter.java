/*
 * Presenter contract for the magazine-more header, binding its model and item types without adding
 * any methods.
 */
package com.alibaba.vase.v2.petals.headermagazinemore.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface HeaderMagazineMoreContract$Presenter<M extends HeaderMagazineMoreContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
