/*
 * Splits vertical finger drags between two collapsible panels, a head panel and a center panel,
 * and a RecyclerView beneath them. dispatchTouchEvent watches each gesture. Once a drag passes the
 * touch slop on the vertical axis and judgeNestedScrollingType picks a panel that can collapse or
 * expand, it cancels the children's touch stream. It then feeds each later move into that panel's
 * NestedScrollingValue and pushes the value to the panel through its NestedScrollingTarget. On
 * release, handleTouchEnd flings or snaps the value to 0 or its max with a ValueAnimator.
 * Separately, a scroll listener on the RecyclerView opens a panel when the list settles at its
 * first item, and 100 ms after the list's last scroll it moves the center panel to its min value
 * when the list is away from the top; all these paths share nestedScrollingType,
 * isAllowHanderMoveTouch and the two value holders.
 */
package com.youku.newdetail.ui.view.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.debug.api.config.DebugConfig;
import app.core.detail.ui.presenter.check.DetailNestedScrollingCheck;
import app.detail.layout.ScrollAnimatorListener;
import app.detail.layout.ScrollState;
import app.detail.layout.ScrollValueListener;
import app.log3.Logger2;

import com.youku.newdetail.ui.view.DetailFuncBarCommentTipsView;

/**
 * 模拟嵌套滚动的容器，把竖直滑动分配给头部区域和中部区域。
 */
public class DetailNestedScrollingView extends FrameLayout {
    public static final String TAG = "detail.NS";

    /**
     * nestedScrollingType holds one of these three values. It is reset to NONE on every
     * ACTION_DOWN, and once a move sets it to a panel it stays there until the next down.
     */
    public static final int NONE_SCROLLING_TYPE = 0;//无滚动
    public static final int HEAD_SCROLLING_TYPE = 1;//头部滚动
    public static final int CENTER_SCROLLING_TYPE = 2;//中部滚动

    //头部背景
    public View headerView;
    //竖直滚动视图
    public RecyclerView baseRecycleView;
    //滚动检查
    public interface NestedScrollingCheck {
    }
    /**
     * Only consulted on downward drags, and it must be a DetailNestedScrollingCheck, since
     * dispatchTouchEvent casts it to one before reading its delegate.
     */
    public NestedScrollingCheck nestedScrollingCheck;
    /** The view that scrolls under the panels (the content pager). */
    public View scrollTarget;
    /** Run when a panel's scroll animation starts, and when it ends. */
    public Runnable scrollStartListener;
    public Runnable scrollEndListener;
    public void setNestedScrollingCheck(NestedScrollingCheck nestedScrollingCheck) {
        this.nestedScrollingCheck = nestedScrollingCheck;
    }

    //滚动值
    public int nestedScrollingType = NONE_SCROLLING_TYPE;
    /**
     * The holders are refreshed from their targets only by updateHeadNestedScrollingValue and
     * updateCenterNestedScrollingValue, which run when a panel is picked for a drag or a listener
     * animation; otherwise they change only through drags here.
     */
    public NestedScrollingValue headNestedScrollingValue = new NestedScrollingValue();
    public NestedScrollingValue centerNestedScrollingValue = new NestedScrollingValue();
    //高度动画
    public ValueAnimator scrollAnimator;
    //fling速度
    public int flingSpeed;

    /**
     * Each flag gates its panel in judgeNestedScrollingType and in checkUpRunnable, and when both
     * are false dispatchTouchEvent passes every event straight to the children. Enabling a flag
     * requires the matching target to be set, because those paths call the target without a null
     * check.
     */
    public boolean headPanelNestedScrolling;//头部滚动能力
    public boolean centerPanelNestedScrolling;//中部滚动能力
    public NestedScrollingTarget headPanelTarget;//头部滚动目标
    public NestedScrollingTarget centerPanelTarget;//中部滚动目标

    public DetailNestedScrollingView(Context context) {
        this(context, null);
    }

    public DetailNestedScrollingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailNestedScrollingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Lower bound, in px/s, for every panel animation's velocity, scaled by screen density;
        // density 3 gives 4500.
        flingSpeed = (int)(getResources().getDisplayMetrics().density * 1500);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Two separate states, both built with the touch slop: touchDownState follows the gesture
        // before interception, and touchMoveState follows it after interception.
        touchDownState = new ScrollState(touchSlop);
        touchMoveState = new ScrollState(touchSlop);
    }

    public void enableCenterPanelNestedScrolling(boolean enable) {
        centerPanelNestedScrolling = enable;
        if (DebugConfig.isDebug()) {
            Logger2.logDebug(TAG, "enableCenterPanelNestedScrolling:enable = " + enable);
        }
    }

    public void enableHeadPanelNestedScrolling(boolean enable) {

        headPanelNestedScrolling = enable;
        if (DebugConfig.isDebug()) {
            StringBuilder sb = new StringBuilder();
            sb.append("enableHeadPanelNestedScrolling:enable = ").append(enable).append(" 打印下堆栈: ")
                    .append(Log.getStackTraceString(new RuntimeException()));
            Logger2.logDebug(TAG, sb.toString());
        }
    }

    //对滑动比例做正弦插值
    public static float sineInterpolate(float originPercentVal) {
        // Centres the input on 0.5 and scales it before taking the sine, so 0.5 gives 0 while 0
        // and 1 give about -0.233 and 0.233. animateNestedScrollValue uses this to stretch its
        // distance to between roughly 77% and 123% of half the max.
        double p = (float) ((originPercentVal - 0.5f) * 0.4712389167638204);
        return (float) Math.sin(p);
    }

    public int touchSlop;//触发移动的阈值
    public ScrollState touchDownState;//触摸按下时的状态记录
    public ScrollState touchMoveState;//触摸移动时的状态记录

    /**
     * Returns the max of the panel picked for the current gesture, or 0 when none is picked;
     * handleTouchEnd uses it as the target of a fast downward fling.
     */
    private int getCurNestedScrollMaxValue(){
        if (nestedScrollingType == CENTER_SCROLLING_TYPE){
            return centerNestedScrollingValue.maxValue;
        }else if (nestedScrollingType == HEAD_SCROLLING_TYPE){
           return headNestedScrollingValue.maxValue;
        }
        return 0;
    }

    /**
     * Returns null when no panel is picked, and snapToNearestEdge and animateNestedScrollTo then
     * return without doing anything.
     */
    private NestedScrollingValue getCurNestedScrollValue(){
        if (nestedScrollingType == CENTER_SCROLLING_TYPE){
            return centerNestedScrollingValue;
        }else if(nestedScrollingType == HEAD_SCROLLING_TYPE){
            return headNestedScrollingValue;
        }
        return null;
    }

    //处理抬起、取消等其它事件
    public final boolean handleTouchEnd(MotionEvent ev, int action) {
        // Reached for every action other than down and move. Without an intercepted drag the event
        // goes to the children unchanged.
        if (!isAllowHanderMoveTouch) {
            return super.dispatchTouchEvent(ev);
        }
        // During an intercepted drag, other actions such as a second pointer are swallowed by
        // returning true with no further effect.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            isAllowHanderMoveTouch = false;

            int velocityY = 0;
            if (velocityTracker != null) {
                // The final event is added so the velocity includes the last position. Units of
                // 1000 give pixels per second, and a positive value means the finger moved down.
                velocityTracker.addMovement(ev);
                //计算速率
                velocityTracker.computeCurrentVelocity(1000);
                velocityY = (int) velocityTracker.getYVelocity();
            }
            //回收
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }

            // A cancel ignores velocity and settles on the nearer end. Otherwise a downward fling
            // faster than 600 px/s opens the panel to its max and an upward one faster than 600
            // closes it to 0. For example, velocityY 2000 animates to max, -2000 animates to 0,
            // and 300 snaps by position.
            if(action == MotionEvent.ACTION_CANCEL){
                snapToNearestEdge();
            } else if (velocityY > 600) {
                animateNestedScrollTo(getCurNestedScrollMaxValue(), velocityY);
            } else {
                if (velocityY < -600) {
                    animateNestedScrollTo(0, velocityY);
                } else{
                    snapToNearestEdge();
                }
            }
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A pending clip-view callback gets first look at each event, and it must be a
        // DetailFuncBarCommentTipsView, since it is cast to one. On ACTION_DOWN the callback is
        // cleared on the tips view's scrollView, so the check runs for one down only. A tap inside
        // the tips box runs handleClick and consumes the event; a tap elsewhere hides the tips,
        // and normal dispatch continues.
        if (clipViewTouchCallback != null){
            boolean hitClipView = false;
            DetailFuncBarCommentTipsView tipsView = (DetailFuncBarCommentTipsView) clipViewTouchCallback;
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                int[] location = new int[2];
                tipsView.getLocationOnScreen(location);
                // The box is built in screen coordinates, from the view's on-screen location plus
                // contentWidth and tipsHeight, and it is tested against the raw screen coordinates
                // of the touch.
                Rect rect = new Rect();
                rect.left = location[0];
                rect.right = (int) (location[0] + tipsView.contentWidth);
                rect.top = location[1];
                rect.bottom = (int) (location[1] + tipsView.tipsHeight);
                boolean contains = rect.contains((int) ev.getRawX(), (int) ev.getRawY());
                DetailNestedScrollingView nestedScrollingView = tipsView.scrollView;
                if (nestedScrollingView != null) {
                    nestedScrollingView.setOnClipViewTouchCallback(null);
                }
                if (contains) {
                    tipsView.handleClick();
                    hitClipView = true;
                } else {
                    tipsView.hideTips(false);
                    if (DebugConfig.isDebug()) {
                        DetailFuncBarCommentTipsView.logDebug("控件x=" + location[0] + " y=" + location[1]
                                + " 点击x=" + ev.getRawX() + " 点击y=" + ev.getRawY() + " contains=" + contains);
                    }
                }
            }
            if (hitClipView){
                return true;
            }
        }

        // With neither panel able to scroll, dispatch behaves like a plain FrameLayout.
        if (!headPanelNestedScrolling && !centerPanelNestedScrolling) {
            return super.dispatchTouchEvent(ev);
        }
        int action = ev.getAction();
        float y = ev.getY();
        float x = ev.getX();
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "dispatchTouchEvent: action = " + action + ",mIsAllowHanderMoveTouch = " + isAllowHanderMoveTouch);
        }
        // A down resets all per-gesture state and is passed on, so the children handle the gesture
        // until a drag is intercepted.
        if (action == MotionEvent.ACTION_DOWN) {
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }

            touchInHeader = false;
            isAllowHanderMoveTouch = false;
            nestedScrollingType = NONE_SCROLLING_TYPE;

            touchDownState.lastY = y;
            touchDownState.downX = x;
            touchDownState.downY = y;
            touchDownState.curX = x;
            touchDownState.curY = y;
            touchDownState.scrollAxis = 0;

            // touchInHeader is set only when the touch starts below the header's top margin, in
            // this view's coordinates, and moves from any other start are never intercepted.
            // headerView must carry FrameLayout.LayoutParams because of the cast.
            if (headerView != null && (int) y > ((FrameLayout.LayoutParams) headerView.getLayoutParams()).topMargin){
                touchInHeader = true;
            }

            return super.dispatchTouchEvent(ev);
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Once a drag is intercepted the children have already received a cancel, so every
            // move now drives the chosen panel's value.
            if (isAllowHanderMoveTouch) {
                // On the first intercepted move the tracker is created and touchMoveState starts
                // at this point. That move therefore yields dy 0, and the panel starts moving from
                // the next move.
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                    touchMoveState.lastY = y;
                    touchMoveState.downX = x;
                    touchMoveState.downY = y;
                    touchMoveState.curX = x;
                    touchMoveState.curY = y;
                    touchMoveState.scrollAxis = 0;
                }

                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                }

                touchMoveState.lastY = touchMoveState.curY;
                touchMoveState.curX = x;
                touchMoveState.curY = y;

                //正数是往下移动，负数是往上移动
                int dy = (int)(y - touchMoveState.lastY);
                boolean isCanMove = false;

                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose(TAG, "isCanHandle: deltaY = " + dy + ",mNestedScrollingType = " + nestedScrollingType);
                }

                // A move that pushes past either end is ignored. For example, a head value already
                // at 0 with dy -5, or already at max with dy +5, leaves isCanMove false, and
                // nothing is applied.
                if (nestedScrollingType == CENTER_SCROLLING_TYPE) {
                    isCanMove = !((centerNestedScrollingValue.curValue <= 0 && dy < 0)
                            || (centerNestedScrollingValue.curValue >= centerNestedScrollingValue.maxValue && dy > 0));
                } else if (nestedScrollingType == HEAD_SCROLLING_TYPE) {
                    isCanMove = !((headNestedScrollingValue.curValue <= 0 && dy < 0)
                            || (headNestedScrollingValue.curValue >= headNestedScrollingValue.maxValue && dy > 0));
                }

                if (isCanMove) {
                    //更新滚动值并应用到滚动目标
                    if (nestedScrollingType == CENTER_SCROLLING_TYPE) {
                        // The value is clamped to 0..max, not to minValue. For example, with max
                        // 600, cur 590 and dy 25 the sum is 615, 600 is stored, and
                        // applyCenterScroll passes 600 to the target.
                        centerNestedScrollingValue.curValue = centerNestedScrollingValue.curValue + dy;
                        if (centerNestedScrollingValue.curValue < 0) {
                            centerNestedScrollingValue.curValue = 0;
                        }
                        if (centerNestedScrollingValue.curValue > centerNestedScrollingValue.maxValue) {
                            centerNestedScrollingValue.curValue = centerNestedScrollingValue.maxValue;
                        }
                        applyCenterScroll();
                    } else if (nestedScrollingType == HEAD_SCROLLING_TYPE) {
                        headNestedScrollingValue.curValue = headNestedScrollingValue.curValue + dy;
                        if (headNestedScrollingValue.curValue < 0) {
                            headNestedScrollingValue.curValue = 0;
                        }
                        if (headNestedScrollingValue.curValue > headNestedScrollingValue.maxValue) {
                            headNestedScrollingValue.curValue = headNestedScrollingValue.maxValue;
                        }
                        applyHeadScroll();
                    }
                }
            } else {
                // Before interception, moves from a touch that did not start below the header's
                // top margin go straight to the children.
                if (!touchInHeader){
                    return super.dispatchTouchEvent(ev);
                }
                touchDownState.lastY = touchDownState.curY;
                touchDownState.curX = x;
                touchDownState.curY = y;

                // The axis is decided against the down point once either gap passes the state's
                // threshold, and it is re-decided on every later move. Horizontal wins only when
                // the x gap is more than twice the y gap: xGap 30 with yGap 10 gives x, while xGap
                // 30 with yGap 20 gives y.
                int xGap = (int) Math.abs(x - touchDownState.downX);
                int yGap = (int) Math.abs(touchDownState.curY - touchDownState.downY);
                if (xGap > touchDownState.value || yGap > touchDownState.value) {
                    if (xGap > yGap * 2) {
                        touchDownState.scrollAxis = 1;//x轴移动
                    } else {
                        touchDownState.scrollAxis = 2;//y轴移动
                    }
                }

                boolean isCanMove = false;
                if (touchDownState.scrollAxis == 2) {
                    int dy = (int) (touchDownState.curY - touchDownState.lastY);
                    isCanMove = true;
                    // The panel is chosen from the sign of this step's dy alone, not from the
                    // total distance since the down.
                    if (nestedScrollingType == NONE_SCROLLING_TYPE) {
                        if (dy < 0) {
                            nestedScrollingType = judgeNestedScrollingType(dy);
                            if (nestedScrollingType == HEAD_SCROLLING_TYPE) {
                                updateHeadNestedScrollingValue();
                            }
                            if (nestedScrollingType == CENTER_SCROLLING_TYPE) {
                                updateCenterNestedScrollingValue();
                            }
                            isCanMove = nestedScrollingType != NONE_SCROLLING_TYPE;
                        } else {
                            // isDown is true only when a check is set and its delegate reports
                            // that head-panel nested scrolling is not allowed.
                            boolean isDown = false;
                            if(nestedScrollingCheck!=null){
                                isDown = !((DetailNestedScrollingCheck) nestedScrollingCheck).delegate.isAllowHeadPanelNestedScrolling();
                            }
                            //下拉时，只有检查允许或列表第一项完全可见才处理
                            if(isDown || isListEdgeReached(true)){
                                nestedScrollingType = judgeNestedScrollingType(dy);
                                if (DebugConfig.isDebug()) {
                                    Logger2.logVerbose(TAG, "isCanMove: mNestedScrollingType = " + nestedScrollingType);
                                }
                                if (nestedScrollingType == HEAD_SCROLLING_TYPE) {
                                    updateHeadNestedScrollingValue();
                                }
                                if (nestedScrollingType == CENTER_SCROLLING_TYPE) {
                                    updateCenterNestedScrollingValue();
                                }
                                isCanMove = nestedScrollingType != NONE_SCROLLING_TYPE;
                            } else {
                                isCanMove = false;
                            }
                        }
                    }
                } else {
                    isCanMove = false;
                }

                // To take over the gesture, any running panel animation is cancelled. The children
                // then receive a copy of this move as ACTION_CANCEL so they drop their own
                // handling, and this move itself is consumed. The copy comes from the MotionEvent
                // pool, so it is recycled after dispatch.
                if (isCanMove) {
                    //取消子View处理事件
                    isAllowHanderMoveTouch = true;
                    if (scrollAnimator != null) {
                        scrollAnimator.cancel();
                    }
                    MotionEvent cancelEvent = MotionEvent.obtain(ev);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    boolean a = super.dispatchTouchEvent(cancelEvent);
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose(TAG, "dispatchTouchEvent: a = " + a);
                    }
                    //事件回收
                    cancelEvent.recycle();
                } else {
                    return super.dispatchTouchEvent(ev);
                }
            }

            return true;
        } else {
            // Every action that is neither a down nor a move goes to handleTouchEnd.
            return handleTouchEnd(ev, action);
        }
    }

    /**
     * Looser than isListEdgeReached(true): it is also true when no item is completely visible or
     * the list is empty, because findFirstCompletelyVisibleItemPosition then returns
     * RecyclerView.NO_POSITION (-1).
     */
    public boolean isListAtTop() {
        return isListEdgeReached(false);
    }

    /**
     * Uses the first completely visible position of a LinearLayoutManager, and any other layout
     * manager, or no list, yields false. With checkReversed true the position must be exactly 0.
     */
    public boolean isListEdgeReached(boolean checkReversed) {
        if (baseRecycleView != null) {
            RecyclerView.LayoutManager layoutManager = baseRecycleView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                int offset = ((LinearLayoutManager)layoutManager).findFirstCompletelyVisibleItemPosition();
                if (checkReversed) {
                    return offset == 0;
                }else {
                    return offset <= 0;
                }
            }
        }

        return false;
    }

    /**
     * Exists only during an intercepted drag: it is obtained on the drag's first move and recycled
     * on up or cancel, or on the next down.
     */
    public VelocityTracker velocityTracker;

    public boolean touchInHeader;

    /**
     * True from the move that intercepts a drag until its up or cancel. While it is true, moves
     * drive a panel, and the scroll-listener and checkUpRunnable paths do nothing.
     */
    public boolean isAllowHanderMoveTouch = false;

    /**
     * Picks a panel by direction with a fixed priority. An upward step (dy < 0) tries to collapse
     * the head first, then the center; a downward or zero step tries to expand the center first,
     * then the head. For example, with both enabled, dy -3 returns HEAD if the head can collapse,
     * and dy 4 returns CENTER if the center can expand, else HEAD if the head can.
     */
    public final int judgeNestedScrollingType(int dy) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "judgeNestedScrollingType: mHeadPanelNestedScrolling = " + headPanelNestedScrolling + ",mCenterPanelNestedScrolling = "
                    + centerPanelNestedScrolling +" dy=" + dy);
        }

        int result = NONE_SCROLLING_TYPE;
        if (dy < 0) {
            if (headPanelNestedScrolling && headPanelTarget.canCollapse()) {
                result = HEAD_SCROLLING_TYPE;
            } else if (centerPanelNestedScrolling && centerPanelTarget.canCollapse()) {
                result = CENTER_SCROLLING_TYPE;
            }
        } else {
            if(centerPanelNestedScrolling && centerPanelTarget.canExpand()){
                result = CENTER_SCROLLING_TYPE;
            }else if (headPanelNestedScrolling && headPanelTarget.canExpand()) {
                result = HEAD_SCROLLING_TYPE;
            }
        }
        return result;
    }

    /**
     * Pushes the stored value to the panel; it runs on every applied drag step and when an
     * animation finds nothing to animate.
     */
    public final void applyCenterScroll() {
        centerPanelTarget.applyScroll(centerNestedScrollingValue.curValue, centerNestedScrollingValue.minValue, centerNestedScrollingValue.maxValue);
    }

    public final void applyHeadScroll() {
        headPanelTarget.applyScroll(headNestedScrollingValue.curValue, headNestedScrollingValue.minValue, headNestedScrollingValue.maxValue);
    }

    /**
     * Settles on the nearer end, with the exact midpoint going to 0, and animates there at the
     * fling speed. With max 600, cur 301 goes to 600 and cur 300 goes to 0.
     */
    public final void snapToNearestEdge(){
        NestedScrollingValue nestedScrollingValue = getCurNestedScrollValue();
        if (nestedScrollingValue == null) {
            return;
        }
        int targetV = nestedScrollingValue.curValue;
        if(targetV > nestedScrollingValue.maxValue/2){
            targetV = nestedScrollingValue.maxValue;
        }else{
            targetV = 0;
        }
        animateNestedScrollTo(targetV,flingSpeed);
    }

    public final void animateNestedScrollTo(int targetValue,int minSpeed) {
        NestedScrollingValue nestedScrollingValue = getCurNestedScrollValue();
        if (nestedScrollingValue == null) {
            return;
        }
        animateNestedScrollValue(nestedScrollingValue, targetValue, minSpeed, true);
    }

    /**
     * When the value is already at the target, the panel is only re-applied and notified.
     * Otherwise the duration is 4 * round(400 * distance / velocity), capped at 400 ms. The
     * distance is half the max stretched by sineInterpolate of how far the value is from max, and
     * the velocity is the larger of flingSpeed and |minSpeed|.
     */
    public final void animateNestedScrollValue(final NestedScrollingValue nestedScrollingValue, int targetValue, int minSpeed, boolean withAnim) {
        final int curValue = nestedScrollingValue.curValue;

        if (curValue == targetValue) {
            // Holders are told apart by identity, so any holder other than
            // headNestedScrollingValue is treated as the center panel's.
            if (nestedScrollingValue == headNestedScrollingValue) {
                applyHeadScroll();
                headPanelTarget.notifyScroll(nestedScrollingValue.minValue, nestedScrollingValue.maxValue, nestedScrollingValue.curValue);
            } else {
                applyCenterScroll();
                centerPanelTarget.notifyScroll(nestedScrollingValue.minValue, nestedScrollingValue.maxValue, nestedScrollingValue.curValue);
            }
            return;
        }

        int halfMin = nestedScrollingValue.maxValue / 2;
        // Example: with max 600 and cur 150 the fraction is 450/600 = 0.75, the sine term is about
        // 0.117, and the distance is about 335. With flingSpeed 4500 the duration is 4 *
        // round(29.8) = 120 ms.
        float distanceInfluenceForSnapDuration = Math.min(1f, 1.0f * Math.abs(nestedScrollingValue.maxValue - nestedScrollingValue.curValue) / (nestedScrollingValue.maxValue));
        float distance = (halfMin + halfMin * sineInterpolate(distanceInfluenceForSnapDuration));

        minSpeed = Math.abs(minSpeed);
        // The fallback below runs only when neither flingSpeed nor |minSpeed| is positive.
        int velocity = Math.abs(Math.max(flingSpeed, minSpeed));

        int duration;
        if (velocity > 0) {
            duration = 4 * Math.round(400 * Math.abs(distance / velocity));
        } else {
            // The fallback gives 100 ms plus up to 100 ms more in proportion to the distance from
            // max; halfway gives 150 ms.
            float pageDelta = (float) Math.abs(nestedScrollingValue.maxValue - nestedScrollingValue.curValue) / (nestedScrollingValue.maxValue);
            duration = (int) ((pageDelta + 1) * 100);
        }
        duration = Math.min(duration, 400);

        int beginV = nestedScrollingValue.curValue;
        // A full open from 0 to max always takes 300 ms, which overrides both the computed value
        // and the 400 ms cap.
        if (nestedScrollingValue.curValue == 0 && targetValue == nestedScrollingValue.maxValue) {
            duration = 300;
        }

        // Without animation the value jumps to the target, and the panel is applied and notified
        // at once.
        if (!withAnim) {
            nestedScrollingValue.curValue = targetValue;
            if (nestedScrollingValue == headNestedScrollingValue) {
                applyHeadScroll();
                headPanelTarget.notifyScroll(nestedScrollingValue.minValue, nestedScrollingValue.maxValue, nestedScrollingValue.curValue);
            } else {
                applyCenterScroll();
                centerPanelTarget.notifyScroll(nestedScrollingValue.minValue, nestedScrollingValue.maxValue, nestedScrollingValue.curValue);
            }
        } else {
            // Only one panel animation runs at a time: a running one is cancelled first. The new
            // animator runs from 0 to 1, and ScrollValueListener receives the holder together with
            // the start and target values.
            if (scrollAnimator != null) {
                scrollAnimator.cancel();
            }
            scrollAnimator = ValueAnimator.ofFloat(0, 1);
            scrollAnimator.setDuration(duration);
            scrollAnimator.addUpdateListener(new ScrollValueListener(this, nestedScrollingValue, beginV, targetValue));
            scrollAnimator.addListener(new ScrollAnimatorListener(this, nestedScrollingValue));
            scrollAnimator.start();
        }
    }

    /**
     * Copies min, current and max from the center target, so that a drag or animation on the
     * center panel starts from the target's state rather than from stale values.
     */
    public final void updateCenterNestedScrollingValue() {
        centerNestedScrollingValue.curValue = centerPanelTarget.getCurValue();
        centerNestedScrollingValue.minValue = centerPanelTarget.getMinValue();
        centerNestedScrollingValue.maxValue = centerPanelTarget.getMaxValue();
        if (DebugConfig.isDebug()) {
            Logger2.logDebug(TAG, "updateCenterNestedScrollingValue: mCenterNestedScrollingValue = " + centerNestedScrollingValue);
        }
    }

    /**
     * Does the same refresh for the head target, and runs whenever the head panel is picked.
     */
    public final void updateHeadNestedScrollingValue() {
        headNestedScrollingValue.curValue = headPanelTarget.getCurValue();
        headNestedScrollingValue.minValue = headPanelTarget.getMinValue();
        headNestedScrollingValue.maxValue = headPanelTarget.getMaxValue();
        if (DebugConfig.isDebug()) {
            Logger2.logDebug(TAG, "updateHeadNestedScrollingValue: mHeadNestedScrollingValue = " + headNestedScrollingValue);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Unhooks the list listener and drops any pending checkUpRunnable, so no panel animation
        // starts after detach. Reattaching does not hook the listener back; only
        // setBaseRecycleView adds it.
        super.onDetachedFromWindow();
        if (baseRecycleView != null){
            baseRecycleView.removeOnScrollListener(scrollListener);
        }
        if (scrollHandler != null) {
            scrollHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Per-panel scroll state in the targets' units. Drags clamp curValue to 0..maxValue, while
     * minValue is only passed through to the target, except that checkUpRunnable animates to it.
     */
    public class NestedScrollingValue {
        public int minValue;
        public int curValue;
        public int maxValue;

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("NestedScrollingValue{");
            sb.append("mMinValue=").append(minValue);
            sb.append(", mCurValue=").append(curValue);
            sb.append(", mMaxValue=").append(maxValue);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * The contract a panel implements: it reports its range and position, says whether it can move
     * in each direction, and receives each new value through applyScroll. notifyScroll is called
     * here when animateNestedScrollValue finds the value already at its target or sets it without
     * animation.
     */
    public interface NestedScrollingTarget {
        /**
         * @return 滚动目标的最小值
         */
        int getMinValue();

        /**
         * @return 滚动目标的最大值
         */
        int getMaxValue();

        /**
         * @return 滚动目标的当前值
         */
        int getCurValue();

        /**
         * 按当前值设置滚动目标
         */
        void applyScroll(int curValue, int minValue, int maxValue);

        /**
         * 是否可以展开
         */
        boolean canExpand();

        /**
         * 是否可以收起
         */
        boolean canCollapse();

        /**
         * 通知滚动值变化
         */
        void notifyScroll(int minValue, int maxValue, int curValue);
    }

    /**
     * Created on the main looper by the first onScrolled, and kept afterwards.
     */
    public Handler scrollHandler;
    /**
     * Runs 100 ms after the list's last scroll event. If no drag is intercepted, the center panel
     * can collapse and the list is away from the top, it refreshes the center value and animates
     * it to its min value. The head panel is never moved here.
     */
    public Runnable checkUpRunnable = new Runnable(){
        @Override
        public void run() {
            if (!isAllowHanderMoveTouch) {
                int nestedScrollingType = NONE_SCROLLING_TYPE;
                if (centerPanelNestedScrolling && centerPanelTarget.canCollapse()) {
                    nestedScrollingType = CENTER_SCROLLING_TYPE;
                }

                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose(TAG, "checkUpNestedScrollingState: nestedScrollingType = " + nestedScrollingType);
                }

                if (nestedScrollingType == CENTER_SCROLLING_TYPE && !isListAtTop()) {
                    updateCenterNestedScrollingValue();
                    animateNestedScrollValue(centerNestedScrollingValue, centerNestedScrollingValue.minValue, flingSpeed, true);
                }
            }
        }
    };

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Holds the dy of the most recent onScrolled; a negative value means the list last moved
        // toward its start.
        private int mLastDy = 0;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(TAG, "onScrollStateChanged: newState = " + newState + ",mLastDy = " + mLastDy);
            }

            // When the list comes to rest after moving toward its start and no drag is
            // intercepted, a panel is picked as for a downward drag (dy 1). If position 0 is fully
            // visible, that panel is refreshed and animated open to its max.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastDy < 0) {
                if (!isAllowHanderMoveTouch) {
                    int nestedScrollingType = judgeNestedScrollingType(1);

                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose(TAG, "checkDownNestedScrollingState: nestedScrollingType = " + nestedScrollingType);
                    }

                    if (nestedScrollingType != NONE_SCROLLING_TYPE && isListEdgeReached(true)) {
                        if (nestedScrollingType == HEAD_SCROLLING_TYPE) {
                            updateHeadNestedScrollingValue();
                            animateNestedScrollValue(headNestedScrollingValue,headNestedScrollingValue.maxValue, flingSpeed, true);
                        } else if (nestedScrollingType == CENTER_SCROLLING_TYPE) {
                            updateCenterNestedScrollingValue();
                            animateNestedScrollValue(centerNestedScrollingValue,centerNestedScrollingValue.maxValue, flingSpeed, true);
                        }
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Each scroll event pushes checkUpRunnable back to 100 ms later, so it runs only after
            // the list has had no scroll event for that long.
            mLastDy = dy;
            if (scrollHandler != null){
                scrollHandler.removeCallbacks(checkUpRunnable);
            }
            if (scrollHandler == null){
                scrollHandler = new Handler(Looper.getMainLooper());
            }
            scrollHandler.postDelayed(checkUpRunnable,100);
        }
    };

    /**
     * Moves the listener from the old list to the new one, so only one list drives the panels;
     * passing null just unhooks it.
     */
    public void setBaseRecycleView(RecyclerView baseRecycleView) {
        if (this.baseRecycleView != null){
            this.baseRecycleView.removeOnScrollListener(scrollListener);
        }
        this.baseRecycleView = baseRecycleView;
        if (this.baseRecycleView != null){
            this.baseRecycleView.addOnScrollListener(scrollListener);
        }
    }

    /**
     * Arms the one-down tap check at the start of dispatchTouchEvent, and it must be a
     * DetailFuncBarCommentTipsView.
     */
    public OnClipViewTouchCallback clipViewTouchCallback;

    public void setOnClipViewTouchCallback(OnClipViewTouchCallback callback) {
        this.clipViewTouchCallback = callback;
    }

    public interface OnClipViewTouchCallback {
    }
}
