package com.youku.detailchild.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKImageView;

public class WhrImageView extends YKImageView {

    public float widthHeightRatio = 0.0F;

    public WhrImageView(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public WhrImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyle) {

        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.WhrImageView, defStyle, 0);

        // Read as width divided by height; it becomes -1 when the attribute is absent.
        widthHeightRatio = a.getFloat(R.styleable.WhrImageView_whr, -1f);

        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height follows width: a ratio of 1.5 with width 300 gives height 200, truncated. The
        // height spec is ignored. A ratio of 0 or less (the -1 default when the attribute is
        // absent) keeps the normal measurement.
        if (widthHeightRatio > 0) {
            int width = getMeasuredWidth();
            int height = (int) (getMeasuredWidth() / widthHeightRatio);
            setMeasuredDimension(width, height);
        }
    }
}
