/*
 * View contract for the CinemaA card, exposing the card's RecyclerView, its LinearLayoutManager,
 * and its title and summary text views.
 */
package com.alibaba.vasecommon.petals.cinemaa.contract;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.youku.arch.v2.view.IContract$View;

/**
 * 卡片视图类
 */

public interface CinemaAContract$View<P extends CinemaAContract$Presenter> extends IContract$View<P> {
    /**
     * 获得 卡片 recycler
     */
    RecyclerView getRecyclerView();
    /**
     * 获得 卡片 recyclerView 的 linearLayoutManager
     */
    LinearLayoutManager getLayoutManager();

    /**
     * Accessors for the card-level title and summary text views.
     */
    TextView getTitleView();
    TextView getSummaryView();

}
