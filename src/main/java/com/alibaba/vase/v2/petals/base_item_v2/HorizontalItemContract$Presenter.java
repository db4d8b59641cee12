/*
 * Presenter contract for horizontal item cards; the view calls doAction when the card is tapped.
 */
package com.alibaba.vase.v2.petals.base_item_v2;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface HorizontalItemContract$Presenter<M extends HorizontalItemContract$Model, D extends ComponentItem> extends IContract$Presenter<M,D> {
     void doAction();
}
