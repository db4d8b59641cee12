/*
 * Item presenter contract that pairs the item model contract with ComponentItem data and adds no
 * methods.
 */
package com.alibaba.vase.v2.petals.highteleplay;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface HighTelePlayItemContract$Presenter<M extends HighTelePlayItemContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
