/*
 * Holds the widgets of the paged player: a horizontal tab list with spacing decoration and a
 * height-wrapping pager, which the presenter reaches through the contract getters. The pager is
 * set to keep horizontal drags away from its parent. showTabTitle paints the whole render view,
 * not only the tab list.
 */
package com.alibaba.vase.v2.petals.child.networkplayer.view;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import arch.render.WrappedLinearLayoutManager;
import c.q0.g4.util.AppUtils2;

import com.alibaba.vase.v2.petals.child.networkplayer.contract.ChildNetworkPlayerContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

public class ChildNetworkPlayerView extends AbsView implements ChildNetworkPlayerContract$View {

    /**
     * Also returned as the LinearLayoutManager the presenter queries for visible tab positions.
     */
    public WrappedLinearLayoutManager layoutManager;
    public RecyclerView tabRecyclerView;
    public WrappedViewPager viewPager;

    public ChildNetworkPlayerView(View view) {
        super(view);
        // Horizontal and not reversed, so position 0 is the leftmost tab.
        layoutManager = new WrappedLinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false);
        tabRecyclerView = (RecyclerView) view.findViewById(R.id.child_net_player_tab_list);
        tabRecyclerView.addItemDecoration(new TabItemDecoration());
        tabRecyclerView.setLayoutManager(layoutManager);
        viewPager = view.findViewById(R.id.child_view_pager);
        viewPager.setOffscreenPageLimit(0);
        // Horizontal drags inside the pager are kept from the parent; vertical ones still reach
        // it.
        viewPager.setDispatchWithoutParentHorizontal(true);
    }

    @Override
    public LinearLayoutManager getLinearLayoutManager() {
        return layoutManager;
    }

    @Override
    public RecyclerView getTabRecyclerView() {
        return tabRecyclerView;
    }

    @Override
    public void showTabTitle(String color) {
        View v = renderView;
        Drawable background;
        // A null or empty color gives a ColorDrawable with its default color; otherwise AppUtils2
        // builds a top-to-bottom gradient from the color.
        if (TextUtils.isEmpty(color)) {
            background = new ColorDrawable();
        } else {
            background = AppUtils2.createGradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, color, 0.0F);
        }
        v.setBackground(background);
    }

    @Override
    public ViewPager getViewPager() {
        return viewPager;
    }

    // Adds left spacing before every tab except the first
    public class TabItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Position 0 and views with no layout position (-1) keep the default offset; every
            // later tab gets the resource_size_24 dimension on its left.
            if (parent.getChildLayoutPosition(view) > 0) {
                outRect.left = view.getResources().getDimensionPixelOffset(R.dimen.resource_size_24);
            }
        }
    }

}
