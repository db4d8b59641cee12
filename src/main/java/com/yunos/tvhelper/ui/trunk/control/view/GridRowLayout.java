package com.yunos.tvhelper.ui.trunk.control.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * One row of equally wide cells: the row is split into as many cells as setMaxItemCnt says, and
 * each child takes one cell, in order.
 */
public class GridRowLayout extends LinearLayout {
    private int maxItemCnt = 1;

    public GridRowLayout(Context context) {
        this(context, null);
    }

    public GridRowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setMaxItemCnt(int cnt) {
        maxItemCnt = Math.max(1, cnt);
        setWeightSum(maxItemCnt);
        requestLayout();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        LayoutParams lp = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        if (params instanceof MarginLayoutParams) {
            lp.setMargins(((MarginLayoutParams) params).leftMargin, ((MarginLayoutParams) params).topMargin,
                    ((MarginLayoutParams) params).rightMargin, ((MarginLayoutParams) params).bottomMargin);
        }
        super.addView(child, index, lp);
    }
}
