/*
 * Declares the model type for the no-content card, adding nothing to the base model contract.
 */
package com.alibaba.vase.v2.petals.nocontent.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface NoContentContract$Model<D extends ComponentItem> extends IContract$Model<D> {
}
