/*
 * Empty presenter contract paired with ChagneJumpAContract$ModelV2 instead of the first model
 * contract, over ComponentItem data.
 */
package com.alibaba.vase.v2.petals.changejumpa.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface ChagneJumpAContract$PresenterV2<M extends ChagneJumpAContract$ModelV2, D extends ComponentItem> extends IContract$Presenter<M, D> {

}
