/*
 * Presenter contract that adds no members to the list presenter contract and only narrows its
 * model type to the atmosphere model.
 */
package com.alibaba.vase.v2.petals.atmosphereblunbo.contract;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.lunbolist.contract.LunboListContract$Presenter;

public interface AtmosphereBContract$Presenter<M extends AtmosphereBContract$Model, D extends ComponentItem> extends LunboListContract$Presenter<M, D>{
}
