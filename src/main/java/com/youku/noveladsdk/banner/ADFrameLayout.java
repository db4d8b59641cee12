/*
 * A FrameLayout that, once a listener is set, reacts to changes in its measured width by
 * scheduling an AdShowRunnable built around itself 100 ms later.
 */
package com.youku.noveladsdk.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ad.banner.controller.AdShowRunnable;

public class ADFrameLayout extends FrameLayout {

    public interface AdMeasureListener {
    }

    public ADFrameLayout(Context context) {
        super(context);
    }

    public ADFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ADFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ADFrameLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With no listener set, measuring does no extra work.
        if (measureListener != null) {
            final int width = getMeasuredWidth();
            // Only width changes count; lastWidth starts at 0, so the first non-zero width
            // triggers a post.
            if (width != lastWidth) {
                lastWidth = width;
                if (measureRunnable == null) {
                    // Created lazily once and reused, so removeCallbacks below can find the
                    // earlier post.
                    measureRunnable = new AdShowRunnable(this);
                }
                // Removing before posting debounces: widths 300 then 320 within 100 ms leave one
                // pending run, not two.
                removeCallbacks(measureRunnable);
                postDelayed(measureRunnable, 100);
            }
        }
    }


    public int lastWidth;
    public Runnable measureRunnable = null;
    public AdMeasureListener measureListener = null;

    public void setAdMeasureChanged(AdMeasureListener listener) {
        measureListener = listener;
    }

}
