package com.youku.personchannel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A horizontal list holder that can be pulled past its end: once its child can scroll no further
 * right, a leftward drag moves the child (at half the finger's distance) and the listener is told
 * the offset; on release the child springs back, and a pull beyond triggerDistance counts as
 * triggered (e.g. "see more").
 */
public class OverScrollLayout extends FrameLayout {

    /** Hears the pull; both calls have defaults that do nothing. */
    public interface OverScrollListener {
        /** The child is pulled offset pixels (positive) past its end. */
        default void onOverScroll(float offset) {
        }

        /** The pull ended; triggered when it went beyond the trigger distance. */
        default void onOverScrollRelease(boolean triggered) {
        }
    }

    public OverScrollListener overScrollListener;
    public float triggerDistance;
    private float lastX;
    private float offset;
    private boolean dragging;

    public OverScrollLayout(Context context) {
        this(context, null);
    }

    public OverScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setOverScrollListener(OverScrollListener listener) {
        this.overScrollListener = listener;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View child = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - lastX;
                // A leftward drag while the child is at its right end starts the pull.
                if (child != null && dx < 0 && !child.canScrollHorizontally(1)) {
                    dragging = true;
                    lastX = ev.getX();
                    return true;
                }
                lastX = ev.getX();
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = content();
        if (!dragging || child == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - lastX;
                lastX = ev.getX();
                offset = Math.max(0f, offset - dx / 2);
                child.setTranslationX(-offset);
                if (overScrollListener != null) {
                    overScrollListener.onOverScroll(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean triggered = offset >= triggerDistance;
                dragging = false;
                offset = 0f;
                child.animate().translationX(0f).setDuration(200).start();
                if (overScrollListener != null) {
                    overScrollListener.onOverScrollRelease(triggered);
                }
                return true;
            default:
                return true;
        }
    }
}
