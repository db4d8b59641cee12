/*
 * Presenter contract for one nav item, adding doAction to carry out the item's action.
 */
package com.alibaba.vasecommon.petals.navh.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface PhoneNavItemContract$Presenter<M extends PhoneNavItemContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    void doAction();
}
