// Stand-in for the Alibaba virtual layout library (com.alibaba.android.vlayout): a linear layout
// manager that remembers its list and can be kept from scrolling. Views inflated into its list
// get its InflateLayoutParams.
package com.alibaba.android.vlayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class VirtualLayoutManager extends ExposeLinearLayoutManagerEx implements LayoutManagerHelper {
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

    private OrientationHelperEx mainOrientationHelper;

    /** The main orientation helper, as the list's scroll offset is worked out with it. */
    public final OrientationHelperEx c_4 = getMainOrientationHelper();

    /**
     * The sizes along the list's orientation of the positions laid out so far, in position order:
     * each entry is a position's range and its size. Updated after every layout and scroll.
     */
    public final java.util.List<android.util.Pair<android.util.Range<Integer>, Integer>> q = new java.util.ArrayList<>();
    private final java.util.TreeMap<Integer, Integer> measuredSizes = new java.util.TreeMap<>();

    /** The index in q of the entry whose range holds the key's lower end, or -1. */
    public int g(android.util.Range<Integer> key) {
        for (int i = 0; i < q.size(); i++) {
            if (q.get(i).first.contains(key.getLower())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        recordMeasuredSizes();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        recordMeasuredSizes();
        return scrolled;
    }

    private void recordMeasuredSizes() {
        OrientationHelperEx helper = getMainOrientationHelper();
        for (int i = 0; i < getChildCount(); i++) {
            android.view.View child = getChildAt(i);
            if (child != null) {
                measuredSizes.put(getPosition(child), helper.getDecoratedMeasurement(child));
            }
        }
        q.clear();
        for (java.util.Map.Entry<Integer, Integer> entry : measuredSizes.entrySet()) {
            q.add(new android.util.Pair<>(new android.util.Range<>(entry.getKey(), entry.getKey()), entry.getValue()));
        }
    }

    /** Sizes of views along the list's orientation. */
    public OrientationHelperEx getMainOrientationHelper() {
        if (mainOrientationHelper == null) {
            mainOrientationHelper = new OrientationHelperEx(this, getOrientation());
        }
        return mainOrientationHelper;
    }

    /** The list's width inside its paddings. */
    public int getContentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /** The list's height inside its paddings. */
    public int getContentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /** The measure spec of a child: its own size when set, else the given size (at most it, along a scrolling axis). */
    public int getChildMeasureSpec(int size, int childSize, boolean canScroll) {
        return getChildMeasureSpec(size, android.view.View.MeasureSpec.EXACTLY, 0, childSize, canScroll);
    }

    @Override
    public void addChildView(e_2 layoutState, android.view.View view) {
        if (layoutState.a.g == -1) {
            addView(view, 0);
        } else {
            addView(view);
        }
    }

    @Override
    public void layoutChildWithMargins(android.view.View view, int left, int top, int right, int bottom) {
        layoutDecoratedWithMargins(view, left, top, right, bottom);
    }

    /** The layout state a block's helper lays out from. */
    public static class e_2 {
        public ExposeLinearLayoutManagerEx.c_2 a = new ExposeLinearLayoutManagerEx.c_2();

        /** The view of the state's current position, moving the position on in the layout direction. */
        public android.view.View next(RecyclerView.Recycler recycler) {
            android.view.View view = recycler.getViewForPosition(a.e);
            a.e += a.g;
            return view;
        }
    }

    /** Where a layout pass starts. */
    public static class c_2 {
        /** List position of the anchor. */
        public int a;
        /** The pass lays out from the end. */
        public boolean c;
    }

    /** Layout params of a view inflated into the list. */
    public static class InflateLayoutParams extends LayoutParams {
        public InflateLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }
    }

    /** Makes the background views of the blocks; null: plain views. */
    public LayoutViewFactory layoutViewFactory;

    public void setLayoutViewFactory(LayoutViewFactory factory) {
        this.layoutViewFactory = factory;
    }

    /** A block's background view, from the factory when one is set. */
    public android.view.View generateLayoutView(Context context) {
        return layoutViewFactory != null ? layoutViewFactory.createView(context) : new android.view.View(context);
    }
}
