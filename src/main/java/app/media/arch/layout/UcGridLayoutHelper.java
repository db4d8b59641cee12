package app.media.arch.layout;

import app.arch.layout.SearchLayoutHelper;

/**
 * Grid block whose first item spans firstSpan columns (the whole row by default) and whose other
 * items take one column each.
 */
public class UcGridLayoutHelper extends SearchLayoutHelper {
    /** Columns taken by the block's first item. */
    public int firstSpan;

    public UcGridLayoutHelper(int spanCount, int itemCount, int gap) {
        super(spanCount, itemCount, gap);
        this.firstSpan = this.spanCount;
    }

    /** Columns of the grid in the current display mode; the first item keeps the whole row. Ignored when not positive. */
    public void setModeSpan(int modeSpan) {
        if (modeSpan > 0) {
            setSpanCount(modeSpan);
            firstSpan = spanCount;
        }
    }

    /** Span lookup of the grid's items, positions relative to offset. */
    public static class UcSpanSizeLookup extends SpanSizeLookup {
    }
}
