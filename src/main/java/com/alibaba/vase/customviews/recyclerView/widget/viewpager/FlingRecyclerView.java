/*
 * Recycler view that multiplies the horizontal fling velocity by flingScale before flinging. The
 * vertical velocity passes through unchanged.
 */
package com.alibaba.vase.customviews.recyclerView.widget.viewpager;

import android.content.Context;

import com.alibaba.responsive.widget.ResponsiveRecyclerView;

public class FlingRecyclerView extends ResponsiveRecyclerView {

    public float flingScale = 1;

    public FlingRecyclerView(Context context) {
        super(context);
    }


    @Override
    public boolean fling(int velocityX, int velocityY) {
        // The cast truncates toward zero: velocityX 3000 with scale 0.5 gives 1500, and scale 1
        // keeps it as is.
        int yvs = (int) (velocityX * flingScale);
        return super.fling(yvs, velocityY);
    }

    public void setFlingScale(float flingScale) {
        this.flingScale = flingScale;
    }
}
