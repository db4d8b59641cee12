/*
 * LinearLayoutManager that catches an IndexOutOfBoundsException thrown while laying out children,
 * logs a fixed message under its own tag and returns without finishing that pass instead of
 * crashing. Unlike SafeLinearLayoutManager it keeps item prefetch on and lets other exceptions
 * propagate.
 */
package app.detail.layout;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log3.Logger2;

/**
 * 吞掉onLayoutChildren中IndexOutOfBoundsException的LinearLayoutManager子类
 */
public class PrefetchLinearLayoutManager extends LinearLayoutManager {

    public PrefetchLinearLayoutManager(Context context) {
        super(context);
    }

    public PrefetchLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger2.logErrorWithTag("PrefetchLinearLayoutManager", "Inconsistency detected");
        }
    }
}
