/*
 * Ties the history card presenter type to a model meeting the history card model contract.
 */
package com.alibaba.vase.v2.petals.trackhistory;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface TrackHistoryContract$Presenter<M extends TrackHistoryContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

}
