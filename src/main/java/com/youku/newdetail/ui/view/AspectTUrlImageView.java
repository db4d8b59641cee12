/*
 * An image view that can hold a fixed width-to-height ratio. The ratio comes from the aspect_w and
 * aspect_h XML attributes or from setAspectRatio. While the ratio is positive, onMeasure derives
 * the height from the offered width, and both sizes are forced to be exact. A ratio of zero or
 * below leaves measuring to the parent class.
 */
package com.youku.newdetail.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.hihonor.youku.video.R;

public class AspectTUrlImageView extends ExTUrlImageView {
    /**
     * Width divided by height. The initial -1 means no ratio, and onMeasure only applies values
     * above zero.
     */
    public double aspectRatio = -1;

    public AspectTUrlImageView(Context context) {
        super(context);
    }

    public AspectTUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectTUrlImageValue, 0, 0);
        int count = a.getIndexCount();
        float binWidth = 0, binHeight = 0;
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);

            // Each attribute is read as a float, so fractional sizes such as 1.5 and 1 are
            // accepted.
            if(attr == R.styleable.AspectTUrlImageValue_aspect_w) {
                binWidth = a.getFloat(attr, 0);
            } else if(attr == R.styleable.AspectTUrlImageValue_aspect_h) {
                binHeight = a.getFloat(attr, 0);
            }
        }
        a.recycle();

        // The ratio is set only when both attributes are positive. A missing or zero side keeps
        // -1, which avoids dividing by zero.
        if(binWidth > 0 && binHeight > 0) {
            aspectRatio = binWidth/binHeight;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(aspectRatio > 0) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int widthWithoutPadding = width - getPaddingLeft() - getPaddingRight();
            // The width is taken from the spec whatever its mode, and the padding is excluded
            // before dividing. For example, a width of 1080, no padding and a ratio of 16/9 gives
            // 1080 / 1.777… = 607.5, which the cast truncates to 607.
            int heightWithoutPadding = (int) (widthWithoutPadding / aspectRatio);

            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(widthWithoutPadding + getPaddingLeft() + getPaddingRight(), View.MeasureSpec.EXACTLY);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(heightWithoutPadding + getPaddingTop() + getPaddingBottom(), View.MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置宽高比
     * @param aspectRatio 宽高比 例如设置为"16:9" 则传16/9
     */
    public void setAspectRatio(double aspectRatio) {
        // Zero passes this check and switches the fixed ratio off, because onMeasure needs a value
        // above zero.
        if (aspectRatio < 0) {
            throw new IllegalArgumentException();
        }
        // Layout is requested only when the value actually changes, so repeating the same ratio
        // costs nothing.
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }
}
