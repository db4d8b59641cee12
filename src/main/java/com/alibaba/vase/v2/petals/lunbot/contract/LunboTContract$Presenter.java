/*
 * Presenter contract tying the banner model to component data, with no methods beyond its base.
 */
package com.alibaba.vase.v2.petals.lunbot.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface LunboTContract$Presenter<M extends LunboTContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
