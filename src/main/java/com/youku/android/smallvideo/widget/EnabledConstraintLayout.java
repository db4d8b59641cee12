/*
 * Constraint layout with a clear mode that hides every child whose id is not in allowedIds; while
 * the mode is on, such children are neither drawn nor measured by this layout. Subclasses choose
 * the allowed ids by overriding initAllowedIds, which each constructor calls. A lifted finger, or
 * a vertical move past the touch slop, is reported to interceptListener, and the touch is
 * intercepted only if clear mode is still on afterwards.
 */
package com.youku.android.smallvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;


import com.hihonor.youku.video.R;
import com.youku.pgc.business.widget.YoukuSafeConstraintLayout;

public class EnabledConstraintLayout extends YoukuSafeConstraintLayout {
    /**
     * Lookups of unknown ids return false, so only the ids put here stay visible in clear mode.
     */
    public SparseBooleanArray allowedIds = new SparseBooleanArray();
    public boolean clearMode = false;
    /**
     * Y of the last down event, the reference point for the vertical distance checked on move and
     * up.
     */
    public int downY;
    public InterceptListener interceptListener;
    public ViewConfiguration touchConfig;

    /**
     * Called from the constructors, so an override runs before the subclass's own field
     * initializers.
     */
    public void initAllowedIds() {
        this.allowedIds.put(R.id.common_yk_page_refresh_layout, true);
        this.allowedIds.put(R.id.empty_view_layout, true);
        this.allowedIds.put(R.id.empty_layout_container, true);
    }

    public EnabledConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAllowedIds();
    }

    public EnabledConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAllowedIds();
    }

    public EnabledConstraintLayout(Context context) {
        super(context);
        initAllowedIds();
    }

    /**
     * Layout and redraw are requested only on a real change, so skipped children are measured and
     * drawn again when the mode ends.
     */
    public void setClearMode(boolean clearMode2) {
        if (this.clearMode != clearMode2) {
            this.clearMode = clearMode2;
            requestLayout();
            invalidate();
        }
    }

    public boolean isAllowed(View view) {
        return this.allowedIds.get(view.getId());
    }

    public interface InterceptListener {
        /** A touch was intercepted while in clear mode; the owner leaves clear mode. */
        void onInterceptTouchEvent();
    }

    @Override // android.view.ViewGroup, android.view.View
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (!this.clearMode || this.allowedIds.get(child.getId())) {
            return super.drawChild(canvas, child, drawingTime);
        }
        return false;
    }

    @Override // android.view.ViewGroup, android.view.View
    public void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        if (!this.clearMode || this.allowedIds.get(child.getId())) {
            super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 255 masks off the pointer index and leaves the action: 0 down, 1 up, 2 move.
        int action = ev.getAction() & 255;
        int y = (int) ev.getY();
        switch (action) {
            case 0:
                this.downY = y;
                break;
            case 1:
            case 2:
                // Positive when the finger moved up. Example: a down at 500 and a move to 470 give
                // 30, which passes a slop of 24 px.
                int dy = this.downY - y;
                if (this.touchConfig == null) {
                    this.touchConfig = ViewConfiguration.get(getContext());
                }
                // An up event, or a vertical move past the touch slop, is handed to the feed holder
                if ((action == 1 || this.touchConfig.getScaledTouchSlop() < Math.abs(dy)) && this.interceptListener != null) {
                    if (this.clearMode) {
                        this.interceptListener.onInterceptTouchEvent();
                    }
                    // Intercepts only if clear mode is still on after the exit attempt.
                    return this.clearMode;
                }
                break;
        }
        // Down events, small moves and any event without a listener fall through to the default
        // handling.
        return super.onInterceptTouchEvent(ev);
    }
}
