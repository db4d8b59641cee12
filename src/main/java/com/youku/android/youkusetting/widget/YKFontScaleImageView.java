package com.youku.android.youkusetting.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.youku.resource.widget.YKImageView;

/**
 * The poster of the font-size preview; its mark texts are sized by the preview scale.
 */
public class YKFontScaleImageView extends YKImageView {

    public YKFontScaleImageView(Context context) {
        super(context);
    }

    public YKFontScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YKFontScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
