package com.alibaba.vase.v2.petals.cell_lunbo.contract;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.youku.arch.v2.view.IContract$View;

/**
 * The horizontal card list of a cell carousel and the snap helper attached to it.
 */
public interface CellLunboContract$View<P> extends IContract$View<P> {
    RecyclerView getRecyclerView();

    SnapHelper getSnapHelper();
}
