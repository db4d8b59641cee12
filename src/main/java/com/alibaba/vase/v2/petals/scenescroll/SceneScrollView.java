/*
 * Finds a RecyclerView in the inflated layout, turns on list prefetching for it and lays its items
 * out horizontally from left to right. An item decoration adds a fixed right gap after each item
 * except the one at the position that MiscUtils.getItemCountWithOffset(parent, -1) returns.
 */
package com.alibaba.vase.v2.petals.scenescroll;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ui.prefetch.ListPrefetchHelper;
import app.common.helpers.MiscUtils;
import arch.render.WrappedLinearLayoutManager;
import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

public class SceneScrollView extends AbsView<SceneScrollContract$Presenter>
        implements SceneScrollContract$View<SceneScrollContract$Presenter> {

    public RecyclerView recyclerView;
    public WrappedLinearLayoutManager layoutManager;

    public SceneScrollView(View view) {
        super(view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_follow_top);
        new ListPrefetchHelper(recyclerView).apply();
        // Passing false keeps normal, non-reversed order, so the first item sits at the left.
        layoutManager = new WrappedLinearLayoutManager(view.getContext(),
                LinearLayoutManager.HORIZONTAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ItemSpacingDecoration());
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // The base call zeroes outRect, so left, top and bottom stay 0 and only the right
            // offset is set below.
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getChildLayoutPosition(view) ==
                    MiscUtils.getItemCountWithOffset(parent, -1)) {
                //最后一个item-right = 0
                outRect.right = 0;
            } else {
                // The gap is looked up from the render view's context on each call, so it follows
                // that context's resources.
                outRect.right = DimenUtils.getDimenForContext(getRenderView().getContext(), R.dimen.dim_6);
            }
        }
    }
}
