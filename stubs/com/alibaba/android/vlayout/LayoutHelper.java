// Stand-in for the Alibaba virtual layout library (com.alibaba.android.vlayout): the layout of one
// block of a list. The stand-in lays every block out linearly through VirtualLayoutManager, so a
// helper only marks which layout a sub-adapter asks for.
package com.alibaba.android.vlayout;

import android.util.Range;

public abstract class LayoutHelper {
    private Range<Integer> range = new Range<>(0, 0);
    private int itemCount;

    /** The list positions this block covers, first to last. */
    public Range<Integer> getRange() {
        return range;
    }

    public void setRange(int start, int end) {
        range = new Range<>(start, end);
    }

    /** How many items the block holds. */
    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /** The list position is not one of this block's. */
    public boolean isOutOfRange(int position) {
        return !range.contains(position);
    }
}
