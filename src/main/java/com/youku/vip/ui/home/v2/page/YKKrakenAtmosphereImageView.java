/*
 * Calls a listener with its measured width and height after each measure pass.
 */
package com.youku.vip.ui.home.v2.page;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import app.log3.Logger2;

import com.youku.resource.widget.YKAtmosphereImageView;

/**
 * Atmosphere image view that reports its measured size to a listener.
 */

public class YKKrakenAtmosphereImageView extends YKAtmosphereImageView {

    /**
     * Null means no callback. It is replaced through setOnMeasureListener.
     */
    public OnMeasureListener onMeasureListener;

    public YKKrakenAtmosphereImageView(Context context) {
        super(context);
    }

    @Override
    public void applyBitmapDrawable(BitmapDrawable drawable) {
        super.applyBitmapDrawable(drawable);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The listener runs after super.onMeasure, so getMeasuredWidth and getMeasuredHeight
        // already hold the new size.
        if (onMeasureListener != null) {
            try {
                onMeasureListener.onMeasured(YKKrakenAtmosphereImageView.this.getMeasuredWidth(), YKKrakenAtmosphereImageView.this.getMeasuredHeight());
            } catch (Throwable e) {
                e.printStackTrace();
                // Listener failures are rethrown only when debug logging is enabled. Otherwise
                // they are printed and the measure pass completes.
                if (Logger2.debugEnabled) {
                    throw e;
                }
            }
        }
    }

    public void setOnMeasureListener(OnMeasureListener onMeasureListener) {
        this.onMeasureListener = onMeasureListener;
    }

    public interface OnMeasureListener {
        void onMeasured(int width, int height);
    }
}
