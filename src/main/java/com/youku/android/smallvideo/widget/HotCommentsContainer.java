/*
 * Rotates hot-comment views as a ViewFlipper but delays the start of automatic flipping.
 * startFlipping posts this object as a Runnable after flipInterval. run then shows the next child
 * and hands over to the platform's own flipping. setFlipInterval keeps flipInterval equal to the
 * parent's interval, and stopFlipping cancels both the platform flipping and any deferred start
 * still waiting.
 */
package com.youku.android.smallvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import app.core.debug.api.config.DebugConfig;
import app.main.feed.smallvideo.widget.HotCommentItemLayoutHelper;

/**
 * Feed流评论热贴
 */
public class HotCommentsContainer extends ViewFlipper implements Runnable {
    /**
     * Delay in milliseconds before the deferred start; it stays 0 until setFlipInterval is called,
     * so startFlipping then posts with no delay.
     */
    public int flipInterval;
    public HotCommentItemLayoutHelper commentLayoutHelper;
    public View.OnClickListener clickListener;

    public HotCommentsContainer(Context context) {
        super(context);
    }

    public HotCommentsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 不直接启动ViewFlipper的轮播，而是延迟flipInterval后在run()中切换并启动
     */
    @Override
    public void startFlipping() {
        if (!isFlipping()) {
            // Removing any earlier post first means repeated startFlipping calls leave only one
            // deferred start queued.
            removeCallbacks(this);
            postDelayed(this, flipInterval);
        }
    }

    @Override
    public void setFlipInterval(int milliseconds) {
        super.setFlipInterval(milliseconds);
        // Kept here as well because startFlipping needs the same interval for its own delay.
        flipInterval = milliseconds;
    }

    @Override
    public void stopFlipping() {
        super.stopFlipping();
        removeCallbacks(this);
    }

    @Override
    public void run() {
        // Advancing at once makes the first change come after one interval, since the platform's
        // flipping waits a full interval before its own first flip.
        showNext();
        super.startFlipping();
    }

    @Override
    public void onDetachedFromWindow() {
        // Exceptions from the parent's detach handling are swallowed, and stack traces print only
        // when DebugConfig reports a debug build.
        try {
            super.onDetachedFromWindow();
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    public void setCommentItemLayoutHelper(HotCommentItemLayoutHelper commentItemLayoutHelper) {
        this.commentLayoutHelper = commentItemLayoutHelper;
    }

}
