/*
 * Lays out a horizontal, scrolling row of navigation buttons and spaces them to fit the screen.
 * The constructor sets a horizontal LinearLayoutManager and a prefetch helper on the rec_container
 * list. Each bind then calls renderItems, which works out the gap between buttons, the leading
 * padding and the gravity, and installs an item decoration that applies them in place of the one
 * at index 0.
 */
package com.alibaba.vasecommon.petals.navh.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.pip.state.ResponsiveIntelligence;
import app.fold.util.DisplayUtils;
import app.core.ui.prefetch.ListPrefetchHelper;
import app.core.resource.util.DimenUtils;
import style.value.SizeStyleResolver;

import com.alibaba.vasecommon.petals.navh.contract.PhoneNavContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;

/**
 * 普通导航 - 横排
 */
public class PhoneNavLView extends AbsView implements PhoneNavContract$View {
    public RecyclerView recyclerView;

    public PhoneNavLView(View view) {
        super(view);
        // The layout passed in must hold a RecyclerView with this id, and its parent must give it
        // FrameLayout.LayoutParams, because renderItems casts them.
        recyclerView = (RecyclerView) renderView.findViewById(R.id.rec_container);
        Context context = renderView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        ListPrefetchHelper helper = new ListPrefetchHelper(recyclerView);
        helper.attach();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * 设置按钮间距等
     */
    @Override
    public void renderItems(ComponentItem moduleFirst, boolean centerImmovable, final int nav_h_count) {
        // A count below one returns before the old decoration is removed, so the previous spacing
        // stays in place.
        if (nav_h_count < 1) return;
        int extraRight = 0;
        // Index 0 is taken to hold the decoration added by an earlier call; removing it first
        // keeps offsets from stacking on each rebind.
        if (recyclerView.getItemDecorationCount() > 0 && recyclerView.getItemDecorationAt(0) != null) {
            recyclerView.removeItemDecorationAt(0);
        }

        //得到屏幕宽度 和 按钮长度
        Context context = renderView.getContext();
        int screenWidth = DisplayUtils.getScreenWidth(context);
        if(ResponsiveIntelligence.isResponsiveSupported()){
            //取屏幕宽高中的较小值，并按固定数量排布
            screenWidth = Math.min(DisplayUtils.getScreenWidth(context), DisplayUtils.getScreenHeight(context));
            centerImmovable = true;
        }
        int itemWidth = DimenUtils.getDimensionPixelSize(renderView.getContext(), R.dimen.resource_size_55);
        int defaultMargin = SizeStyleResolver.DEFAULT_VALUE;
        final int marginLeft = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(moduleFirst), "youku_margin_left");

        if (centerImmovable) {
            // Fits 5.3 buttons after the left margin and splits the leftover width into five gaps;
            // e.g. screen 1080, margin 36, button 165: (1080 - 36 - 874.5) / 5 = 33.9, cast to 33.
            extraRight = (int)((screenWidth - marginLeft - itemWidth*5.3d)/5d); // 展示5.3个
        } else {
            if (1 == nav_h_count) {
                extraRight = 0;
            } else {
                // Spreads the buttons between both margins with integer division; e.g. 4 buttons,
                // screen 1080, margin 36, button 165: (1080 - 72 - 660) / 3 = 116. If the buttons
                // don't fit the result is negative, and the floor below only applies in the
                // fixed-count branch.
                extraRight = ((screenWidth - marginLeft * 2 - nav_h_count * itemWidth) / (nav_h_count - 1));
            }
        }

        //小于5dp，设置为7dp
        if(centerImmovable && extraRight < DimenUtils.getDimensionPixelSize(renderView.getContext(),R.dimen.dim_5)) extraRight = DimenUtils.getDimensionPixelSize(renderView.getContext(),R.dimen.dim_7);

        // In responsive mode this fixed gap replaces whatever was computed above.
        if(ResponsiveIntelligence.isResponsiveSupported()) extraRight = DimenUtils.getAppDimensionPixelSize(R.dimen.resource_size_18);

        //剩余空间足够时，让模块居中显示
        int realPaddingLeft = marginLeft;
        if(ResponsiveIntelligence.isResponsiveSupported()){
            int itemCount = nav_h_count;
            int itemSpacing = extraRight;
            // Width left after all buttons and gaps, using the full screen width rather than the
            // shorter side; e.g. 2000 - 4 * 54 - 5 * 165 = 959, which is more than twice the
            // margin, so the padding becomes 479 and the list is centered.
            int last = DisplayUtils.getScreenWidth(context) - (itemCount-1)*itemSpacing - itemCount*itemWidth;
            if(last > marginLeft *2){
                realPaddingLeft = last / 2;
            }
        }

        if(recyclerView != null && realPaddingLeft > marginLeft){
            final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            recyclerView.setLayoutParams(lp);
        } else {
            final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
            lp.gravity = Gravity.LEFT;
            recyclerView.setLayoutParams(lp);
        }
        final int whiteSpace = extraRight;
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first button gets the left margin and the gap. The button at
                // MiscUtils.getItemCountWithOffset(parent, -1) gets the margin on its right. All
                // others get only the gap; a single button takes the first branch.
                if (null == parent || null == parent.getLayoutManager()) return;
                if (parent.getLayoutManager().getPosition(view) == 0) {
                    // 第一个View
                    outRect.left = marginLeft;
                    outRect.right = whiteSpace;
                } else if (parent.getLayoutManager().getPosition(view) == MiscUtils.getItemCountWithOffset(parent, -1)) {
                    // 最后一个View
                    outRect.right = marginLeft;
                } else {
                    outRect.right = whiteSpace;
                }
            }
        });
    }
}
