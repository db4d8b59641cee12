/*
 * Presenter contract for the nav row, typed on its model and component item, adding no methods.
 */
package com.alibaba.vasecommon.petals.navh.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface PhoneNavContract$Presenter<M extends PhoneNavContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
