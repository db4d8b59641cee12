package com.alibaba.vase.v2.petals.child.picturebookb.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.arch.v2.view.IContract$View;

public interface ChildPictureBookBContract$View<P extends ChildPictureBookBContract$Presenter> extends IContract$View<P> {

    RecyclerView getRecyclerView();
}
