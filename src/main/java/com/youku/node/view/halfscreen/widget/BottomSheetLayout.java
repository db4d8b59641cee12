/*
 * Hosts content in a bottom sheet. A full-size touch-outside view and a FrameLayout container
 * driven by a BottomSheetBehavior are the layout's own children, and any other view added through
 * addView is moved into the container. Adding content collapses the sheet to its peek height and
 * shows the layout; removing content hides it again. The draggable flag gates nested scrolling,
 * touch interception and touch handling, while dispatchTouchEvent records the drag direction and
 * onOffsetChanged the app bar offset, which isPointInChildBounds combines to decide whether the
 * sheet leaves a scroll to an inner nested-scrolling view.
 */
package com.youku.node.view.halfscreen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import app.log3.ViewUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetLayout extends CoordinatorLayout implements AppBarLayout.OnOffsetChangedListener{

    public FrameLayout container;
    public BottomSheetBehavior<FrameLayout> behavior;

    public View touchOutsideView;
    public int peekHeight = 0;
    /**
     * When false, nested scrolls are refused, touches are not intercepted and this layout consumes
     * its own touch events, so the sheet cannot be dragged.
     */
    public boolean draggable = true;
    public boolean disableOnTouchOutside;
    public OnClickListener touchOutsideListener;
    public float touchDownY;
    /**
     * True while the current gesture has moved below its ACTION_DOWN point.
     */
    public boolean touchMovingDown = false;

    public AppBarLayout appBarLayout;
    public int appBarOffset;

    public final void updateTouchOutsideClick() {
        // A disabled flag or a null listener leaves the outside area non-clickable, so it does not
        // consume taps; otherwise setting the listener also makes it clickable.
        if (disableOnTouchOutside || touchOutsideListener == null) {
            touchOutsideView.setOnClickListener(null);
            touchOutsideView.setClickable(false);
        } else {
            touchOutsideView.setOnClickListener(touchOutsideListener);
        }
    }

    @CallSuper
    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        // The two built-in children are matched by identity and go straight to CoordinatorLayout;
        // the constructor relies on this when it adds touchOutsideView while container is still
        // null.
        if(child != touchOutsideView && child != container) {
            if(!draggable && params != null) {
                // A non-draggable sheet fixes the content height to the peek height in place of
                // the caller's value.
                params.height = peekHeight;
            }
            child.setMinimumHeight(peekHeight);
            if(container != null) {
                container.addView(child, params);
                // Each added child resets the sheet to collapsed at the current peek height.
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                behavior.setPeekHeight(peekHeight);
            }
            updateTouchOutsideClick();
            setVisibility(VISIBLE);
        } else {
            super.addView(child, params);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Searched again on every layout pass, so an app bar that appears later is found; the
        // first match in depth-first order wins.
        this.appBarLayout = findAppBarLayout(this);
        if (this.appBarLayout != null) {
            this.appBarLayout.addOnOffsetChangedListener(this);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        this.appBarOffset = i;
    }

    public final AppBarLayout findAppBarLayout(View view) {
        if (view instanceof AppBarLayout) {
            return (AppBarLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            final int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                AppBarLayout tmp = findAppBarLayout(child);
                if (tmp != null) return tmp;
            }
        }
        return null;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // When not draggable no nested scroll is ever started, so the behavior never receives one.
        return draggable && super.onStartNestedScroll(child, target, axes, type);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int nestedScrollAxes) {
        // The older overload forwards to the four-argument version as a touch-type scroll.
        return draggable && onStartNestedScroll(child, target, nestedScrollAxes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean isPointInChildBounds(View target, int dx, int dy) {
        if (this.appBarLayout != null) {
            // While the app bar is scrolled away from offset 0, the default bounds check applies
            // unchanged.
            if (this.appBarOffset != 0) {
                return super.isPointInChildBounds(target, dx, dy);
            }
            if (ViewCompat.isNestedScrollingEnabled(target)) {
                boolean sheetHandlesScroll = behavior != null && (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED
                        || (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED && touchMovingDown));
                if (sheetHandlesScroll) {
                    // If bottom sheet is collapsed, or expanded and dragged downwards, do not intercept scroll.
                    return false;
                }
            }
        }
        return super.isPointInChildBounds(target, dx, dy);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        return draggable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // When not draggable every event is reported as consumed, so touches on the sheet do not
        // reach views behind it.
        return !draggable || super.onTouchEvent(event);
    }

    @CallSuper
    @Override
    public void removeView(View child) {
        if(container != null) {
            container.removeView(child);
        }
        // The whole layout is hidden after any removal, even if other content remains in the
        // container.
        setVisibility(GONE);
    }

    public BottomSheetLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomSheetLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.touchOutsideView = new View(getContext());
        LayoutParams flp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(this.touchOutsideView, flp);

        this.container = new FrameLayout(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // 设置Behavior
        this.behavior = new BottomSheetBehavior<>();
        // Starts at 60% of the screen height, for example 1200 for a 2000 px screen; it is set
        // after the behavior exists, so the behavior receives the value too.
        int peekHeight = (int) (ViewUtils.getScreenHeight(getContext()) * 0.6f);
        setPeekHeight(peekHeight);
        this.behavior.setHideable(true);
        this.behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        lp.setBehavior(this.behavior);
        this.addView(this.container, lp);

        // Stays hidden until content is added through addView.
        setVisibility(View.GONE);
    }

    public int getPeekHeight() {
        return peekHeight;
    }

    public void setPeekHeight(int dp) {
        peekHeight = dp;
        // Before the behavior exists only the field is updated.
        if(behavior != null) {
            behavior.setPeekHeight(dp);
        }
    }

    /**
     * Set if BottomSheet draggable, default true
     * @param draggable true for draggable, false for static
     */
    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setBottomSheetCallback(BottomSheetBehavior.BottomSheetCallback bottomSheetCallback) {
        behavior.setBottomSheetCallback(bottomSheetCallback);
    }

    public void setDisableOnTouchOutside(boolean disableOnTouchOutside) {
        this.disableOnTouchOutside = disableOnTouchOutside;
        updateTouchOutsideClick();
    }

    public void setTouchOutsideClickListener(OnClickListener listener) {
        this.touchOutsideListener = listener;
        updateTouchOutsideClick();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded before the event is passed on, so direction checks made while it is
                // dispatched see current values: down at y 300 and a move at 340 give
                // touchMovingDown true.
                touchDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                touchMovingDown = ev.getY() - touchDownY > 0;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setTopMarginOnExpandedState(int margin) {
        if (getLayoutParams() != null) {
            // Assumes the parent supplied MarginLayoutParams; with no layout params yet, nothing
            // changes.
            MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
            lp.topMargin = margin;
            setLayoutParams(lp);
        }
    }
}
