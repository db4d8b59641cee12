/*
 * Presenter contract for the recommendation part, adding three entry points for the guidance
 * action, the recommendation click and exposure tracking.
 */
package com.alibaba.vase.v2.petals.feedogcsurroundrecommend.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface FeedOgcSurroundRecommendContract$Presenter<M extends FeedOgcSurroundRecommendContract$Model,D extends ComponentItem> extends IContract$Presenter<M,D>  {

    public void doAction();
    public void onRecommendClick();
    public void onTrackExpose();

}
