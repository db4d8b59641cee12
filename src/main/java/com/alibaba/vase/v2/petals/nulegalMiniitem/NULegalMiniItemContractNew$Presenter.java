/*
 * A presenter contract that ties a mini-item model to a ComponentItem. It adds nothing to the base
 * presenter contract.
 */
package com.alibaba.vase.v2.petals.nulegalMiniitem;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface NULegalMiniItemContractNew$Presenter<M extends NULegalMiniItemContractNew$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
