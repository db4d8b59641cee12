/*
 * Binds a ranking card's horizontal tab strip and its footer row, and hands them to the presenter
 * through the view contract. The constructor finds the views, applies one style-derived margin to
 * both the footer and the strip, and installs a horizontal layout manager. setTabCount records a
 * value and whether it differs from the last one. hideTabs then swaps in a
 * RightOffsetItemDecoration only when that value changed, and the decoration reads the same value
 * as each tab's right gap. So setTabCount must run before hideTabs for a new gap to take effect.
 */
package com.alibaba.vase.v2.petals.multitabrank.view;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import arch.render.WrappedLinearLayoutManager;
import app.core.ui.prefetch.ListPrefetchHelper;
import app.style.PixelStyleParser;

import com.alibaba.vase.customviews.ChannelTitleTabIndicatorV2;
import com.alibaba.vase.v2.petals.multitabrank.contact.MultiTabRankContact$Presenter;
import com.alibaba.vase.v2.petals.multitabrank.contact.MultiTabRankContact$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.style.StyleVisitor;

public class MultiTabRankView extends AbsView<MultiTabRankContact$Presenter> implements MultiTabRankContact$View<MultiTabRankContact$Presenter> {
    /**
     * Starts at -1, so the first setTabCount call with any other value sets indexChanged;
     * RightOffsetItemDecoration reads it as the right offset in pixels.
     */
    public int selectedPosition = -1;
    public boolean indexChanged;
    public View footerView;
    public LinearLayoutManager layoutManager;
    public RecyclerView tabRecyclerView;
    public ChannelTitleTabIndicatorV2 tabIndicator;
    public TextView titleView;
    public int tabPosition = -1;

    public MultiTabRankView(View itemRoot) {
        super(itemRoot);
        this.footerView = itemRoot.findViewById(R.id.ll__multi_tab_all);
        TextView textView = (TextView) this.footerView.findViewById(R.id.tv_multi_tab_all);
        this.titleView = textView;
        this.tabRecyclerView = (RecyclerView) itemRoot.findViewById(R.id.recycler_mutli_tab_rank_tab_layout);
        // One style value, e.g. 24, becomes the footer's left and right margins and the strip's
        // left and right padding, so both line up on the same edges.
        int intValue = PixelStyleParser.getInstance().getStyleValue(this.tabRecyclerView.getContext(), "youku_margin_left").intValue();
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.footerView.getLayoutParams();
        marginLayoutParams.leftMargin = intValue;
        marginLayoutParams.rightMargin = intValue;
        this.footerView.setLayoutParams(marginLayoutParams);
        this.tabRecyclerView.setPadding(intValue, 0, intValue, 0);
        this.tabIndicator = (ChannelTitleTabIndicatorV2) itemRoot.findViewById(R.id.tab_multi_tab_layout);
        new ListPrefetchHelper(this.tabRecyclerView).attach();
        // Orientation 0 is LinearLayoutManager.HORIZONTAL and false means not reversed, so tabs
        // lay out left to right.
        WrappedLinearLayoutManager linearLayoutManager = new WrappedLinearLayoutManager(itemRoot.getContext(), 0, false);
        this.layoutManager = linearLayoutManager;
        this.tabRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public ChannelTitleTabIndicatorV2 getTabIndicator() {
        return this.tabIndicator;
    }

    @Override
    public void scrollToTab(int i) {
        int previousPosition = this.tabPosition;
        this.tabPosition = i;
    }

    @Override
    public TextView getDescView() {
        return this.titleView;
    }

    @Override
    public void setDesc(String desc) {
        TextView textView = this.titleView;
        // Null or empty text leaves the previous description in place rather than clearing it.
        if (textView != null && !TextUtils.isEmpty(desc)) {
            textView.setText(desc);
        }
    }

    @Override
    public void setTabCount(int i) {
        // Passing the same value twice, e.g. 12 then 12, leaves indexChanged false, so the next
        // hideTabs keeps the existing decoration.
        this.indexChanged = i != this.selectedPosition;
        this.selectedPosition = i;
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        styleVisitor.bindStyle(this.titleView, "sceneCardFooterTitleColor");
        styleVisitor.bindStyle(this.footerView, "sceneCardFooterBgColor");
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this.tabRecyclerView;
    }

    @Override
    public void hideTabs() {
        if (this.indexChanged) {
            // Replace any previous decoration so the new spacing takes effect
            for (int i = this.tabRecyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
                this.tabRecyclerView.removeItemDecorationAt(i);
            }
            // After the loop this is the strip's only decoration, so repeated calls never stack
            // gaps.
            this.tabRecyclerView.addItemDecoration(new RightOffsetItemDecoration());
        }
    }

    @Override
    public View getTipView() {
        return this.footerView;
    }

    /**
     * Gives each tab a right gap equal to the outer view's selectedPosition, read at layout time,
     * so a later setTabCount value shows on the next relayout.
     */
    public class RightOffsetItemDecoration extends RecyclerView.ItemDecoration {
        public RightOffsetItemDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int itemPosition = parent.getChildLayoutPosition(view);
            // With no adapter every child gets the gap; otherwise the child whose layout position
            // equals MiscUtils.getItemCountWithOffset(parent, -1) gets 0.
            if (parent.getAdapter() == null || itemPosition != MiscUtils.getItemCountWithOffset(parent, -1)) {
                outRect.right = MultiTabRankView.this.selectedPosition;
            } else {
                outRect.right = 0;
            }
        }
    }
}
