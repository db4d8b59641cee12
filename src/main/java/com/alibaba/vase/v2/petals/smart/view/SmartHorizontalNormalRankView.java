/*
 * A horizontally scrolling single-row rank list whose item decoration gives each item a leading
 * dim_6 gap and only the last item a matching trailing gap.
 */
package com.alibaba.vase.v2.petals.smart.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.resource.util.DimenUtils;
import app.common.helpers.MiscUtils;

import com.alibaba.vase.v2.petals.smart.presenter.SmartHorizontalRankPresenter;
import com.hihonor.youku.video.R;

public class SmartHorizontalNormalRankView extends SmartHorizontalRankView<SmartHorizontalRankPresenter> {
    public SmartHorizontalNormalRankView(View view) {
        super(view);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(renderView.getContext(), RecyclerView.HORIZONTAL, false);
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item, the first included, gets the leading gap, so the row starts inset by
                // dim_6.
                outRect.left = DimenUtils.getDimen(view.getContext(), R.dimen.dim_6);
                int pos = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewLayoutPosition();
                // The trailing inset goes only to the position MiscUtils.getLastPosition returns
                // for this RecyclerView. With no adapter, or for any other position, the right
                // offset is zero, so the end of the list is padded like its start.
                if (parent.getAdapter() == null || pos != MiscUtils.getLastPosition(parent, -1)) {
                    outRect.right = 0;
                } else {
                    outRect.right = DimenUtils.getDimen(view.getContext(), R.dimen.dim_6);
                }
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        };
    }

}
