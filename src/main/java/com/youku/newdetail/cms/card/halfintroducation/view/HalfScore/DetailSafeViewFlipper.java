/*
 * Shows its children in turn on a repeating timer, but only while the window is visible and
 * flipEnabled is set. Subclasses or callers set flipEnabled and then call updateFlipping. Window
 * callbacks set windowVisible, and updateFlipping starts or stops one self-reposting runnable when
 * the combined state changes. Throwables from the timer and from state changes are caught and
 * printed rather than passed on.
 */
package com.youku.newdetail.cms.card.halfintroducation.view.HalfScore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RemoteViews;
import android.widget.ViewAnimator;

@RemoteViews.RemoteView
public class DetailSafeViewFlipper extends ViewAnimator {
    public int flipInterval = 3000;

    public boolean flipping = false;
    public boolean flipEnabled = false;
    public boolean windowVisible = false;

    public DetailSafeViewFlipper(Context context) {
        super(context);
    }

    public DetailSafeViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each run advances one child and reposts itself, which forms a chain. The flipping check lets
     * a run that is already queued do nothing once flipping has been turned off.
     */
    public final Runnable flipRunnable = new Runnable() {
        public void run() {
            try {
                if (flipping) {
                    showNext();
                    postDelayed(flipRunnable, flipInterval);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    };

    /**
     * Acts only when the wanted state differs from the current one, so calling it again while
     * already flipping posts no second runnable and never doubles the speed.
     */
    public final void updateFlipping() {
        try {
            boolean shouldFlip = windowVisible && flipEnabled;
            if (shouldFlip != flipping) {
                if (shouldFlip) {
                    postDelayed(flipRunnable, flipInterval);
                } else {
                    removeCallbacks(flipRunnable);
                }
                flipping = shouldFlip;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Attaching starts nothing by itself; flipping begins only once onWindowVisibilityChanged
     * reports VISIBLE and flipEnabled is true.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        windowVisible = false;
        updateFlipping();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        windowVisible = visibility == VISIBLE;
        updateFlipping();
    }

    /**
     * The new interval is read at the next post, so a step already queued still fires after the
     * old delay.
     */
    public void setFlipInterval(int flipInterval) {
        this.flipInterval = flipInterval;
    }
}
