/*
 * Empty presenter contract whose model type must implement ChagneJumpAContract$Model and whose
 * data is a ComponentItem.
 */
package com.alibaba.vase.v2.petals.changejumpa.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface ChagneJumpAContract$Presenter<M extends ChagneJumpAContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

}
