/*
 * Presenter contract typed on the live video model and component item; it adds no methods of its
 * own.
 */
package com.youku.sport.components.syvanor.livevideo.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface LiveVideoContract$Presenter<M extends LiveVideoContract$Model,D extends ComponentItem> extends IContract$Presenter<M, D> {
}
