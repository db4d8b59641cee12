package com.youku.noveladsdk.glide;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the cards of a glide banner out in one horizontal row, one card step (card width plus
 * itemMargin) apart, scrolled by whole pixels; the current card is the one nearest the aligned
 * edge (the right edge for Align.RIGHT, else the left).
 */
public class StackLayoutManager extends RecyclerView.LayoutManager {
    public enum Align {
        LEFT,
        RIGHT
    }

    public static class Config {
        /** Fraction of a card the next one shows beside it. */
        public float itemSpace;
        /** Fraction of a card still drawn past the last visible one. */
        public float maxVisibleCount;
        /** The card shown first. */
        public int firstItemPosition;
        /** How many cards the loop offers (the rotation repeated); 0: no loop. */
        public int loopMaxCount;
        /** Space between cards, in pixels. */
        public int itemMargin;
        public Align itemAlign = Align.LEFT;
    }

    public final Config config;
    private int scrollOffset;
    private int itemStep;
    private int itemWidth;
    private int pendingPosition = -1;

    public StackLayoutManager(Config config) {
        this.config = config;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        fill(recycler);
    }

    private int origin() {
        return config.itemAlign == Align.RIGHT ? getWidth() - getPaddingRight() - itemWidth : getPaddingLeft();
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        if (count == 0) {
            return;
        }
        if (itemStep == 0) {
            View probe = recycler.getViewForPosition(0);
            measureChildWithMargins(probe, 0, 0);
            itemWidth = getDecoratedMeasuredWidth(probe);
            itemStep = Math.max(1, itemWidth + config.itemMargin);
            recycler.recycleView(probe);
            scrollOffset = (pendingPosition >= 0 ? pendingPosition : config.firstItemPosition) * itemStep;
            pendingPosition = -1;
        }
        scrollOffset = Math.max(0, Math.min(scrollOffset, (count - 1) * itemStep));
        int first = Math.max(0, (scrollOffset - origin()) / itemStep - 1);
        for (int i = first; i < count; i++) {
            int left = origin() + i * itemStep - scrollOffset;
            if (left >= getWidth()) {
                break;
            }
            if (left + itemWidth <= 0) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int top = getPaddingTop();
            layoutDecorated(child, left, top, left + getDecoratedMeasuredWidth(child), top + getDecoratedMeasuredHeight(child));
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = getItemCount();
        if (count == 0 || itemStep == 0) {
            return 0;
        }
        int target = Math.max(0, Math.min(scrollOffset + dx, (count - 1) * itemStep));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        if (itemStep == 0) {
            pendingPosition = Math.max(0, position);
        }
        scrollOffset = Math.max(0, position) * itemStep;
        requestLayout();
    }

    /** The card nearest the aligned edge. */
    public int getCurrentPosition() {
        return itemStep == 0 ? config.firstItemPosition : Math.round((float) scrollOffset / itemStep);
    }

    /** Pixels to scroll so that the current card sits exactly at the aligned edge. */
    public int getSnapOffset() {
        return getCurrentPosition() * itemStep - scrollOffset;
    }
}
