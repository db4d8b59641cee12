// Stand-in for the Alibaba virtual layout library (com.alibaba.android.vlayout): the linear layout
// manager the virtual layout manager builds on, with the layout state that layout helpers read.
package com.alibaba.android.vlayout;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ExposeLinearLayoutManagerEx extends LinearLayoutManager {

    public ExposeLinearLayoutManagerEx(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /** Layout state of one fill pass. */
    public static class c_2 {
        /** Pixel offset where the next view is laid out. */
        public int c;
        /** Layout direction: -1 towards the start, 1 towards the end. */
        public int g = 1;
        /** List position of the next view to lay out. */
        public int e;
    }
}
