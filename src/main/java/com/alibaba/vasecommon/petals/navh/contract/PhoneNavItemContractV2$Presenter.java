/*
 * Presenter contract for a second-variant nav item, with doAction to carry out the item's action.
 */
package com.alibaba.vasecommon.petals.navh.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface PhoneNavItemContractV2$Presenter<M extends PhoneNavItemContractV2$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    void doAction();
}
