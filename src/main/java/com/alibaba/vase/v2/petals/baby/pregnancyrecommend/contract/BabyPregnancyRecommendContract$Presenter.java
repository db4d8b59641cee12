/*
 * Presenter side of the pregnancy recommend contract. It only ties the presenter to this
 * contract's model type.
 */
package com.alibaba.vase.v2.petals.baby.pregnancyrecommend.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface BabyPregnancyRecommendContract$Presenter<M extends BabyPregnancyRecommendContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
