package com.youku.player2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.player2.view.slidinguppanel.SlidingUpPanelLayout;

/**
 * The horizontal list inside the full-screen recommend panel. A mostly vertical drag on it is
 * left to the sliding panel, so the panel can be dragged up or down from the list too; a
 * horizontal drag scrolls the list.
 */
public class FullScreenRecRecyclerView extends RecyclerView {
    public SlidingUpPanelLayout slidingUpPanel;
    public float downX;
    public float downY;

    public FullScreenRecRecyclerView(Context context) {
        super(context);
    }

    public FullScreenRecRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenRecRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSlidingUpPanel(SlidingUpPanelLayout panel) {
        this.slidingUpPanel = panel;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (slidingUpPanel != null
                        && Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
                    // Let the panel intercept the vertical drag.
                    slidingUpPanel.requestDisallowInterceptTouchEvent(false);
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    return false;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
