/*
 * Shows a bitmap snapshot of a SocialCircleTabBar in the bar's place and forwards touches to it.
 * Becoming visible loads the bar's drawing cache into this image and registers the touch listener.
 * Each touch is then dispatched to the bar and the snapshot is reloaded, so the image follows the
 * bar's state. Hiding unregisters the listener and destroys the bar's cache.
 */
package com.youku.socialcircle.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.youku.resource.widget.YKTitleTabIndicator;

public class SocialToolBarDrawCacheImageView extends AppCompatImageView implements View.OnTouchListener {
    public static final String TAG = SocialToolBarDrawCacheImageView.class.getSimpleName();
    public boolean visible = false;
    public boolean isCircleTabBar = false;
    public YKTitleTabIndicator tabBar;

    public SocialToolBarDrawCacheImageView(Context context) {
        super(context);
    }

    public SocialToolBarDrawCacheImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SocialToolBarDrawCacheImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only a SocialCircleTabBar enables mirroring; with any other indicator, or before this call,
     * the cache methods do nothing.
     */
    public void setTooBar(YKTitleTabIndicator tooBar) {
        tabBar = tooBar;
        isCircleTabBar = tabBar instanceof SocialCircleTabBar;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        visible = visibility == VISIBLE;
        refreshDrawCache();
    }

    public void refreshDrawCache() {
        if (isCircleTabBar) {
            if (visible) {
                updateDrawingCache();
            } else {
                // Locks on this object, the same lock as updateDrawingCache, so a hide cannot
                // interleave with a cache refresh.
                synchronized (this) {
                    if (isCircleTabBar) {
                        SocialCircleTabBar tmpToolBar = (SocialCircleTabBar) tabBar;
                        setOnTouchListener(null);
                        tmpToolBar.destroyDrawingCache();
                    }
                }
            }
        }
    }

    public final synchronized void updateDrawingCache() {
        if (isCircleTabBar) {
            Bitmap drawingCache = ((SocialCircleTabBar) tabBar).getTooBarDrawingCache();
            String message = "drawCache: " + drawingCache;
            setImageBitmap(drawingCache);
            setOnTouchListener(this);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (visible) {
            if (isCircleTabBar) {
                ((SocialCircleTabBar) tabBar).dispatchTouchEvent(event);
                updateDrawingCache();
            }
        }
        // While registered, the listener consumes every touch on this image.
        return true;
    }
}
