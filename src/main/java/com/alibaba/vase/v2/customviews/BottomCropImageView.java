/*
 * Image view that, in MATRIX scale type, scales the drawable to fill the padded content area and
 * pins it to the bottom edge, or centers it horizontally when the drawable is relatively wider
 * than that area. onMeasure clears the cached scale and rebuilds the matrix from the measured
 * size. setImageDrawable rebuilds it only while no scale is cached, using the current width and
 * height. updateImageMatrix records the chosen scale and offsets in matrixValues and then applies
 * them.
 */
package com.alibaba.vase.v2.customviews;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.common.helpers.MiscUtils;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class BottomCropImageView extends TUrlImageView {

    /**
     * Holds the last applied transform: slot 0 is the uniform scale, 1 the x offset and 2 the y
     * offset.
     */
    public final float[] matrixValues = new float[3];
    /**
     * Scale from the last successful fit. -1 means none is cached, which is the only case in which
     * setImageDrawable refits.
     */
    public float scale = -1;

    public BottomCropImageView(Context context) {
        this(context, null);
    }

    public BottomCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Other scale types ignore the image matrix, so nothing is computed for them.
        if (getScaleType() != ImageView.ScaleType.MATRIX) {
            return;
        }

        // Clearing the cache first means that a drawable set after this pass still triggers a
        // refit.
        scale = -1;
        updateImageMatrix(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        Drawable tempDrawable = getDrawable();
        if (tempDrawable != null && tempDrawable.getIntrinsicWidth() > 0 && tempDrawable.getIntrinsicHeight() > 0
                    && scale == -1) {
            updateImageMatrix(getWidth(), getHeight());
        }
    }

    public final void updateImageMatrix(int viewWidth, int viewHeight) {
        Matrix matrix = getImageMatrix();
        // Resets the view's matrix and writes it back with setImageMatrix at the end. The identity
        // values below are what gets applied when no drawable can be fitted.
        matrix.reset();

        matrixValues[0] = 1;
        matrixValues[2] = 0;
        matrixValues[1] = 0;

        Drawable drawable = getDrawable();
        if (drawable != null) {
            int drawableIntrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicImageHeight = drawable.getIntrinsicHeight();
            if (drawableIntrinsicWidth > 0 && intrinsicImageHeight > 0) {
                int availableWidth = viewWidth - getPaddingLeft() - getPaddingRight();
                int availableHeight = viewHeight - getPaddingTop() - getPaddingBottom();
                float scaleX = (float) availableWidth / (float) drawableIntrinsicWidth;
                float scaleY = (float) availableHeight / (float) intrinsicImageHeight;
                float scale1 = scaleX;
                float dy = 0.0F;
                float dx = 0.0F;
                // Cross-multiplying compares the two aspect ratios without division. Example: a
                // 200x100 drawable in a 100x100 area gives 20000 > 10000, so it scales by height
                // to 1.0 and takes its x offset from MiscUtils.scaledCenterOffset. A 100x200
                // drawable in the same area scales by width to 1.0 and shifts by 100 - 200 = -100,
                // so its bottom half shows.
                if (drawableIntrinsicWidth * availableHeight > availableWidth * intrinsicImageHeight) {
                    scale1 = scaleY;
                    dx = MiscUtils.scaledCenterOffset(drawableIntrinsicWidth, scaleY,
                                availableWidth, 0.5F);
                } else {
                    // 底部对齐
                    dy = (availableHeight - intrinsicImageHeight * scale1);
                }

                this.scale = scale1;
                matrixValues[0] = scale1;
                matrixValues[1] = dx;
                matrixValues[2] = dy;
            }
        }

        // The scale is applied before the translation, so the offsets are in view pixels, not
        // drawable pixels.
        matrix.postScale(matrixValues[0], matrixValues[0]);
        matrix.postTranslate(matrixValues[1], matrixValues[2]);
        setImageMatrix(matrix);
    }
}
