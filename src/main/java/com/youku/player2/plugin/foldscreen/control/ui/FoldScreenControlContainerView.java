/*
 * Frame container that reports its height and width to a fold-screen plugin whenever its size is
 * recomputed. A feature flag picks the single reporting path: when on, reports come from
 * onSizeChanged; when off, they come from every onMeasure pass.
 */
package com.youku.player2.plugin.foldscreen.control.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.player.helpers.PlayerFeatureFlags;
import player.foldscreen.control.FoldScreenPlugin;
import app.core.player.plugin.foldscreen.control.ScreenSizeListener;

/**
 * 折叠屏控件布局入口
 */
public class FoldScreenControlContainerView extends FrameLayout {
    /**
     * Set through setSizeChangeListener; both callbacks cast it to FoldScreenPlugin, so any other
     * ScreenSizeListener would throw a ClassCastException.
     */
    public ScreenSizeListener sizeChangeListener;

    public FoldScreenControlContainerView(Context context) {
        super(context);
    }

    public FoldScreenControlContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FoldScreenControlContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSizeChangeListener(ScreenSizeListener sizeChangeListener) {
        this.sizeChangeListener = sizeChangeListener;
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!PlayerFeatureFlags.isFoldHoverSizeCallback()) {
            return;
        }
        if (sizeChangeListener != null) {
            ((FoldScreenPlugin) sizeChangeListener).onScreenSizeChanged(h, w);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (PlayerFeatureFlags.isFoldHoverSizeCallback()) {
            return;
        }
        // onMeasure runs on every layout pass, so the plugin may receive the same size repeatedly;
        // arguments go height first, then width.
        if (sizeChangeListener != null) {
            int h = FoldScreenControlContainerView.this.getMeasuredHeight();
            int w = FoldScreenControlContainerView.this.getMeasuredWidth();
            ((FoldScreenPlugin) sizeChangeListener).onScreenSizeChanged(h, w);
        }
    }
}
