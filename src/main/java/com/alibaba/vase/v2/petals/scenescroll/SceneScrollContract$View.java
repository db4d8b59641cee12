package com.alibaba.vase.v2.petals.scenescroll;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.arch.v2.view.IContract$View;

public interface SceneScrollContract$View<P extends SceneScrollContract$Presenter> extends IContract$View<P> {

    RecyclerView getRecyclerView();
}
