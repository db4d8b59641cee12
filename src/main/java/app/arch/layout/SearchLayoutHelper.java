package app.arch.layout;

import android.app.Activity;
import android.content.Context;

import app.core.arch.layout.ResponsiveGridHelper;

import com.alibaba.android.vlayout.layout.BaseLayoutHelper;

import responsive.ResponsiveUtils;

/** The grid layout of search-style blocks: its columns and its rows are spaced by the set gaps, in pixels. */
public class SearchLayoutHelper extends BaseLayoutHelper implements ResponsiveGridHelper {
    public int columnSpacing;
    public int rowSpacing;

    public void setColumnSpacing(int spacing) {
        columnSpacing = spacing;
    }

    public void setRowSpacing(int spacing) {
        rowSpacing = spacing;
    }

    /** Same as setColumnSpacing: the gap between columns. */
    public void setHorizontalGap(int gap) {
        setColumnSpacing(gap);
    }

    /** Same as setRowSpacing: the gap between rows. */
    public void setVerticalGap(int gap) {
        setRowSpacing(gap);
    }

    public SearchLayoutHelper() {
    }

    /** A grid of spanCount columns holding itemCount items, with gap pixels between columns and rows (none when negative). */
    public SearchLayoutHelper(int spanCount, int itemCount, int gap) {
        setSpanCount(spanCount);
        setItemCount(itemCount);
        columnSpacing = Math.max(0, gap);
        rowSpacing = Math.max(0, gap);
    }

    /** Base columns of a responsive grid, turned into spanCount for the window by applyContext; 0 keeps spanCount as set. */
    public int responsiveSpan;
    /** Relative widths of the columns, one per column from the left; null for equal columns. */
    public float[] weights;

    /** Sets spanCount from responsiveSpan for the context's current window width. */
    public void applyContext(Context context) {
        if (responsiveSpan > 0 && context != null) {
            setSpanCount(ResponsiveUtils.getSpanCount(context, responsiveSpan));
        }
    }

    @Override
    public void refreshSpanCount(Activity activity) {
        applyContext(activity);
    }

    /** Columns the block asks for (1 or 2). */
    public int columnCount = 1;
    /** Columns the block is laid out in, worked out from columnCount by updateLayout. */
    public int spanCount = 1;
    /** Gap between columns while another pane shares the screen; 0 when the list has it alone. */
    public int gutter;
    /** How many columns each item of the block spans. */
    public SpanSizeLookup spanSizeLookup = new SpanSizeLookup();

    /** Recomputes the columns from columnCount, and the column gap from the gutter when set. */
    public void updateLayout(Context context) {
        spanCount = Math.max(1, columnCount);
        if (gutter > 0) {
            columnSpacing = gutter;
        }
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = Math.max(1, spanCount);
    }

    /** Space under each row of the grid. */
    public void setGridBottomMargin(int margin) {
        rowSpacing = margin;
    }

    /** Space under the whole block. */
    public void setBottomMargin(int margin) {
        marginBottom = margin;
    }

    /** A span lookup handed in by the page for a grid block. */
    public static class GridSpanSizeLookup extends SpanSizeLookup {
    }

    /** Span of each item: one column unless a subclass says otherwise. */
    public static class SpanSizeLookup {
        /** Adapter position of the block's first item. */
        public int offset;

        public int getSpanSize(int position) {
            return 1;
        }
    }
}
