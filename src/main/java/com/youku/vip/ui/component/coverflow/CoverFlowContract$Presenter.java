/*
 * Presenter contract binding the cover-flow model type to component item data; it declares no
 * members of its own.
 */
package com.youku.vip.ui.component.coverflow;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface CoverFlowContract$Presenter<M extends CoverFlowContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
