/*
 * Rank card that lists its entries vertically, reusing the horizontal base card's tap, scroll and
 * style handling. It supplies a vertical LinearLayoutManager and an item decoration that puts a
 * dim_5 gap under rows, except the row matched by the helper's last-row test.
 */
package com.alibaba.vase.v2.petals.smart.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.resource.util.DimenUtils;

import com.alibaba.vase.v2.petals.smart.presenter.SmartHorizontalRankPresenter;
import com.hihonor.youku.video.R;

public class SmartVerticalRankView extends SmartHorizontalRankView<SmartHorizontalRankPresenter> {
    public SmartVerticalRankView(View view) {
        super(view);
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Uses the view's layout position instead of its adapter position.
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                // Without an adapter, the method returns early and keeps whatever offsets super
                // set.
                if (parent.getAdapter() == null) {
                    return;
                }
                // The row whose position equals MiscUtils.getItemCountWithOffset(parent, -1) gets
                // no bottom gap. Every other row gets the dim_5 size in pixels.
                if (position == MiscUtils.getItemCountWithOffset(parent, -1)) {
                    outRect.bottom = 0;
                } else {
                    outRect.bottom = DimenUtils.getDimensionPixelSize(view.getContext(), R.dimen.dim_5);
                }
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        };
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Orientation 1 is LinearLayoutManager.VERTICAL and false means not reversed. Being a
        // LinearLayoutManager also satisfies the cast in the base class's onScrolled.
        return new LinearLayoutManager(this.renderView.getContext(), 1, false);
    }
}
