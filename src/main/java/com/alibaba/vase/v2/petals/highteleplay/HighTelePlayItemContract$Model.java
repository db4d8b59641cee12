/*
 * Item model contract bound to ComponentItem, adding nothing to the base model contract.
 */
package com.alibaba.vase.v2.petals.highteleplay;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface HighTelePlayItemContract$Model<D extends ComponentItem> extends IContract$Model<D> {
}
