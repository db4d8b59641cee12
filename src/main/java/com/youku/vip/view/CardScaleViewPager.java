/*
 * A ViewPager that sets its height from its width by a ratio read from the CardImageView scale
 * attributes. With no ratio it measures as a plain ViewPager.
 */
package com.youku.vip.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.hihonor.youku.video.R;

public class CardScaleViewPager extends ViewPager {
    public int scaleWidth;
    public int scaleHeight;

    public CardScaleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CardImageView, 0, 0);
        // A default of 0 leaves the ratio unset, so onMeasure passes the specs through unchanged.
        scaleWidth = typedArray.getInt(R.styleable.CardImageView_card_scale_width, 0);
        scaleHeight = typedArray.getInt(R.styleable.CardImageView_card_scale_height, 0);
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (scaleWidth > 0 && scaleHeight > 0) {

            // Example: width spec 1000, padding 20 + 20 and a 2:1 ratio give a content width of
            // 960 and a height of 480; the width spec stays at the full 1000.
            int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            int heightSize = scaleHeight * widthSize / scaleWidth;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        }


        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
