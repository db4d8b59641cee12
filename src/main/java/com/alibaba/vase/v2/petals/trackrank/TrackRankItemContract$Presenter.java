/*
 * Presenter contract that pairs a track rank item model with component item data; it adds no
 * methods of its own.
 */
package com.alibaba.vase.v2.petals.trackrank;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface TrackRankItemContract$Presenter<M extends TrackRankItemContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
