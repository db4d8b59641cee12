/*
 * Wraps the component's root view, which must itself be a RecyclerView, and lays it out as a
 * horizontal, non-reversed list. An item decoration adds a dim_8 left gap before each item except
 * the first, so the items are spaced with no leading margin.
 */
package com.alibaba.vase.v2.petals.child.follow;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import arch.render.WrappedLinearLayoutManager;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

/**
 * view
 */
public class FollowView extends AbsView<FollowPresenter> {

    public RecyclerView recyclerView;


    public FollowView(View view) {
        super(view);
        recyclerView = (RecyclerView) view;
        // Orientation 0 is LinearLayoutManager's horizontal orientation.
        WrappedLinearLayoutManager linearLayoutManager = new WrappedLinearLayoutManager(view.getContext(), 0, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // getChildLayoutPosition returns -1 for a view with no layout position, so such a
                // view gets no gap either.
                int pos = parent.getChildLayoutPosition(view);
                if (pos > 0) {
                    outRect.left = view.getResources().getDimensionPixelOffset(R.dimen.dim_8);
                }
            }
        });
    }


}
