/*
 * Names the presenter type for the empty-state card, pairing its model contract with ComponentItem
 * data, and declares no methods.
 */
package com.alibaba.vase.v2.petals.trackempty;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface TrackEmptyContract$Presenter<M extends com.alibaba.vase.v2.petals.trackempty.TrackEmptyContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
