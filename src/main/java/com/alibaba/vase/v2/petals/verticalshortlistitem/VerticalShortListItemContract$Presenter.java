/*
 * Declares the presenter type that binds a vertical short-list item model to its view.
 */
package com.alibaba.vase.v2.petals.verticalshortlistitem;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface VerticalShortListItemContract$Presenter<M extends VerticalShortListItemContract$Model, D extends ComponentItem> extends IContract$Presenter<M,D> {
}
