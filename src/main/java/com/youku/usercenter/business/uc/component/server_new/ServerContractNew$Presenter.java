/*
 * Presenter contract for one service entry; pairs a model type with ComponentItem data and adds no
 * methods.
 */
package com.youku.usercenter.business.uc.component.server_new;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;

public interface ServerContractNew$Presenter<M extends IContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

}
