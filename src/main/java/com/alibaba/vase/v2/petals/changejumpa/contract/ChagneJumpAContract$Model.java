/*
 * Empty model contract that only narrows the generic item model to ComponentItem data.
 */
package com.alibaba.vase.v2.petals.changejumpa.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface ChagneJumpAContract$Model<D extends ComponentItem> extends IContract$Model<D> {

}
