/*
 * Presenter side of the live-show card contract, which also acts as the click listener the view
 * reports its taps to.
 */
package com.alibaba.vase.v2.petals.feedogcsurroundrecommendlive.contract;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface feedOGCSurroundRecommendLiveContract$Presenter<M extends feedOGCSurroundRecommendLiveContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D>, View.OnClickListener {
    @Override
    void onClick(View view);
}
