/*
 * Ties the feed card presenter type to a model that meets the feed card model contract.
 */
package com.alibaba.vase.v2.petals.ixdatra;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface IxdaTraContract$Presenter<M extends IxdaTraContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
