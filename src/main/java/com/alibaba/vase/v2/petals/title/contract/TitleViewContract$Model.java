/*
 * Marker model contract with no members beyond the base model contract.
 */
package com.alibaba.vase.v2.petals.title.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface TitleViewContract$Model<D extends ComponentItem> extends IContract$Model<D> {
}
