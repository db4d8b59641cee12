/*
 * Draws a row of dot indicators for a paged list. setItemCount rebuilds one blank child View per
 * page and, on first use, creates the shared drawables and sizes; setCurrentItem then restyles
 * every child so the selected dot is wider and uses the gradient drawable. setItemCount must run
 * first, because setCurrentItem ignores calls while itemCount is 0 or 1 and ignores an index at or
 * past itemCount. With one page or fewer the whole view is hidden.
 */
package com.alibaba.vase.v2.petals.sportscroll;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;

/**
 * 滚动指示器控件
 */
public class IndicatorView extends LinearLayout {
    public GradientDrawable normalDrawable;
    public GradientDrawable selectedDrawable;
    public int dotWidth;
    public int dotHeight;
    public int selectedDotWidth;
    public int dotMargin;
    /**
     * -1 means no dot is selected yet, so the first valid setCurrentItem call always restyles the
     * children; setItemCount resets it to -1 for the same reason.
     */
    public int currentIndex = -1;
    public int itemCount;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
    }

    /**
     * 设置当前选中项
     *
     * @param index 选中项索引
     */
    public void setCurrentItem(int index) {
        if (itemCount <= 1 || index >= itemCount) {
            return;
        }
        if (currentIndex == index) {
            return;
        }
        currentIndex = index;
        int childCount = getChildCount();
        int itemWidth;
        int itemMargin;
        View child;
        LayoutParams lp;
        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);
            itemWidth = i == index ? selectedDotWidth : dotWidth;
            // The first dot gets no left margin so the row starts flush; e.g. with dotWidth 8 px
            // every later dot sits 4 px (dotMargin) after its neighbour.
            itemMargin = i == 0 ? 0 : dotMargin;

            child.setBackground(i == index ? selectedDrawable : normalDrawable);
            lp = (LayoutParams) child.getLayoutParams();
            // Falls back to new params if the child has none; width, height and margin are
            // overwritten below either way.
            if (lp == null) {
                lp = new LayoutParams(itemWidth, dotHeight);
            }
            lp.width = itemWidth;
            lp.height = dotHeight;
            lp.leftMargin = itemMargin;
            child.setLayoutParams(lp);
        }
        requestLayout();
    }

    public void setItemCount(int count) {
        this.itemCount = count;
        if (count <= 1) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        // Drawables and sizes are built only on the first call with more than one item, and later
        // calls reuse them.
        if (normalDrawable == null) {
            normalDrawable = new GradientDrawable();
            normalDrawable.setColor(0xFFC9C9C9);
            selectedDrawable = new GradientDrawable();
            selectedDrawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
            selectedDrawable.setColors(new int[]{0xFF494CFF, 0xFF5A82FE});

            dotWidth = DimenUtils.getPixel(R.dimen.resource_size_4);
            // Dots are square: the height equals the unselected width, and the selected dot
            // stretches only horizontally (resource_size_9 wide).
            dotHeight = dotWidth;
            selectedDotWidth = DimenUtils.getPixel(R.dimen.resource_size_9);

            // A corner radius of half the height rounds the ends, making unselected dots circles
            // and the selected one a pill.
            normalDrawable.setCornerRadius(dotHeight / 2f);
            selectedDrawable.setCornerRadius(dotHeight / 2f);

            dotMargin = dotWidth / 2;
        }

        // New children have no background or size of their own; they stay blank until
        // setCurrentItem styles them.
        currentIndex = -1;
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View view = new View(getContext());
            addView(view);
        }
    }
}
