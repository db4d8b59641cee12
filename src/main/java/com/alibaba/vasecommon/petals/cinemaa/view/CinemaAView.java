/*
 * View that finds the title, subtitle and RecyclerView in the card layout and sets the list up for
 * side-by-side items that scale while scrolling. It creates the layout manager and wires a
 * CinemaScaleHelper to the list, with snapping and a ScaleScrollListener. It also adds half-gap
 * spacing around items and pads the list top and bottom so enlarged items have room. The getters
 * hand these views to the presenter.
 */
package com.alibaba.vasecommon.petals.cinemaa.view;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import channel.cinema.scale.CinemaScaleHelper;
import channel.cinema.scale.ScaleScrollListener;
import app.common.helpers.MiscUtils;
import arch.render.WrappedLinearLayoutManager;
import app.core.resource.util.DimenUtils;

import com.alibaba.vasecommon.petals.cinemaa.contract.CinemaAContract$Presenter;
import com.alibaba.vasecommon.petals.cinemaa.contract.CinemaAContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

public class CinemaAView extends AbsView<CinemaAContract$Presenter> implements CinemaAContract$View<CinemaAContract$Presenter> {
    public RecyclerView recyclerView;
    public CinemaScaleHelper scrollState;
    public TextView subtitleView;
    public TextView titleView;
    public LinearLayoutManager layoutManager;

    /**
     * Splits the column spacing in half on each side so two neighbours together get one full gap,
     * e.g. spacing 24 gives 12 per side; the first item gets only its right half and the item at
     * MiscUtils.getLastPosition only its left, so the list edges get none.
     */
    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            super.getItemOffsets(rect, view, recyclerView, state);
            int position = recyclerView.getChildLayoutPosition(view);
            int spacing = DimenUtils.getDimen(view.getContext(), R.dimen.youku_column_spacing);
            if (position == 0) {
                rect.right = spacing / 2;
            } else if (position == MiscUtils.getLastPosition(recyclerView, -1)) {
                rect.left = spacing / 2;
            } else {
                int half = spacing / 2;
                rect.right = half;
                rect.left = half;
            }
        }
    }

    public CinemaAView(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(R.id.tv_channel_cinema_middle_title);
        this.subtitleView = (TextView) view.findViewById(R.id.tv_channel_cinema_middle_desc);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_channel_cinema_card);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL and false means the layout is not
        // reversed.
        this.layoutManager = new WrappedLinearLayoutManager(view.getContext(), 0, false);
        this.scrollState = new CinemaScaleHelper();
        this.recyclerView.addItemDecoration(new ItemSpacingDecoration());
        this.recyclerView.setLayoutManager(this.layoutManager);
        // The helper gets its list and the screen width in pixels before its snap helper is
        // attached and the scroll listener built on it is added.
        CinemaScaleHelper cinemaScaleHelper = this.scrollState;
        RecyclerView recycler = this.recyclerView;
        cinemaScaleHelper.recyclerView = recycler;
        cinemaScaleHelper.width = recycler.getResources().getDisplayMetrics().widthPixels;
        cinemaScaleHelper.snapHelper.attachToRecyclerView(recycler);
        recycler.addOnScrollListener(new ScaleScrollListener(cinemaScaleHelper));
        // Height is four thirds of the item width. Padding example: width 300, spacing 24 give
        // height 400, then 324/300 * 400 = 432, so (432 - 400) / 2 = 16 px top and bottom.
        int itemWidth = CinemaScaleHelper.calculateItemWidth(this.recyclerView.getContext());
        int itemHeight = (itemWidth * 4) / 3;
        // Half the height an item gains when scaled by (spacing + width) / width
        int padding = (((int) ((float) (DimenUtils.getDimen(this.recyclerView.getContext(), R.dimen.youku_column_spacing) + itemWidth) / itemWidth * itemHeight)) - itemHeight) / 2;
        this.recyclerView.setPadding(0, padding, 0, padding);
        // Lets items draw into the padding instead of being clipped at the content edge.
        this.recyclerView.setClipToPadding(false);
    }

    @Override // com.alibaba.vasecommon.petals.cinemaa.contract.CinemaAContract$View
    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    @Override // com.alibaba.vasecommon.petals.cinemaa.contract.CinemaAContract$View
    public LinearLayoutManager getLayoutManager() {
        return this.layoutManager;
    }

    @Override // com.alibaba.vasecommon.petals.cinemaa.contract.CinemaAContract$View
    public TextView getTitleView() {
        return this.titleView;
    }

    @Override // com.alibaba.vasecommon.petals.cinemaa.contract.CinemaAContract$View
    public TextView getSummaryView() {
        return this.subtitleView;
    }
}
