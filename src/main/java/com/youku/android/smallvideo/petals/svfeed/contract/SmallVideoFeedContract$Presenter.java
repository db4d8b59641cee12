/*
 * Marker contract tying a small-video feed presenter to its model and item types, adding no
 * methods.
 */
package com.youku.android.smallvideo.petals.svfeed.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface SmallVideoFeedContract$Presenter<M extends SmallVideoFeedContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
