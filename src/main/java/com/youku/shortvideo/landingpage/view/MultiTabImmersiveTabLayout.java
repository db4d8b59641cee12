package com.youku.shortvideo.landingpage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.youku.node.view.TabLayout;

/**
 * The tab strip of the immersive multi-tab header: a node TabLayout whose height is fixed to
 * tabHeight (px) once a header sets it; 0 keeps the measured height.
 */
public class MultiTabImmersiveTabLayout extends TabLayout {

    public int tabHeight;

    public MultiTabImmersiveTabLayout(Context context) {
        super(context);
    }

    public MultiTabImmersiveTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiTabImmersiveTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (tabHeight > 0) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(tabHeight, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
