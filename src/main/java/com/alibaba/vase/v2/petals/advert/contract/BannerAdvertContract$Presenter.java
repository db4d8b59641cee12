/*
 * Marks a presenter that binds a banner ad model to component item data; it adds no methods of its
 * own.
 */
package com.alibaba.vase.v2.petals.advert.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface BannerAdvertContract$Presenter <M extends BannerAdvertContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D>{
}
