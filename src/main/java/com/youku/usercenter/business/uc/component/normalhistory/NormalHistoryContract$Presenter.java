/*
 * Binds the history presenter to the architecture's generic presenter contract without adding
 * methods.
 */
package com.youku.usercenter.business.uc.component.normalhistory;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;

public interface NormalHistoryContract$Presenter<M extends IContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

}
