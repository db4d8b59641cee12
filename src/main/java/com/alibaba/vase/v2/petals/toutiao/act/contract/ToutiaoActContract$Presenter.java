/*
 * Names the presenter type for this card, pairing its model contract with ComponentItem data, and
 * declares no methods.
 */
package com.alibaba.vase.v2.petals.toutiao.act.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface ToutiaoActContract$Presenter<M extends com.alibaba.vase.v2.petals.toutiao.act.contract.ToutiaoActContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
