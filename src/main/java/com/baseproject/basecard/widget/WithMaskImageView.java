package com.baseproject.basecard.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.youku.resource.widget.YKImageView;

/**
 * Card image that can draw a mask over its picture (the stripe mask of YKImageView), used where a
 * layout names it in place of a plain image view.
 */
public class WithMaskImageView extends YKImageView {
    public WithMaskImageView(Context context) {
        super(context);
    }

    public WithMaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WithMaskImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
