package com.alibaba.vasecommon.common_horizontal.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.arch.v2.view.IContract$View;

/**
 * View of a horizontal card row: its RecyclerView and the spacing between its items.
 */
public interface HorizontalBaseContract$View<P extends HorizontalBaseContract$Presenter> extends IContract$View<P> {

    RecyclerView getRecyclerView();

    int getItemSpace();

    void setItemSpace(int itemSpace);

    /** Drops the row's view holders so they are bound again. */
    void resetViewHolder();
}
