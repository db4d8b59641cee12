/*
 * Presenter type that ties the scrolling card's model to its item data; it adds no methods of its
 * own.
 */
package com.alibaba.vasecommon.petals.scgscrollv2.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface ScgScrollV2Contract$Presenter<M extends ScgScrollV2Contract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

}
