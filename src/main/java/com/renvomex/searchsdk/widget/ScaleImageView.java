package com.renvomex.searchsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import app.dimen.SizeTokens;

/**
 * A poster image whose size, when scaleEnabled is set, grows with the font mode's scale (large
 * text shows larger posters). With useCustomSize the fixed size of its layout params is kept
 * instead of the size its ratio gives.
 */
public class ScaleImageView extends SokuImageView {
    public boolean scaleEnabled;
    public boolean useCustomSize;

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (useCustomSize && lp != null && lp.width > 0 && lp.height > 0) {
            setMeasuredDimension(lp.width, lp.height);
        }
        float scale = SizeTokens.getFontModeScale();
        if (scaleEnabled && scale > 0 && scale != 1f) {
            setMeasuredDimension((int) (getMeasuredWidth() * scale), (int) (getMeasuredHeight() * scale));
        }
    }
}
