package com.alibaba.vase.v2.petals.starlist.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.arch.v2.view.IContract$View;

public interface StarListContract$View<P extends StarListContract$Presenter> extends IContract$View<P> {

    RecyclerView getRecyclerView();
}
