/*
 * View contract that gives the presenter the RecyclerView and SnapHelper to find the snapped item,
 * a full-visibility check that gates autoplay, and a title setter.
 */
package com.alibaba.vase.v2.petals.horizontalplay;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.arch.v2.view.IContract$View;

import androidx.recyclerview.widget.SnapHelper;

public interface HorPlayContract$View<P extends HorPlayContract$Presenter> extends IContract$View<P> {
    RecyclerView getRecyclerView();

    SnapHelper getSnapHelper();

    boolean isItemVisible();

    void setTitle(String str);
}
