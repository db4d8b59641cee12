/*
 * Presenter contract for the tag list, binding its model type to the shared item type.
 */
package com.alibaba.vase.v2.petals.baby.babytag.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface BabyTagContract$Presenter<M extends BabyTagContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

}
