/*
 * View side of the pregnancy recommend contract. It exposes the content and tab lists as
 * RecyclerViews and accepts a background image string.
 */
package com.alibaba.vase.v2.petals.baby.pregnancyrecommend.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.arch.v2.view.IContract$View;

public interface BabyPregnancyRecommendContract$View<P extends BabyPregnancyRecommendContract$Presenter> extends IContract$View<P> {
    RecyclerView getRecyclerView();

    RecyclerView getTabRecyclerView();

    void setBackgroundImg(String str);
}
