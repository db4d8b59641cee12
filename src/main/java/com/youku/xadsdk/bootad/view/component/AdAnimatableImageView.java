/*
 * Shows images exactly as the standard AppCompat image view does. The shorter constructors chain
 * down to the three-argument one with no attributes and a default style of 0. Drawing and bitmap
 * setting pass straight to the superclass.
 */
package com.youku.xadsdk.bootad.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.concurrent.CopyOnWriteArraySet;

public class AdAnimatableImageView extends AppCompatImageView {

    public AdAnimatableImageView(Context context) {
        this(context, null);
    }

    public AdAnimatableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdAnimatableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new CopyOnWriteArraySet();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
    }
}
