/*
 * Sets up the follow-top row's horizontal list. The constructor finds the RecyclerView, attaches
 * list prefetching, installs a horizontal, non-reversed linear layout manager and adds a spacing
 * decoration. The presenter later reaches the list through getRecyclerView to bind items. The
 * decoration gives every child a right gap except the one at the last position, so the row ends
 * flush with its edge.
 */
package com.alibaba.vase.v2.petals.followtop.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.ui.prefetch.ListPrefetchHelper;
import arch.render.WrappedLinearLayoutManager;
import app.core.resource.util.DimenUtils;

import com.alibaba.vase.v2.petals.followtop.contract.FollowTopContract$Presenter;
import com.alibaba.vase.v2.petals.followtop.contract.FollowTopContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

public class FollowTopView extends AbsView<FollowTopContract$Presenter>
        implements FollowTopContract$View<FollowTopContract$Presenter> {
    public RecyclerView recyclerView;
    public WrappedLinearLayoutManager layoutManager;

    public FollowTopView(View view) {
        super(view);
        recyclerView = view.findViewById(R.id.recycler_follow_top);
        new ListPrefetchHelper(recyclerView).attach();// 列表预加载
        layoutManager = new WrappedLinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration());

    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Compares the child's layout position with MiscUtils.getLastPosition. In a five-item
            // row, children 0 to 3 get the dim_9 right gap and child 4 gets 0.
            if(parent.getChildLayoutPosition(view) == MiscUtils.getLastPosition(parent, -1)){
                outRect.right = 0;
            }else{
                // Reads dim_9 through the outer view's render context, which is why the decoration
                // is an inner, non-static class.
                outRect.right = DimenUtils.getDimensionPixelSize(getRenderView().getContext(), R.dimen.dim_9);
            }
        }
    }
}
