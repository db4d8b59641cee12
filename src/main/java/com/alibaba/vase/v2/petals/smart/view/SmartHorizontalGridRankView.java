/*
 * A horizontally scrolling rank list laid out as a three-row grid, whose item decoration spaces
 * the rows and adds a trailing inset after the final column.
 */
package com.alibaba.vase.v2.petals.smart.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.resource.util.DimenUtils;

import com.alibaba.vase.v2.petals.smart.presenter.SmartHorizontalRankPresenter;
import com.hihonor.youku.video.R;

public class SmartHorizontalGridRankView extends SmartHorizontalRankView<SmartHorizontalRankPresenter> {
    /**
     * This is the base gap between rows: dim_5 times 2, divided by 6 with integer division. For
     * example, 15 px gives 30 / 6 = 5 px.
     */
    public final int spacing;
    public SmartHorizontalGridRankView(View view) {
        super(view);
        spacing = DimenUtils.getDimen(view.getContext(), R.dimen.dim_5) * 2 / 6;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // With horizontal orientation and span count 3, positions fill each column top to bottom,
        // so pos % 3 is the row and pos / 3 is the column.
        return new GridLayoutManager(renderView.getContext(), 3, RecyclerView.HORIZONTAL, false);
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewLayoutPosition();

                if (parent.getAdapter() == null) {
                    // Without an adapter the item keeps the zero offsets set by super.
                    return;
                }
                int itemCount = parent.getAdapter().getItemCount();

                // The gaps are split unevenly. The bottom row gets 2*spacing on top, the top row
                // gets 2*spacing below, and the middle row gets spacing on each side.
                if ((pos + 1) % 3 == 0) {
                    outRect.top = 2 * spacing;
                } else if (pos % 3 == 0) {
                    outRect.bottom = 2 * spacing;
                } else {
                    outRect.top = spacing;
                    outRect.bottom = spacing;
                }

                // Only the positions in the last column get the trailing dim_6 inset.
                if (pos / 3 != (itemCount - 1) / 3) {
                    outRect.right = 0;
                } else {
                    // For example, with 10 items the last column index is (10-1)/3 = 3, so only
                    // position 9 gets this inset and positions 0 to 8 get none.
                    outRect.right = DimenUtils.getDimen(renderView.getContext(), R.dimen.dim_6);
                }
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        };
    }

}
