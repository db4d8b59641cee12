/*
 * Fixes the pager's height from its width. Two integer attributes read from XML at construction
 * give a width:height ratio, and measuring turns the available width into an exact height before
 * the normal ViewPager measure runs. If either value is zero or missing, it measures like a plain
 * ViewPager.
 */
package com.yk.sixdof.bullet;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.hihonor.youku.video.R;

public class CardScaleViewPager extends ViewPager {
    public int cardScaleWidth;
    public int cardScaleHeight;

    public CardScaleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CardScaleViewPager, 0, 0);
        cardScaleWidth = ta.getInt(R.styleable.CardScaleViewPager_cardScaleWidth, 0);
        cardScaleHeight = ta.getInt(R.styleable.CardScaleViewPager_cardScaleHeight, 0);
        ta.recycle();
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (cardScaleWidth > 0 && cardScaleHeight > 0) {
            // The ratio is applied to the width excluding horizontal padding.
            int width = View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            // Integer division truncates; for example a 300px content width with ratio 16:9 gives
            // 2700 / 16 = 168px.
            int height = (width * cardScaleHeight) / cardScaleWidth;
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            // The width spec is made EXACTLY from the full size including padding, while only the
            // height was derived from the padded-off width.
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }


}
