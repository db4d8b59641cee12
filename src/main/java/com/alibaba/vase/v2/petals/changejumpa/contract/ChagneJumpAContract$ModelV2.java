/*
 * Empty model contract, distinct from ChagneJumpAContract$Model, that bounds the model type of
 * ChagneJumpAContract$PresenterV2.
 */
package com.alibaba.vase.v2.petals.changejumpa.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface ChagneJumpAContract$ModelV2<D extends ComponentItem> extends IContract$Model<D> {

}
