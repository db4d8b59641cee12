/*
 * Presenter contract for the second nav row variant, typed on its model and adding nothing.
 */
package com.alibaba.vasecommon.petals.navh.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface PhoneNavContractV2$Presenter<M extends PhoneNavContractV2$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
