// Stand-in for the Alibaba virtual layout library (com.alibaba.android.vlayout): a linear layout
// manager that remembers its list and can be kept from scrolling. Views inflated into its list
// get its InflateLayoutParams.
package com.alibaba.android.vlayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class VirtualLayoutManager extends ExposeLinearLayoutManagerEx {
    /** Debug checks on. */
    public boolean a;
    /** The list this manager lays out, while attached. */
    public RecyclerView e;
    /** Whether the list may scroll in its orientation. */
    public boolean g = true;
    /** Extra space, in pixels, laid out beyond each edge of the list so its views stay bound. */
    private int recycleOffset;

    public VirtualLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public VirtualLayoutManager(Context context, int orientation) {
        this(context, orientation, false);
    }

    public VirtualLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        e = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        e = null;
    }

    @Override
    public boolean canScrollVertically() {
        return g && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return g && super.canScrollHorizontally();
    }

    public void setRecycleOffset(int offset) {
        recycleOffset = offset;
    }

    @Override
    protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        super.calculateExtraLayoutSpace(state, extraLayoutSpace);
        extraLayoutSpace[0] = Math.max(extraLayoutSpace[0], recycleOffset);
        extraLayoutSpace[1] = Math.max(extraLayoutSpace[1], recycleOffset);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new InflateLayoutParams(c, attrs);
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }
    }

    /** Layout params of a view inflated into the list. */
    public static class InflateLayoutParams extends LayoutParams {
        public InflateLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }
    }
}
