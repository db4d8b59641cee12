/*
 * Feed error card presenter contract, bound to its model type and adding no methods.
 */
package com.alibaba.vase.v2.petals.topicerror.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface FeedErrorContract$Presenter<M extends FeedErrorContract$Model<D>, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
