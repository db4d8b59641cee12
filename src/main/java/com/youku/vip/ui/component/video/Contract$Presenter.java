/*
 * Presenter contract for a video cell; it adds nothing to the generic presenter contract.
 */
package com.youku.vip.ui.component.video;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface Contract$Presenter<M extends Contract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
