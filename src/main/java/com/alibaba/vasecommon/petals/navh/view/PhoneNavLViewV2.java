/*
 * Lays out a horizontal navigation row whose RecyclerView is the bound view itself, using a fixed
 * gap. The constructor sets a horizontal LinearLayoutManager and attaches a prefetch helper.
 * refresh replaces the decoration at index 0 with one that uses a gap of dim_6, doubled in
 * responsive mode.
 */
package com.alibaba.vasecommon.petals.navh.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ui.prefetch.ListPrefetchHelper;
import app.common.helpers.MiscUtils;
import app.core.resource.util.DimenUtils;
import app.pip.state.ResponsiveIntelligence;

import com.alibaba.vasecommon.petals.navh.contract.PhoneNavContractV2$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

/**
 * 普通导航 - 横排 - v2
 */
public class PhoneNavLViewV2 extends AbsView implements PhoneNavContractV2$View {
    public RecyclerView recyclerView;

    public PhoneNavLViewV2(View view) {
        super(view);
        // The view passed in must itself be a RecyclerView, or this cast throws
        // ClassCastException.
        recyclerView = (RecyclerView) renderView;
        Context context = recyclerView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        ListPrefetchHelper helper = new ListPrefetchHelper(recyclerView);
        helper.attach();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void refresh() {
        // Removing the earlier decoration first keeps repeated refreshes from stacking gaps.
        if (recyclerView.getItemDecorationCount() > 0 && recyclerView.getItemDecorationAt(0) != null) {
            recyclerView.removeItemDecorationAt(0);
        }

        //按钮间距
        int extraRight = 0;
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            // E.g. a dim_6 of 18 px gives a 36 px gap in responsive mode.
            extraRight = DimenUtils.getDimensionPixelSize(renderView.getContext(), R.dimen.dim_6) * 2;
        } else {
            extraRight = DimenUtils.getDimensionPixelSize(renderView.getContext(), R.dimen.dim_6);
        }

        final int whiteSpace = extraRight;
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (null == parent || null == parent.getLayoutManager()) return;
                // The first item gets the edge margin on its left and the gap on its right. The
                // item at MiscUtils.getItemCountWithOffset(parent, -1) gets only the edge margin
                // on its right. All others get only the gap, and the edge margin is read from
                // resources on each call.
                if (parent.getLayoutManager().getPosition(view) == 0) {
                    // 第一个View
                    outRect.left = DimenUtils.getDimensionPixelSize(renderView.getContext(), R.dimen.youku_margin_left);
                    outRect.right = whiteSpace;
                } else if (parent.getLayoutManager().getPosition(view) == MiscUtils.getItemCountWithOffset(parent, -1)) {
                    // 最后一个View
                    outRect.right = DimenUtils.getDimensionPixelSize(renderView.getContext(), R.dimen.youku_margin_left);
                } else {
                    outRect.right = whiteSpace;
                }
            }
        });
    }
}
