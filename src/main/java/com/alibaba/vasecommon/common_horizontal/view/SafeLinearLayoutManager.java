/*
 * Linear layout manager whose child layout catches IndexOutOfBoundsException and prints its stack
 * trace, so a layout pass that hits one ends early instead of crashing. Other exceptions still
 * propagate.
 */
package com.alibaba.vasecommon.common_horizontal.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SafeLinearLayoutManager extends LinearLayoutManager {
    public SafeLinearLayoutManager(HorizontalBaseView horizontalBaseView, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
