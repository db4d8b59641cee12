/*
 * Holds the tab's TextView, found by id in the given layout, and the service passed in by whoever
 * creates it; it carries no binding logic of its own.
 */
package com.alibaba.vase.v2.petals.baby.pregnancyrecommend.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.youku.arch.view.IService;

public class BabyPregnancyRecommendTabItemViewHolder extends RecyclerView.ViewHolder {
    public TextView tabView;
    public IService service;

    public BabyPregnancyRecommendTabItemViewHolder(View view, IService iService) {
        super(view);
        this.tabView = (TextView) view.findViewById(R.id.baby_pregnancy_recommend_tab);
        this.service = iService;
    }
}
