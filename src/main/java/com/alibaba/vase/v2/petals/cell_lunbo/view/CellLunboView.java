/*
 * Holds the horizontal RecyclerView of a carousel cell and pairs it with a PagerSnapHelper, so a
 * fling settles on one page at a time. The constructor finds the list in the inflated layout and
 * attaches the helper right away. The presenter reaches both objects through the two contract
 * getters.
 */
package com.alibaba.vase.v2.petals.cell_lunbo.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.vase.v2.petals.cell_lunbo.contract.CellLunboContract$Presenter;
import com.alibaba.vase.v2.petals.cell_lunbo.contract.CellLunboContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

import androidx.recyclerview.widget.SnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;

public class CellLunboView extends AbsView<CellLunboContract$Presenter> implements CellLunboContract$View<CellLunboContract$Presenter> {
    public RecyclerView recyclerView;
    /**
     * Field initializers run before the constructor body, so this helper already exists when it is
     * attached below.
     */
    public SnapHelper snapHelper = new PagerSnapHelper();

    public CellLunboView(View view) {
        super(view);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.horizontal_card_recyclerview);
        this.snapHelper.attachToRecyclerView(this.recyclerView);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    @Override
    public SnapHelper getSnapHelper() {
        return this.snapHelper;
    }
}
