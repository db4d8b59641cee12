/*
 * Presenter contract that ties the live follow list model type to a component item and adds no
 * methods.
 */
package com.alibaba.vase.v2.petals.livecustom.livefollowlist.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface LiveFollowListContract$Presenter<M extends LiveFollowListContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
