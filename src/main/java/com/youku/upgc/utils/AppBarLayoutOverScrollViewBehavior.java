/*
 * Lets an AppBarLayout stretch past its laid-out height when the user keeps pulling down at the
 * top of a nested scroll: the view tagged overScroll is scaled up and the bar's bottom is moved
 * down, and both spring back when the scroll stops. onLayoutChild finds the tagged view and
 * records the rest heights. onNestedPreScroll sends pulls to scale(), which adds up a distance,
 * applies scale and bottom, and reports progress. onStopNestedScroll calls recovery() to animate
 * or snap back. Pulling past the distance limit sets mFinished, stops the base behavior's scroller
 * and presses back on the hosting Activity; nested pre-scroll and stop callbacks then return at
 * once.
 */
package com.youku.upgc.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.log3.ViewUtils;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

/**
 * 带过渡动画的 AppBarLayout
 * 使用方法:
 * 1、设置 layout_behavior
 * app:layout_behavior="com.youku.upgc.utils.AppBarLayoutOverScrollViewBehavior"
 * 2、设置目标 view 的 tag 为 overScroll
 * android:tag="overScroll"
 */

public class AppBarLayoutOverScrollViewBehavior extends AppBarLayout.Behavior {

    private static final String TAG = "overScroll";

    /**
     * Limit for mTotalDy: at exactly this value the target is at scale 2, and any larger value
     * calls finish() instead of stretching.
     */
    private static final float TARGET_HEIGHT = 4000;
    private static final int MAX_TOP_SCROLL_HEIGHT = 10;
    private static final int APPBAR_HEIGHT = 134;

    /**
     * When true, onNestedPreScroll passes no unhandled scroll to the base behavior. It is set from
     * mFlinging on each intercepted touch and cleared when the nested scroll stops.
     */
    private boolean mShouldBlockNestedScroll;
    private boolean mFlinging;

    /**
     * Running pull distance, ten times the summed negative dy; positive means stretched.
     * recovery() resets it to zero.
     */
    private float mTotalDy;
    /**
     * Scale last applied by scale(); the recovery animation starts from it.
     */
    private float mLastScale;

    /**
     * Rest height of the bar, captured in initial(). The bottom returns here on recovery, and
     * onNestedPreScroll compares against it to route scrolls.
     */
    private int mParentHeight;
    private int mTargetViewHeight;
    private int mMiddleHeight;
    /**
     * Bottom last set by scale(); the recovery animation interpolates from it down to
     * mParentHeight.
     */
    private int mLastBottom;

    private boolean mFinished;
    /**
     * Chooses animated over immediate recovery. It is set at each nested scroll start and cleared
     * by a fling faster than 100.
     */
    private boolean isAnimate;

    private View mTargetView;

    public AppBarLayoutOverScrollViewBehavior() {
        super();
    }

    public AppBarLayoutOverScrollViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static final String TAG_TOOLBAR = "toolbar";
    private static final String TAG_MIDDLE = "middle";

    /**
     * True while the spring-back animation runs. It blocks re-entry into recovery() and sends all
     * pre-scrolls to the base behavior.
     */
    private boolean isRecovering = false;


    /**
     * Stops any fling the base behavior is running, reading its scroller by reflection, then calls
     * back on the target's Activity when its context is one.
     */
    private void finish() {
        Object object = getSuperSuperField(this, "mScroller");
        if (object instanceof OverScroller) {
            ((OverScroller) object).abortAnimation();
        }

        if (mTargetView != null && mTargetView.getContext() instanceof Activity) {
            ((Activity) mTargetView.getContext()).onBackPressed();
        }
    }

    /**
     * Reads a field declared two classes above the runtime class of object, so a subclass shifts
     * which class is searched. Any lookup or access failure is printed and null is returned, and
     * the callers' instanceof checks then skip their work.
     */
    private Object getSuperSuperField(Object object, String fieldName) {
        Object value = null;
        try {
            Field field = object.getClass().getSuperclass().getSuperclass().getDeclaredField(fieldName);
            field.setAccessible(true);
            value = field.get(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Turns off clipping so the scaled target can draw beyond the bar. It runs after
     * super.onLayoutChild, so both heights come from the current layout.
     */
    private void initial(AppBarLayout child) {
        child.setClipChildren(false);

        mParentHeight = child.getHeight();
        mTargetViewHeight = mTargetView.getHeight();
    }

    private void recovery(final AppBarLayout child) {
        /** 正在做回弹动画 **/
        if (isRecovering) {
            return;
        }

        // Only a real pull triggers recovery; a stop with no stretch changes nothing.
        if (mTotalDy > 0) {
            isRecovering = true;
            // Zeroing before animating means a second stop during the animation finds nothing to
            // recover.
            mTotalDy = 0;

            if (isAnimate) {
                // Scale runs from mLastScale to 1 over 200 ms, while the bottom moves linearly by
                // fraction: with mLastBottom 700 and mParentHeight 500, fraction 0.5 gives 600.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(mLastScale, 1.0F).setDuration(200L);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator paramValueAnimator) {
                        float animatedScale = ((Float) paramValueAnimator.getAnimatedValue()).floatValue();
                        mTargetView.setScaleX(animatedScale);
                        mTargetView.setScaleY(animatedScale);
                        child.setBottom((int) (mLastBottom - (mLastBottom - mParentHeight) * paramValueAnimator.getAnimatedFraction()));
                        if (null != onProgressChangeListener) {
                            // Progress is capped at 1 during recovery; scale 1.65 gives 0.65 / 1.3
                            // = 0.5.
                            float scale = Math.min((animatedScale - 1) / MAX_REFRESH_LIMIT, 1);
                            onProgressChangeListener.onProgressChanged(scale, true);
                        }


                    }
                });
                valueAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clearing here rather than at start keeps pre-scrolls routed to the base
                        // behavior for the whole animation.
                        isRecovering = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                valueAnimator.start();

            } else {
                // Immediate branch, taken after a fast fling: snaps back and reports zero
                // progress.
                mTargetView.setScaleX(1.0F);
                mTargetView.setScaleY(1.0F);
                child.setBottom(mParentHeight);
                isRecovering = false;
                if (null != onProgressChangeListener) {
                    onProgressChangeListener.onProgressChanged(0f, true);
                }

            }
        }
    }

    private final float MAX_REFRESH_LIMIT = 1.3f;

    private void scale(AppBarLayout child, View target, int dy) {

        // A downward pull has negative dy, so dy -20 adds 200 and an upward scroll subtracts.
        mTotalDy += -dy * 10;
        if (mTotalDy > TARGET_HEIGHT) {
            mFinished = true;
            finish();
            return;
        }
        mTotalDy = Math.min(mTotalDy, TARGET_HEIGHT);

        // Scale is 1 plus mTotalDy / 4000, never below 1: mTotalDy 2000 gives 1.5.
        mLastScale = Math.max(1, mTotalDy / TARGET_HEIGHT + 1);
        mTargetView.setScaleX(mLastScale);
        mTargetView.setScaleY(mLastScale);
        // The bottom grows by the extra scale times half the target height (integer halved): a 400
        // px target at scale 1.5 moves it down 100 px.
        mLastBottom = mParentHeight + (int) ((mLastScale - 1) * (mTargetViewHeight / 2));
        child.setBottom(mLastBottom);
        // Holds the scrolling child at its top while the bar stretches.
        target.setScrollY(0);

        if (null != onProgressChangeListener) {
            // Progress while stretching: scale 1.5 gives 0.5 / 1.3, about 0.38.
            float scale = Math.min((mLastScale - 1) / MAX_REFRESH_LIMIT, 2);
            onProgressChangeListener.onProgressChanged(scale, false);
        }
    }


    /**
     * Receives stretch progress from scale() during a pull and from recovery() while springing
     * back.
     */
    public interface OnProgressChangeListener {
        /**
         * @param progress  放大的比例
         * @param isRecover true 表示回弹的过程，也就是回弹结束 ；false 表示从原始状态，放大时的过程
         */
        void onProgressChanged(float progress, boolean isRecover);
    }

    public OnProgressChangeListener onProgressChangeListener;

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.onProgressChangeListener = listener;
    }


    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // Blocking follows mFlinging at each intercepted touch.
        mShouldBlockNestedScroll = false;
        if (mFlinging) {
            mShouldBlockNestedScroll = true;
        }

        // A new finger-down aborts any running fling of the base behavior so the touch takes over.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Object object = getSuperSuperField(this, "mScroller");
            if (object instanceof OverScroller) {
                ((OverScroller) object).abortAnimation();
            }
        }

        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        boolean handled = super.onLayoutChild(parent, abl, layoutDirection);
        // The lookup repeats on every layout until the tagged view is found; until then every
        // scroll goes to the base behavior.
        if (mTargetView == null) {
            mTargetView = parent.findViewWithTag(TAG);
            if (mTargetView != null) {
                initial(abl);
            }
        }

        return handled;
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
        if (velocityY > Math.abs(100)) {
            isAnimate = false;
        }

        // Returning true consumes the fling while the bar is taller than 134 dp.
        if (child != null && child.getHeight() > ViewUtils.dp2px(child.getContext(), APPBAR_HEIGHT)) {
            return true;
        }

        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int[] consumedPair, int type) {
        if (mFinished) {
            return;
        }

        // Downward pulls (dy < 0) go to scale() only when the bar's bottom is at or past its rest
        // height. Upward scrolls (dy > 0) go to scale() only while the bottom is past its rest
        // height. dy == 0, recovery in progress, or no target falls through to the parent.
        if ((isRecovering || mTargetView == null || ((dy >= 0 || abl.getBottom() < mParentHeight) && (dy <= 0 || abl.getBottom() <= mParentHeight)))) {
            // A blocked scroll is neither stretched nor passed on, so consumedPair stays
            // unchanged.
            if (!mShouldBlockNestedScroll) {
                super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumedPair, type);
            }
        } else {
            scale(abl, target, dy);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // Each new nested scroll starts out with animated recovery; a fast fling can clear it
        // later.
        isAnimate = true;
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        if (mFinished) {
            return;
        }

        // Recovery runs before the base behavior handles the stop; the flags are then reset for
        // the next gesture.
        recovery(abl);
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
        mFlinging = false;
        mShouldBlockNestedScroll = false;
    }
}
