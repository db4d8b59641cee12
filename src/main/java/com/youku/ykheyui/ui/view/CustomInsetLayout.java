/*
 * A LinearLayout that keeps the left, top and right system-window insets in a public array and
 * zeroes them before the base class sees them. Only the bottom inset reaches LinearLayout's own
 * handling.
 */
package com.youku.ykheyui.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Override the fitSystemWindows method.
 */
public class CustomInsetLayout extends LinearLayout {
    public int insets[] = new int[4];

    public CustomInsetLayout(Context context) {
        super(context);
    }

    public CustomInsetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomInsetLayout(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    @Override
    public boolean fitSystemWindows(Rect insets) {
        this.insets[0] = insets.left;
        this.insets[1] = insets.top;
        this.insets[2] = insets.right;
        // This writes into the passed Rect itself.
        insets.left = 0;
        insets.top = 0;
        insets.right = 0;
        return super.fitSystemWindows(insets);
    }
}
