/*
 * Turns touch gestures on the player view into event-bus notifications. Single taps and double-tap
 * events are reported at once as tap-click events. onDown also counts downs within a 200 ms window
 * and posts a separate single-tap event only when exactly one down occurred. Mostly vertical
 * one-finger scrolls outside portrait orientation are assigned to a screen third at their first
 * move. They are reported as scroll-start and scroll events carrying that zone. Callbacks share
 * tapCount, the pending handler task, and scrollZone, which onDown resets for each gesture.
 */
package c.q0.j2.e.player;

import android.content.res.Configuration;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;

/**
 * new player gesture listener
 */

public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Milliseconds onDown waits before deciding whether the downs so far form a single tap.
     */
    private static final int MAX_TAP_DURATION = 200;
    private static final int ZONE_VOLUME = 2;
    private static final int ZONE_BRIGHTNESS = 3;
    private static final int ZONE_RESOLUTION = 4;

    public View view;
    public PlayerContext playerContext;
    public Handler handler ;
    public int tapCount = 0 ;

    public PlayerGestureListener(PlayerContext playerContext,View view) {
        this.view = view ;
        this.playerContext = playerContext ;
        // Handler() binds to the constructing thread's looper, so this listener must be built on a
        // looper thread such as the main one.
        handler = new Handler();
    }
    //发送事件
    public final void dispatchTapEvent(MotionEvent event) {
        if (playerContext!=null) {
            if ( playerContext.getEventBus() !=null) {
                Event evt = new Event("kubus://player/notification/player_view_tap_click");

                evt.data = event ;
                playerContext.getEventBus().post(evt);
            }
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        dispatchTapEvent(event);
        return super.onSingleTapUp(event);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        dispatchTapEvent(event);
        // onDoubleTapEvent fires for each down, move and up within the second tap, so tap-click
        // can be posted several times per double tap.
        return onDoubleTap(event) ;
    }
    @Override
    public boolean onDown(MotionEvent event) {
        scrollZone = -1 ;
        if ( playerContext==null) {
            return super.onDown(event);
        }
        tapCount++ ;
        // Example: two downs 150 ms apart make tapCount 2 when the first task runs, so no single
        // tap is posted, and removeCallbacksAndMessages drops the second task before it runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tapCount == 1) {
                    playerContext.getEventBus().post(new Event("kubus://player/notification/dago_single_tap"));
                }
                handler.removeCallbacksAndMessages(null);
                tapCount=0;
            }
        }, MAX_TAP_DURATION);
        return super.onDown(event);
    }

    public int scrollZone ;
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (view == null) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        // 左右滑
        if (Math.abs(distanceX) > Math.abs(distanceY)) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        // 双指操作
        if (e2 != null && e2.getPointerCount() > 1) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        if (playerContext == null || playerContext.getContext() == null
                || playerContext.getContext().getResources() == null
                || playerContext.getContext().getResources().getConfiguration() == null) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        // 竖屏没有滑动手势
        if (playerContext.getContext().getResources().getConfiguration().orientation
                != Configuration.ORIENTATION_PORTRAIT) {
            // 判定操作的区域
            int oneThird = view.getWidth() / 3;
            MotionEvent ev;
            if (e1 != null) {
                ev = e1;
            } else if (e2 != null) {
                ev = e2;
            } else {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            // 判断滑动的区域，第一次滑动时根据起始位置判断
            if (scrollZone == -1) {
                // Thirds use integer division: width 1000 gives oneThird 333, so a start x above
                // 666 picks brightness, above 333 picks resolution, and anything else picks
                // volume.
                if (ev.getX() > oneThird * 2) {
                    scrollZone = ZONE_BRIGHTNESS;
                } else if (ev.getX() > oneThird) {
                    scrollZone = ZONE_RESOLUTION;
                } else {
                    scrollZone = ZONE_VOLUME;
                }
                // A scroll cancels the pending single-tap check so the gesture's down is not also
                // reported as a tap.
                if ( handler!=null) {
                    handler.removeCallbacksAndMessages(null);
                    tapCount=0;
                }
                dispatchWhatEvent("on_gesture_scroll_start", scrollZone);
            }

            // 只有当前位置仍在起始的左侧或右侧区域时才分发滑动事件
            if (e2 != null && ((e2.getX() > oneThird * 2 && scrollZone == ZONE_BRIGHTNESS)
                    || (e2.getX() < oneThird && scrollZone == ZONE_VOLUME))) {
                // Only the outer zones produce scroll events, and only while the finger stays in
                // the starting third; a middle start sends just the start event.
                dispatchWhatEvent("on_gesture_scroll", scrollZone, distanceY, ev);
                // Returning true marks the scroll as consumed; every other path returns the base
                // result.
                return true;
            }
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }



    /**
     * 发送带有 what 的事件
     * @param eventName 事件名
     * @param what 滑动区域
     */
    private void dispatchWhatEvent(String eventName, int what) {
        // Unlike dispatchTapEvent, this checks only the context, not getEventBus, before posting.
        if ( playerContext!=null) {
            Event evt = new Event("kubus://gesture/notification/" + eventName);
            HashMap m = new HashMap();
            m.put("what", what);
            evt.data = m;
            playerContext.getEventBus().post(evt);
        }
    }

    /**
     * 发送带有 what 的用户滑动事件
     * @param eventName 事件名
     * @param what 滑动区域
     * @param value 纵向滑动距离
     * @param event 起始触摸事件
     */
    private void dispatchWhatEvent(String eventName, int what, float value, MotionEvent event) {
        if ( playerContext!=null) {
            Event evt = new Event("kubus://gesture/notification/" + eventName);
            HashMap m = new HashMap();
            m.put("what", what);
            m.put("value", value);
            m.put("type", event);
            evt.data = m;
            playerContext.getEventBus().post(evt);
        }
    }

}
