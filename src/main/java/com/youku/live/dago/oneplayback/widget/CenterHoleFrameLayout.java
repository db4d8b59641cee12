package com.youku.live.dago.oneplayback.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.live.widget.HoleDrawer;

/**
 * Mask layer whose background has a round hole at its centre; setHoleProgress opens the hole
 * from nothing (0) to the whole view (1).
 */
public class CenterHoleFrameLayout extends FrameLayout {

    public HoleDrawer holeDrawer;

    public CenterHoleFrameLayout(Context context) {
        this(context, null);
    }

    public CenterHoleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenterHoleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Drawable background = getBackground();
        if (background == null) {
            background = new ColorDrawable(Color.BLACK);
        }
        holeDrawer = new HoleDrawer(background, 0f);
        setBackground(holeDrawer);
    }

    public void setHoleProgress(float progress) {
        if (holeDrawer != null) {
            holeDrawer.setProgress(progress);
        }
    }
}
