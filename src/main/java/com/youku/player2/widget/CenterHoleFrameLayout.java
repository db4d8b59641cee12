/*
 * Wraps whatever background the layout got from XML in a CutoutDrawable, installs that wrapper as
 * the new background, and reads an optional minimum circle size from attributes.
 */
package com.youku.player2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.player.effects.CutoutDrawable;

import com.hihonor.youku.video.R;

/**
 * 中间突出原型镂空背景
 */
public class CenterHoleFrameLayout extends FrameLayout {

    /**
     * Pixel size from the min_circle_size attribute, 0 when the attribute is absent.
     */
    public float minCircleSize = 0;

    public CutoutDrawable holeDrawable;

    public CenterHoleFrameLayout(Context context) {
        this(context, null);
    }

    public CenterHoleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CenterHoleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CenterHoleFrameLayout);
        minCircleSize = a.getDimension(R.styleable.CenterHoleFrameLayout_min_circle_size, 0);
        a.recycle();
        // Runs after super so getBackground() returns the background already applied from XML,
        // which may be null.
        holeDrawable = new CutoutDrawable(getBackground());
        setBackground(holeDrawable);
    }
}
