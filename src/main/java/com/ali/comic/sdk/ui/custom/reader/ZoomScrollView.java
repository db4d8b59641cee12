package com.ali.comic.sdk.ui.custom.reader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import comic.core.lib.base.callback.ItemCallback;

/**
 * The horizontal reader's page panel: two fingers zoom the page between 1x and 3x. It keeps the
 * reader's action listener for its page; this plain version sends no reader events of its own.
 */
public class ZoomScrollView extends FrameLayout {

    private static final float MAX_SCALE = 3f;

    public ItemCallback actionListener;
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;

    public ZoomScrollView(Context context) {
        this(context, null);
    }

    public ZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void setOnActionListener(ItemCallback listener) {
        this.actionListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Kept from the first finger on, so a second finger's pinch reaches the detector; the
        // list around still takes over plain scrolls by intercepting them.
        scaleDetector.onTouchEvent(event);
        super.onTouchEvent(event);
        return true;
    }
}
