// Stand-in for the Alibaba virtual layout library (com.alibaba.android.vlayout): what a block's
// layout helper asks of the layout manager while it lays the block's views out.
package com.alibaba.android.vlayout;

import android.view.View;

public interface LayoutManagerHelper {

    /** Adds the view got from the layout state to the list, at the end the state lays out towards. */
    void addChildView(VirtualLayoutManager.e_2 layoutState, View view);

    /** Places the measured view in these bounds, its margins and decorations included. */
    void layoutChildWithMargins(View view, int left, int top, int right, int bottom);
}
