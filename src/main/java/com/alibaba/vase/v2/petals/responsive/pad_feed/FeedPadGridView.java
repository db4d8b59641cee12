/*
 * Sets up the pad feed grid from an inflated GridLayout. The constructor wraps the big item layout
 * in one holder and child views 1 to 8 in holders keyed by child index, then sets side and bottom
 * padding. A static helper derives a column count from the window width. Instance helpers build
 * weighted cell layout params, and setChildLayout applies them to put one child into a single
 * cell.
 */
package com.alibaba.vase.v2.petals.responsive.pad_feed;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import app.fold.util.DisplayUtils;
import app.feed.pad.holder.ZalmeRexViewHolder;
import app.feed.pad.holder.FeedPadGridHolder;
import app.pip.state.ResponsiveLayout;
import app.style.PixelStyleParser;
import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

public class FeedPadGridView extends AbsView<FeedPadGridPresenter> implements FeedPadGridContract$View<FeedPadGridPresenter> {

    public GridLayout gridLayout;

    public ViewGroup bigItemLayout;
    public FeedPadGridHolder bigItemPresenter;
    public SparseArray<ZalmeRexViewHolder> childHolders;

    public FeedPadGridView(View view) {
        super(view);
        gridLayout = (GridLayout) view;
        // Only the root grid is excluded from accessibility; its children keep their own settings.
        gridLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        bigItemLayout = (ViewGroup) gridLayout.findViewById(R.id.big_item_layout);
        bigItemPresenter = new FeedPadGridHolder(bigItemLayout, this);
        childHolders = new SparseArray<>();
        // Child index 0 is skipped, so childHolders has eight entries keyed 1 to 8; the grid needs
        // at least nine children, or getChildAt yields null for the missing ones.
        for (int i = 1; i < 9; i++) {
            ZalmeRexViewHolder viewHolder = new ZalmeRexViewHolder(gridLayout.getChildAt(i));
            childHolders.put(i, viewHolder);
        }
        // Lets children draw into the padding area instead of being clipped at its edge.
        gridLayout.setClipToPadding(false);
        gridLayout.setPadding((Integer) PixelStyleParser.getInstance().getValue(getContext(), "youku_margin_left")
                , 0
                , (Integer) PixelStyleParser.getInstance().getValue(getContext(), "youku_margin_right")
                , DimenUtils.getDimen(R.dimen.dim_9));
    }

    /**
     * Scales 2.0 by the window width in dp and truncates toward zero before clamping; for example,
     * a scaled 5.7 becomes 5 and then 4, while 1.3 becomes 1 and then 2.
     */
    public static int getColumnCount(Context context) {
        // Column count is clamped to the range 2..4
        return Math.max(2, Math.min(4, (int) ResponsiveLayout.scaleWithDefaultContext(2.0F,
                app.feed.util2.DisplayUtils.pxToDp(DisplayUtils.getWindowWidth(context)))));
    }

    public Context getContext() {
        return gridLayout.getContext();
    }

    public final GridLayout.LayoutParams createLayoutParams(int nextRow, int nextColumn, boolean isBigCard) {
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
        // A width of 1 with column weight 1 lets GridLayout stretch cells to share spare width
        // evenly instead of sizing each one to its content.
        layoutParams.width = 1;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // A big card spans two rows and two columns from the given start cell; any other card
        // takes a single cell.
        layoutParams.rowSpec = GridLayout.spec(nextRow, isBigCard ? 2 : 1, GRID_LAYOUT_WEIGH_ONE);
        layoutParams.columnSpec = GridLayout.spec(nextColumn, isBigCard ? 2 : 1, GRID_LAYOUT_WEIGH_ONE);
        return layoutParams;
    }

    private static final float GRID_LAYOUT_WEIGH_ONE = 1.0f;

    /**
     * Moves the child at the given index into a one-by-one cell at the given row and column.
     */
    public final void setChildLayout(int index, int nextRow, int nextColumn) {
        View gridChild = gridLayout.getChildAt(index);
        gridChild.setLayoutParams(createLayoutParams(nextRow, nextColumn, false));
    }
}
