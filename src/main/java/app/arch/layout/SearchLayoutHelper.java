package app.arch.layout;

import android.content.Context;

import com.alibaba.android.vlayout.layout.BaseLayoutHelper;

/** The grid layout of search-style blocks: its columns and its rows are spaced by the set gaps, in pixels. */
public class SearchLayoutHelper extends BaseLayoutHelper {
    public int columnSpacing;
    public int rowSpacing;

    public void setColumnSpacing(int spacing) {
        columnSpacing = spacing;
    }

    public void setRowSpacing(int spacing) {
        rowSpacing = spacing;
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

    /** Span of each item: one column unless a subclass says otherwise. */
    public static class SpanSizeLookup {
        /** Adapter position of the block's first item. */
        public int offset;

        public int getSpanSize(int position) {
            return 1;
        }
    }
}
