/*
 * Contract for the card's presenter, binding its model type and its item data type.
 */
package com.alibaba.vase.v2.petals.verticalrecommend.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface LFVerticalRecommendContract$Presenter<M extends LFVerticalRecommendContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
