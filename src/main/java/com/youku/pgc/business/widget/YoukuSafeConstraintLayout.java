package com.youku.pgc.business.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A ConstraintLayout that logs, instead of crashing on, failures while drawing its children.
 */
public class YoukuSafeConstraintLayout extends ConstraintLayout {

    public YoukuSafeConstraintLayout(Context context) {
        super(context);
    }

    public YoukuSafeConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YoukuSafeConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
        } catch (RuntimeException e) {
            Log.e("YoukuSafeConstraintLayout", "dispatchDraw failed", e);
        }
    }
}
