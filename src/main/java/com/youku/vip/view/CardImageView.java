/*
 * An image view that can set its height from its width by a configured ratio and paint a flat
 * placeholder color before an image is shown. The ratio and a background resource come from XML
 * attributes or setters, and onMeasure applies the ratio. onDraw draws the placeholder rectangle
 * only when there is no background and the isDrawableSameWith(null) check holds. Because of this,
 * setting a background resource turns the placeholder off.
 */
package com.youku.vip.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * 1.支持用XML配置输入的高宽比。
 * 2.支持真实绘制之前，先设置个预设的背景色。考虑到图片加载是个耗时过程，这样不至于显得太突兀。
 */
public class CardImageView extends TUrlImageView {

    public Paint bgPaint;
    /**
     * -1 means unset; the ratio is applied only when both values are above 0.
     */
    public int scaleWidth = -1;
    public int scaleHeight = -1;
    @DrawableRes
    public int imageBgRes = 0;

    public CardImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //解析xml,获取宽高比值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CardImageView, 0, defStyleAttr);
        int count = typedArray.getIndexCount();
        int index;
        // Only attributes actually set in XML are visited; any other keeps its field default.
        for (int i = 0; i < count; i++) {
            index = typedArray.getIndex(i);
            if (index == R.styleable.CardImageView_card_scale_width) {
                scaleWidth = typedArray.getInteger(index, scaleWidth);
            } else if (index == R.styleable.CardImageView_card_scale_height) {
                scaleHeight = typedArray.getInteger(index, scaleHeight);
            } else if (index == R.styleable.CardImageView_card_image_bg) {
                imageBgRes = typedArray.getResourceId(index, 0);
            }
        }
        typedArray.recycle();
        // A background set here makes getBackground() non-null, so the bgPaint placeholder in
        // onDraw is never drawn.
        if (imageBgRes != 0) {
            setBackgroundResource(imageBgRes);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 绘制预设的背景色，第一，它首先是最底层的；第二，它尽量不会影响实际的图片内容。
        if (getBackground() == null && isDrawableSameWith(null) && bgPaint != null) {
            // Fills the whole view with the color from setBgColor before the image draws on top.
            canvas.drawRect(0, 0, getWidth(), getHeight(), bgPaint);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //更改高宽比值
        if (scaleWidth > 0 && scaleHeight > 0) {
            // Example: a 1080 spec with no padding and a 16:9 ratio gives 9 * 1080 / 16 = 607
            // after integer division. Both specs become EXACTLY, and the width excludes padding.
            int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            int heightSize = scaleHeight * widthSize / scaleWidth;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setBgColor(int color) {
        // A color of 0 drops the paint and turns the placeholder off; otherwise one paint is made
        // once and reused for later colors.
        if (color == 0) {
            bgPaint = null;
        } else {
            if (bgPaint == null) {
                bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            }
            bgPaint.setColor(color);
        }
    }

    public void setImageBg(@DrawableRes int imageBg) {
        this.imageBgRes = imageBg;
        // Also turns the placeholder off, since the view now has a background.
        setBackgroundResource(imageBgRes);
    }

    /**
     * Neither ratio setter requests a layout, so a new ratio takes effect at the next measure.
     */
    public void setScaleHight(int scaleHight) {
        this.scaleHeight = scaleHight;
    }

    public void setScaleWidth(int scaleWidth) {
        this.scaleWidth = scaleWidth;
    }
}
