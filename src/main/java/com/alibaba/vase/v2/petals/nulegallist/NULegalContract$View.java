package com.alibaba.vase.v2.petals.nulegallist;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.arch.v2.view.IContract$View;

public interface NULegalContract$View<P extends NULegalContract$Presenter> extends IContract$View<P> {

    RecyclerView getRecyclerView();
}
