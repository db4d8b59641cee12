package com.youku.resource.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.hihonor.youku.video.R;

/**
 * An image view sized by a ratio type, taken from the layout's picRatio attribute or set in code
 * (see YKImageView.setRatioType).
 */
public class YKRatioImageView extends YKImageView {
    public YKRatioImageView(Context context) {
        super(context);
    }

    public YKRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.YKImageView, 0, 0);
            setRatioType(a.getInt(R.styleable.YKImageView_picRatio, 0));
            a.recycle();
        }
    }
}
