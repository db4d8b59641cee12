/*
 * Presenter contract for the OGC surround multi card; it adds no members to the base presenter
 * contract.
 */
package com.alibaba.vase.v2.petals.feedogcsurroundmulti.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface FeedOGCSurroundMultiContract$Presenter<M extends FeedOGCSurroundMultiContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
