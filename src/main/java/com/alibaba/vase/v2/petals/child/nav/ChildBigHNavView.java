/*
 * Lays out a horizontal navigation row by replacing the RecyclerView's first item decoration with
 * one that spaces the items. When responsive layout is supported, the spacing comes from style
 * values: the left margin before the first item, the column spacing after each middle item and the
 * left margin after the last. Otherwise the gap is computed from the screen width, the item count
 * and a fixed item size. Both decorations choose offsets by adapter position.
 */
package com.alibaba.vase.v2.petals.child.nav;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import style.value.SizeStyleResolver;
import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;
import app.pip.state.ResponsiveIntelligence;

import com.alibaba.vasecommon.petals.navh.view.PhoneNavLView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;

public class ChildBigHNavView extends PhoneNavLView {
    public ChildBigHNavView(View view) {
        super(view);
        // Turns off the overscroll effect for this row.
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

    }

    @Override
    public void renderItems(ComponentItem componentValue, boolean isHorizontal, int itemCount) {
        // With no items, the existing decorations are left as they are.
        if (itemCount >= 1) {
            int itemDecorationCount = this.recyclerView.getItemDecorationCount();
            int itemSpace = 0;
            // Removing index 0 before adding a new decoration keeps repeated renders from stacking
            // offsets, provided this method's decoration is the first one.
            if (itemDecorationCount > 0 && this.recyclerView.getItemDecorationAt(0) != null) {
                this.recyclerView.removeItemDecorationAt(0);
            }
            if (ResponsiveIntelligence.isResponsiveSupported()) {
                int defaultMargin = SizeStyleResolver.DEFAULT_VALUE;
                final int marginLeft = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentValue), "youku_margin_left");
                final int widthSpace = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentValue), "youku_column_spacing");
                this.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, recyclerView, state);
                        // Position 0 gets the margin on its left. The position equal to
                        // MiscUtils.getItemCountWithOffset(recyclerView, -1) gets the margin on
                        // its right. Every other position gets the gap on its right only.
                        if (recyclerView.getLayoutManager().getPosition(view) == 0) {
                            outRect.left = marginLeft;
                            outRect.right = widthSpace;
                        } else if (recyclerView.getLayoutManager().getPosition(view) != MiscUtils.getItemCountWithOffset(recyclerView, -1)) {
                            outRect.right = widthSpace;
                        } else {
                            outRect.right = marginLeft;
                        }
                    }
                });
            } else {
                int moreThanFour;
                if (itemCount > 4) {
                    moreThanFour = 1;
                } else {
                    moreThanFour = 0;
                }
                int widthAvailable = ViewUtils.getScreenWidth(this.renderView.getContext());
                int itemSizePx = DimenUtils.getDimensionPixelSize(this.renderView.getContext(), R.dimen.resource_size_66);
                int defaultMargin = SizeStyleResolver.DEFAULT_VALUE;
                final int marginLeft = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentValue), "youku_margin_left");
                // More than four items: size the gaps so that 5.3 items fit; otherwise spread the items over the width
                if (moreThanFour != 0) {
                    // Sized so that 5.3 items and five gaps fill the width after the left margin.
                    // Example: width 1440, margin 48, item 198 gives (1440 - 48 - 1049.4) / 5 =
                    // 68px.
                    itemSpace = (int) ((widthAvailable - marginLeft - itemSizePx * 5.3) / 5.0);
                } else if (itemCount != 1) {
                    // Spreads the items evenly between both margins. Example: width 1080, margin
                    // 48, three items of 198 give (1080 - 96 - 594) / 2 = 195px. A single item
                    // keeps a gap of 0, which also avoids dividing by zero.
                    itemSpace = (int) ((widthAvailable - marginLeft * 2.0 - itemSizePx * itemCount) / (itemCount - 1));
                }
                // The dim_7 floor applies only in the more-than-four case. For example, width
                // 1080, margin 48 and item 198 give (1080 - 48 - 1049.4) / 5, which truncates to
                // -3, so dim_7 is used.
                final int widthSpace = moreThanFour != 0 && itemSpace < DimenUtils.getDimensionPixelSize(this.renderView.getContext(), R.dimen.dim_5)
                        ? DimenUtils.getDimensionPixelSize(this.renderView.getContext(), R.dimen.dim_7) : itemSpace;
                this.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, recyclerView, state);
                        if (recyclerView.getLayoutManager().getPosition(view) == 0) {
                            outRect.left = marginLeft;
                            outRect.right = widthSpace;
                        } else if (recyclerView.getLayoutManager().getPosition(view) != MiscUtils.getItemCountWithOffset(recyclerView, -1)) {
                            outRect.right = widthSpace;
                        } else {
                            outRect.right = marginLeft;
                        }
                    }
                });
            }
        }
    }
}
