// Stand-in for the Alibaba virtual layout library (com.alibaba.android.vlayout): a block that
// takes all its items in one layout pass and places them itself.
package com.alibaba.android.vlayout.layout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutManagerHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;

public abstract class AbstractFullFillLayoutHelper extends BaseLayoutHelper {

    /** Lays out the block's views from the layout state's position, telling result what it used. */
    public abstract void layoutViews(RecyclerView.Recycler recycler, RecyclerView.State state,
            VirtualLayoutManager.e_2 layoutState, LayoutChunkResult result, LayoutManagerHelper helper);

    /** Moves the anchor into the block when the list is laid out from one of its items; by default it stays. */
    public void checkAnchorInfo(RecyclerView.State state, VirtualLayoutManager.c_2 anchorInfo,
            LayoutManagerHelper helper) {
    }

    /**
     * Takes the views of the block's items from the layout state's position on into toFill, adding
     * each to the list, until toFill is full or the block ends. Returns how many it took.
     */
    protected int getAllChildren(View[] toFill, RecyclerView.Recycler recycler,
            VirtualLayoutManager.e_2 layoutState, LayoutChunkResult result, LayoutManagerHelper helper) {
        int count = 0;
        while (count < toFill.length && !isOutOfRange(layoutState.a.e)) {
            View view = layoutState.next(recycler);
            helper.addChildView(layoutState, view);
            toFill[count++] = view;
        }
        return count;
    }

    protected void layoutChildWithMargin(View view, int left, int top, int right, int bottom,
            LayoutManagerHelper helper) {
        helper.layoutChildWithMargins(view, left, top, right, bottom);
    }
}
