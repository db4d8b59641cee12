/*
 * Marker presenter contract for the history component, typed by model and item, adding no methods.
 */
package com.youku.usercenter.business.uc.component.history;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;

public interface HistoryContract$Presenter<M extends IContract$Model, D extends ComponentItem> extends IContract$Presenter<M,D> {
}
