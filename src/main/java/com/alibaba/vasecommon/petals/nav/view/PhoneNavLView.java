/*
 * Horizontal RecyclerView that lays out nav cells with gaps computed once from the screen's short
 * edge. The constructor calls initView, which subclasses may override, to set the layout manager,
 * the default spacing decoration and prefetching. setLargeLayout later swaps that decoration for
 * one that uses the other gap.
 */
package com.alibaba.vasecommon.petals.nav.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ui.prefetch.ListPrefetchHelper;
import app.core.resource.util.DimenUtils;

import com.alibaba.vasecommon.petals.nav.contract.PhoneNavContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

public class PhoneNavLView extends AbsView implements PhoneNavContract$View {
    public int itemOffset;
    public int largeItemOffset;
    /**
     * Tracks which spacing the current decoration uses, so setLargeLayout rebuilds only on a
     * change.
     */
    public boolean largeLayout;
    public RecyclerView recyclerView;

    public PhoneNavLView(View view) {
        super(view);
        // initView is overridable, so PhoneNavLPadView's version runs from here during
        // construction.
        initView();
    }

    @Override
    public void setLargeLayout(final boolean large) {
        if (large != largeLayout) {
            // Decoration 0 is the spacing decoration added in initView. It is removed before the
            // new one is added so the spacing is not applied twice.
            recyclerView.removeItemDecorationAt(0);
            largeLayout = large;
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Only items after the first get a left gap; the first keeps the zero rect set
                    // by super.getItemOffsets.
                    if (parent.getChildLayoutPosition(view) > 0) {
                        outRect.left = large ? largeItemOffset : itemOffset;
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void initView() {
        recyclerView = (RecyclerView) renderView;
        final Context context = recyclerView.getContext();
        int ps12 = DimenUtils.getDimensionPixelSize(context, R.dimen.resource_size_14);
        int ps1 = DimenUtils.getDimensionPixelSize(context, R.dimen.resource_size_7);
        int cellWidth = DimenUtils.getDimensionPixelSize(context, R.dimen.resource_size_61);
        // The shorter display side is used so the same gaps result in portrait and landscape.
        int shortEdge = Math.min(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
        int totalOffset = shortEdge - ps12 - DimenUtils.getDimensionPixelSize(context, R.dimen.resource_size_9);
        // Large gap example: a short edge of 1080, cellWidth 180 and side sizes 42 and 27 give
        // (1011 - 900) / 5 = 22.
        largeItemOffset = (totalOffset - cellWidth * 5) / 5;
        // The normal gap splits what is left after five cells and two side sizes into four gaps;
        // with ps1 at 21 this gives (1080 - 900 - 42 - 21) / 4 = 29.
        itemOffset = (shortEdge - cellWidth * 5 - ps12 - ps1) / 4;
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        largeLayout = false;
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildLayoutPosition(view) > 0) {
                    outRect.left = itemOffset;
                }
            }
        });
        new ListPrefetchHelper(recyclerView).attach();
    }
}
