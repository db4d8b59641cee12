package com.alibaba.vase.v2.petals.followtop.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.arch.v2.view.IContract$View;

public interface FollowTopContract$View<P extends FollowTopContract$Presenter> extends IContract$View<P> {

    RecyclerView getRecyclerView();
}
