/*
 * Horizontal scroll view that keeps its latest scroll offset across layout passes and can report a
 * scroll state. onScrollChanged records the x offset, and onLayout scrolls back to it when it is
 * non-zero. After setOnScrollListener, touches produce state 2 while dragging, then a 50 ms check
 * reports 3 while the offset still changes and 1 once it holds. onRestoreInstanceState prints a
 * ClassCastException from the saved state instead of throwing it.
 */
package com.renvomex.searchsdk.view;

import android.content.Context;
import android.os.Handler;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class SyncHorizontalScrollView extends HorizontalScrollView {
    public static final int DEFAULT_STATE = 0;
    public Handler handler;
    public int lastScrollX = 0;
    public Runnable scrollRunnable = new Runnable() {

        @Override
        public void run() {
            int scrollX = getScrollX();
            // Example: lastScrollX 40 and getScrollX 90 give state 3 and store 90; the next check
            // at 90 gives state 1 and stops.
            if (scrollX == lastScrollX) {
                scrollState = 1;
                if(scrollListener != null){
                    scrollListener.onScrollStateChanged(1);
                }
                handler.removeCallbacks(scrollRunnable);
            } else {
                scrollState = 3;
                if(scrollListener != null) {
                    scrollListener.onScrollStateChanged(3);
                }
                lastScrollX = getScrollX();
                handler.postDelayed(scrollRunnable, 50);
            }
        }

    };
    public OnScrollListener scrollListener;
    public int scrollState = 1;
    public int currentScrollX = 0;

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // A zero offset is left to the superclass layout; any other offset is restored after it.
        if (0 != currentScrollX) {
            scrollTo(currentScrollX, 0);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable p) {
        try {
            super.onRestoreInstanceState(p);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Records the current position (l), so a later layout restores the latest offset.
        currentScrollX = l;
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // handler stays null until setOnScrollListener, so touches are not tracked before that.
        if (handler != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    scrollState = 2;
                    scrollListener.onScrollStateChanged(2);
                    handler.removeCallbacks(scrollRunnable);
                    break;
                case MotionEvent.ACTION_UP:
                    handler.post(scrollRunnable);
                    break;
            }
        }

        return super.onTouchEvent(ev);
    }

    public void setOnOverScrollListener(OnOverScrollListener listener) {
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
        // The no-argument Handler binds to the calling thread's looper, so this must be called on
        // a thread that has one.
        handler = new Handler();
    }

    public interface OnScrollListener {
        void onScrollStateChanged(int state);
    }

    public interface OnOverScrollListener { }
}
