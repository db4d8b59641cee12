/*
 * Presenter contract that ties the calendar card's model type to its component item data.
 */
package com.alibaba.vase.v2.petals.albumcalender;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface AlbumCalenderContract$Presenter<M extends AlbumCalenderContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
