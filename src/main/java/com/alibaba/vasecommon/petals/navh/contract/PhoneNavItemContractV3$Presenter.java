/*
 * Presenter contract for a third-variant nav item, typed on its model and adding no methods.
 */
package com.alibaba.vasecommon.petals.navh.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface PhoneNavItemContractV3$Presenter<M extends PhoneNavItemContractV3$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
