/*
 * Turns raw touches on the lazily inflated player overlay into player gestures. onTouch filters
 * each MotionEvent and passes it to GestureDetector, whose GestureListener callbacks forward taps,
 * long presses, scrolls and zoom steps to the GesturePlugin presenter. Horizontal flings are
 * detected in onTouch from a VelocityTracker. Two-finger down and up are also handled there,
 * posting zoom events on the player's event bus or calling onPinch. Scroll direction, scroll count
 * and zoom flags are shared between onTouch and the listener and reset per touch, partly on
 * ACTION_DOWN or in onDown and partly on ACTION_UP or ACTION_CANCEL.
 */
package com.youku.oneplayerbase.plugin.gesture;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.layer.ViewProvider;
import app.common.helpers.MiscUtils;
import app.core.middleware.service.feature.FeatureSwitch;
import app.player.helpers.PlaybackSwitches;
import app.player.helpers.PlayerUtils2;
import app.core.device.api.util.DeviceUtils;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

import java.util.HashMap;

/**
 * 手势View
 */

public class GestureView extends LazyInflatedView implements GestureContract.View, View.OnTouchListener {

    /**
     * Created in onInflate; while it is null, onTouch consumes every event without acting on it.
     */
    public GestureDetector gestureDetector;

    public GesturePlugin gesturePlugin;
    /**
     * Counts scroll callbacks in the current touch; reset to 0 on ACTION_UP or ACTION_CANCEL.
     */
    public int scrollCount = 0;
    /**
     * Obtained lazily in onTouch, then recycled and set to null at the end of each touch, so
     * onScroll checks for null before reading it.
     */
    public VelocityTracker velocityTracker = null;
    /**
     * Set on ACTION_DOWN and cleared after a two-finger lift with no zoom active; while it is
     * false, onTouch drops every event except ACTION_DOWN.
     */
    public boolean isTouchActive;
    public boolean isLongPressing;
    public boolean isZooming;
    public boolean isZoomGesture;
    public double startPinchDistance;
    /**
     * Fling threshold in pixels per second, set in onInflate; until then it is MAX_VALUE, so no
     * fling can match.
     */
    public int minFlingVelocity = Integer.MAX_VALUE;
    public boolean isFlipSeekEnabled = false;
    /**
     * Gates pinch zoom; loaded from PlaybackSwitches in onInflate and forced to false in
     * multi-screen mode.
     */
    public boolean isFullScreenOnly = true;
    /**
     * Stays -1 until a scroll direction is picked. It is then 1 for horizontal, or 2, 4 or 3 for a
     * vertical drag that starts in the left, middle or right third of the view.
     */
    public int gestureDirection;
    /**
     * Set when onTouch handles a fling; onScroll then ignores the rest of that touch.
     */
    public boolean isScrollHandled;

    public GestureView(Context context, ViewProvider<ViewGroup> parentProvider,
                       String tag, int index, ViewPlaceholder parentView) {
        super(context, parentProvider, tag, index, parentView);
    }

    @Override
    public void onInflate(View view) {

        if (getContext() == null) {
            return;
        }
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        view.setOnTouchListener(this);
        //设置布局
        setLayout(ModeManager.isSmallScreen(gesturePlugin.getPlayerContext()));
        // Converts 1100 dp to pixels and rounds it; for example, density 3 gives 3300 px/s.
        minFlingVelocity = (int) (0.5f + 1100f * mContext.getResources().getDisplayMetrics().density);
        // The flip-seek switch is read from config once and cached in a static field that every
        // instance shares.
        if (FeatureSwitch.flipSeekEnabled == null) {
            FeatureSwitch.flipSeekEnabled = MiscUtils.isConfigMatched("one_player_base_gesture", "flip_seek", "0", "1");
        }
        isFlipSeekEnabled = FeatureSwitch.flipSeekEnabled;//翻页配置
        isFullScreenOnly = PlaybackSwitches.isPlayerZoomGestureEnabled();
        view.setTag(R.id.auto_test_view_tag, "fullplayer.gestureview");
    }

    /**
     * 定义手势的动作
     */
    public class GestureListener extends GestureDetector.OnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {

            // Clears the locked direction so that the next drag chooses it again.
            gestureDirection = -1;

            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            super.onScroll(e1, e2, distanceX, distanceY);

            scrollCount++;
            // A fling already handled in onTouch claims the whole touch.
            if (isScrollHandled) {
                return true;
            }
            // The first three scroll callbacks of a touch are only counted, so direction is picked
            // from the fourth. scrollCount is reset only on ACTION_UP or ACTION_CANCEL.
            if (scrollCount <= 3) {
                return true;
            }
            // The direction is locked for the rest of the touch. Example: a vertical drag starting
            // at x=800 in a 1080-wide view (thirds of 360) is past 720, so it becomes 3.
            if(gestureDirection == -1) {
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    gestureDirection = 1;
                    gesturePlugin.onScrollStart(gestureDirection, e2);
                } else {
                    int width = mInflatedView.getWidth() / 3;
                    if (e1.getX() > width * 2) {//右侧滑动
                        gestureDirection = 3;
                        gesturePlugin.onScrollStart(gestureDirection, e2);
                    } else if (e1.getX() > width) {//中间滑动
                        gestureDirection = 4;
                        gesturePlugin.onScrollStart(gestureDirection, e2);
                    } else {//左侧滑动
                        gestureDirection = 2;
                        gesturePlugin.onScrollStart(gestureDirection, e2);
                    }
                }

            }
            // Horizontal scrolls report the X delta and every vertical direction reports the Y
            // delta, truncated to int.
            int distance = (int) (gestureDirection == 1 ? distanceX : distanceY);
            int velocity = 0;
            if (velocityTracker != null) {
                // Units of 1000 give pixels per second; only the X velocity is passed on, whatever
                // the direction.
                velocityTracker.computeCurrentVelocity(1000);
                velocity = (int) velocityTracker.getXVelocity();
            }
            // While a pinch zoom is active, only middle-third vertical scrolls still reach the
            // plugin.
            if (!isZooming || (gestureDirection == 4 && isZooming)) {
                gesturePlugin.onScroll(gestureDirection, distance, velocity, e2);
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            gesturePlugin.onSingleTap();
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (gesturePlugin.onDoubleTap()) {
                return true;
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Blocks fling detection in onTouch until the touch ends or a new one begins.
            isLongPressing = true;
            gesturePlugin.onLongPress(e);

        }

        @Override
        public void onZoom(int direction, double ratio, double centerX, double centerY) {
            // Marks that a zoom step happened during this pinch; the two-finger lift reads it to
            // decide whether to post zoom_end.
            isZoomGesture = true;

            if (gesturePlugin == null) {
                return;
            }
            PlayerContext playerContext = gesturePlugin.getPlayerContext();
            if (playerContext != null) {
                // The center is posted as a fraction of the screen size; for example, centerX 540
                // on a 1080-pixel width gives 0.5.
                int width = mContext.getResources().getDisplayMetrics().widthPixels;
                int height = mContext.getResources().getDisplayMetrics().heightPixels;
                Event event = new Event("kubus://player/video/zoom");
                HashMap map = new HashMap();
                map.put("type", direction);
                map.put("x", centerX / width);
                map.put("y", centerY / height);
                map.put("ratio", ratio);
                event.data = map;
                playerContext.getEventBus().post(event);
            }

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (gestureDetector == null) {
            return true;//消费点击
        }

        // The plugin sees every event, including the ones filtered out below.
        gesturePlugin.onGestureTouch(event);

        int pointCount = event.getPointerCount();

        if (pointCount >= 3) {//三个及以上手指时，把事件转成取消事件
            // Action 3 is MotionEvent.ACTION_CANCEL, so the detector drops any gesture in
            // progress; the copy is recycled right after.
            MotionEvent cancelEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), 3, event.getX(), event.getY(), event.getMetaState());
            gestureDetector.onTouchEvent(cancelEvent);
            cancelEvent.recycle();
            // Other listeners receive the original event unless the player context disables
            // touch-cancel notifications.
            if (!PlayerUtils2.isTouchCancelDisabled(gesturePlugin.mPlayerContext)) {
                Event cancelNotifyEvent = new Event("kubus://player/notification/request/on_touch_event_cancel");
                cancelNotifyEvent.data = event;
                gesturePlugin.mPlayerContext.getEventBus().post(cancelNotifyEvent);
            }
            // Returning false leaves the event unconsumed.
            return false;
        }

        if(gesturePlugin!=null && ModeManager.isInMultiScreenMode(gesturePlugin.getPlayerContext())){
            //多屏模式下不支持双指缩放
            isFullScreenOnly = false;
        }

        // Obtained again here because the tracker is released at the end of each touch, and
        // ACTION_MOVE below uses it without a null check.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // getAction() is compared unmasked, so pointer-down and pointer-up actions match no case
        // and are handled by the masked checks below.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouchActive = true;
                isLongPressing = false;
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(event);
                isScrollHandled = false;
                startPinchDistance = 0;
                isZoomGesture = false;

                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);

                // Fling-to-flip is checked only for a single finger, before any scroll direction
                // or long press. Example: at density 3 the threshold is 3300, so vx -4000 with vy
                // 500 calls onFlingLeft.
                if (pointCount == 1
                        && !isScrollHandled
                        && gestureDirection == -1
                        && !isLongPressing) {
                    int velocityX = (int) velocityTracker.getXVelocity();
                    int velocityY = (int) velocityTracker.getYVelocity();

                    if (isFlipSeekEnabled && (Math.abs(velocityX) > Math.abs(velocityY))
                            && (Math.abs(velocityX) >= minFlingVelocity)) {//速滑翻页

                        isScrollHandled = true;
                        if (velocityX > 0) {
                            gesturePlugin.onFlingRight();
                        } else {
                            gesturePlugin.onFlingLeft();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Releasing the tracker here is why it is obtained again lazily above.
                scrollCount = 0;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                // onScrollEnd is sent only if a scroll direction was chosen during this touch.
                if (gestureDirection != -1) {
                    gesturePlugin.onScrollEnd(gestureDirection, event);
                }
                isScrollHandled = false;
                isLongPressing = false;
                isZooming = false;
                break;
        }

        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN
                && 2 == pointCount) {//双指按下
            // The starting finger spacing is kept for the comparison on two-finger lift.
            startPinchDistance = getPinchDistance(event);
            // Zoom needs the gesture switch on and the video to report full screen; the result
            // goes into static GestureDetector flags, which every detector instance shares.
            boolean canZoom = isFullScreenOnly && isFullScreen();
            GestureDetector.canPinch = canZoom;
            GestureDetector.canPinchDown = canZoom;
            if (canZoom) {

                PlayerContext playerContext = gesturePlugin.getPlayerContext();
                if (playerContext != null) {
                    Event pinchEvent = new Event("kubus://player/video/zoom_set_max_scale");
                    // Caps the zoom scale at 4x before the zoom starts.
                    pinchEvent.data = 4.0f;
                    playerContext.getEventBus().post(pinchEvent);
                }

                if (gesturePlugin != null) {
                    PlayerContext playerContext1 = gesturePlugin.getPlayerContext();
                    if (playerContext1 != null) {
                        Event pinchEvent = new Event("kubus://player/video/zoom_start");
                        playerContext1.getEventBus().post(pinchEvent);
                    }
                }
            }
            isZoomGesture = false;
            // While this is true, onScroll suppresses all scrolls except middle-third ones.
            isZooming = canZoom;

            return true;//消费点击
        }

        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP
                && 2 == pointCount) {//双指抬起
            // With no zoom active, a change in finger spacing above a threshold goes to the plugin
            // through onPinch, with zoomIn true when the fingers spread apart.
            if (!isZoomed()) {//没有缩放的情况下
                // Clearing this makes onTouch ignore the rest of the touch until the next
                // ACTION_DOWN.
                isTouchActive = false;
                if (Math.abs(getPinchDistance(event) - startPinchDistance) > MiscUtils.applyDimension(1, 100)) {
                    boolean zoomIn = getPinchDistance(event) > startPinchDistance;
                    boolean isFullScreen  = ModeManager.isFullScreen(gesturePlugin.getPlayerContext());
                    // ModeManager.isFullScreen reads the player mode, while isFullScreen() queries
                    // the video over the event bus. The pinch is forwarded unless all of these
                    // hold: full-screen mode, zoom enabled, video not reporting full screen,
                    // fingers pinching inward, and the device disallowing pinch switching.
                    if (!isFullScreen || isFullScreen() || !isFullScreenOnly || (isFullScreen && zoomIn) || DeviceUtils.isPinchSwitchAllowed()) {
                        gesturePlugin.onPinch(zoomIn);
                    }
                }
            }

            // zoom_end is posted if a zoom step occurred while full screen or the video is still
            // scaled above 1.
            if (isFullScreenOnly
                    && ((isFullScreen() && isZoomGesture) || isZoomed())) {//全屏缩放的情况
                if (gesturePlugin != null) {
                    PlayerContext playerContext = gesturePlugin.getPlayerContext();
                    if (playerContext != null) {
                        Event pinchEvent = new Event("kubus://player/video/zoom_end");
                        playerContext.getEventBus().post(pinchEvent);
                    }
                }
            }
            return true;//消费点击
        }

        // After a two-finger lift with no zoom active, the remaining events of that touch are not
        // passed to the detector.
        if (event.getAction() != MotionEvent.ACTION_DOWN && !isTouchActive) {
            return false;
        }
        gestureDetector.onTouchEvent(event);

        return true;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The presenter must be a GesturePlugin; any other type throws ClassCastException.
        gesturePlugin = (GesturePlugin) presenter;
    }


    /**
     * Measures the distance between pointers 0 and 1, so the event needs at least two pointers;
     * points (0,0) and (300,400) give 500.
     */
    public final double getPinchDistance(MotionEvent event) {
        float x = Math.abs(event.getX(0) - event.getX(1));
        float y = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(x * x + y * y);
    }

    public boolean isFullScreen() {
        PlayerContext playerContext = gesturePlugin.getPlayerContext();
        if (playerContext != null) {
            // The request is posted and its data is read after post returns; anything other than a
            // Boolean counts as not full screen.
            Event event = new Event("kubus://player/video/is_full_screen");
            playerContext.getEventBus().post(event);
            Object value = event.data;
            if (value instanceof Boolean) {
                return (boolean) value;
            }
        }
        return false;
    }

    public boolean isZoomed() {
        PlayerContext playerContext = gesturePlugin.getPlayerContext();

        // The scale defaults to 1, so no answer, or an answer that is not a Float, counts as not
        // zoomed.
        float currentZoomScale = 1;
        if (playerContext != null) {
            Event event = new Event("kubus://player/video/zoom_get_scale");
            playerContext.getEventBus().post(event);
            Object zoomscale = event.data;
            if (zoomscale instanceof Float) {
                currentZoomScale = (float) zoomscale;
            }
        }
        return currentZoomScale > 1;
    }

    public void setLayout(boolean isSmallScreen) {//非小屏且屏幕长宽比大于16:9时增加边距

        // The margins live on the inflated view's layout params, so nothing happens before
        // inflation.
        if (!isInflated()) {
            return;
        }

        boolean alreadPendding = false;
        if (isSmallScreen) {//小屏模式
            alreadPendding = false;
        } else {
            //full screen mode

            boolean need = false;
            if (gesturePlugin != null && gesturePlugin.getPlayerContext() != null && gesturePlugin.getPlayerContext().getActivity() != null) {
                DisplayMetrics dm = new DisplayMetrics();

                ((WindowManager) gesturePlugin.getPlayerContext().getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
                // Takes the long and short sides regardless of orientation. Example: 2400x1080
                // gives about 2.22, above 16:9 (about 1.78), so margins are added; 1920x1080 is
                // exactly 16:9 and gets none.
                int height = dm.heightPixels > dm.widthPixels ? dm.heightPixels : dm.widthPixels;
                int width = dm.heightPixels > dm.widthPixels ? dm.widthPixels : dm.heightPixels;
                float dr = height / (float) width;
                if (dr > (16f / 9)) {
                    need = true;
                }
            }

            if (need) {

                ((ViewGroup.MarginLayoutParams) mInflatedView.getLayoutParams()).topMargin = (int) getContext().getResources().getDimension(R.dimen.oneplayerbase_40px);
                ((ViewGroup.MarginLayoutParams) mInflatedView.getLayoutParams()).bottomMargin = (int) getContext().getResources().getDimension(R.dimen.oneplayerbase_40px);
                ((ViewGroup.MarginLayoutParams) mInflatedView.getLayoutParams()).leftMargin = (int) getContext().getResources().getDimension(R.dimen.oneplayerbase_80px);
                ((ViewGroup.MarginLayoutParams) mInflatedView.getLayoutParams()).rightMargin = (int) getContext().getResources().getDimension(R.dimen.oneplayerbase_80px);
                alreadPendding = true;

            } else {
                alreadPendding = false;
            }

        }

        // Small-screen mode, a missing activity and screens up to 16:9 all clear any margins set
        // earlier.
        if (!alreadPendding) {
            ((ViewGroup.MarginLayoutParams) mInflatedView.getLayoutParams()).topMargin = 0;
            ((ViewGroup.MarginLayoutParams) mInflatedView.getLayoutParams()).bottomMargin = 0;
            ((ViewGroup.MarginLayoutParams) mInflatedView.getLayoutParams()).leftMargin = 0;
            ((ViewGroup.MarginLayoutParams) mInflatedView.getLayoutParams()).rightMargin = 0;
        }

    }
}
