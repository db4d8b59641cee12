/*
 * Filters the player's gesture callbacks before they reach the base gesture plugin. Every handler
 * except double tap returns early while PlayerHelper reports a rotation in progress. Gesture
 * start, move and progress are also dropped in FVV mode, and fling is dropped in elder mode. Flip
 * gestures are never passed to the base class; they are posted as request events on the player's
 * event bus. A single tap first asks the bus whether the screen is locked and, if it is, posts a
 * tap notification in place of the default tap handling.
 */
package app.player.gesture2;

import android.view.MotionEvent;

import app.common.helpers.MiscUtils;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtils4;
import app.plugin.config.PluginConfig;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayerbase.plugin.gesture.GesturePlugin;

public class LockGuardGesturePlugin extends GesturePlugin {

    public LockGuardGesturePlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
    }

    /**
     * Gestures are reported as disabled during rotation and in FVV mode, and as enabled in every
     * other case.
     */
    @Override
    public boolean isGestureEnabled() {
        //如果是旋转动画的时候，就不应该支持手势
        if (PlayerHelper.isHvRotating(mPlayerContext)) {
            return false;
        }
        return !PlayerUtils4.isFvvMode(mPlayerContext);
    }

    /**
     * The base double-tap handling still runs, but its result is discarded and false is always
     * returned.
     */
    @Override
    public boolean onDoubleTap() {
        super.onDoubleTap();
        return false;
    }

    @Override
    public void onFlipNext() {
        if (PlayerHelper.isHvRotating(mPlayerContext)) {
            return;
        }
        // A flip becomes a bus request instead of base-class handling, so whatever subscribes to
        // this event decides what a flip does.
        mPlayerContext.getEventBus().post(new Event("kubus://gesture/notification/request/on_touch_flip_next"));
    }

    @Override
    public void onFlipPrevious() {
        if (PlayerHelper.isHvRotating(mPlayerContext)) {
            return;
        }
        mPlayerContext.getEventBus().post(new Event("kubus://gesture/notification/request/on_touch_flip_pre"));
    }

    @Override
    public void onGestureStart(int mGestureType, MotionEvent event) {
        if (PlayerHelper.isHvRotating(mPlayerContext)) {
            return;
        }
        if (PlayerUtils4.isFvvMode(mPlayerContext)) {
            return;
        }
        super.onGestureStart(mGestureType, event);
    }

    @Override
    public void onGestureMove(int mGestureType, MotionEvent event) {
        //如果是旋转动画的时候，就不应该支持手势
        if (PlayerHelper.isHvRotating(mPlayerContext)) {
            return;
        }
        if (PlayerUtils4.isFvvMode(mPlayerContext)) {
            return;
        }
        super.onGestureMove(mGestureType, event);
    }

    @Override
    public void onFling(MotionEvent e) {
        //如果是旋转动画的时候，就不应该支持手势
        if (PlayerHelper.isHvRotating(mPlayerContext)) {
            return;
        }
        // Fling is also suppressed in elder mode, but unlike start, move and progress it is not
        // checked against FVV mode.
        if(ServiceFacade.isElderMode()){
            return;
        }
        super.onFling(e);
    }

    @Override
    public void onGestureEnd(boolean isFingerLeaveScreen) {
        //如果是旋转动画的时候，就不应该支持手势
        if (PlayerHelper.isHvRotating(mPlayerContext)) {
            return;
        }
        // Gesture end is not blocked in FVV mode, so the base class still receives the end of a
        // gesture whose start and moves were dropped.
        super.onGestureEnd(isFingerLeaveScreen);
    }

    @Override
    public void onGestureProgress(int mGestureType, float res, int direction, MotionEvent event) {
        //如果是旋转动画的时候，就不应该支持手势
        if (PlayerHelper.isHvRotating(mPlayerContext)) {
            return;
        }
        if (PlayerUtils4.isFvvMode(mPlayerContext)) {
            return;
        }
        super.onGestureProgress(mGestureType, res, direction, event);
    }

    @Override
    public void onSingleTap() {
        //如果是旋转动画的时候，就不应该支持手势
        if (PlayerHelper.isHvRotating(mPlayerContext)) {
            return;
        }

        // Defaults to unlocked when there is no player context or the reply is not a Boolean.
        boolean isScreenLock = false;
        if(mPlayerContext != null) {
            Event req = new Event("kubus://player/notification/request/is/hv_lock_screen");
            // The lock state is read back from req.data right after posting, so it is only seen if
            // a subscriber sets it during the post.
            mPlayerContext.getEventBus().post(req);
            if(req.data instanceof Boolean){
                isScreenLock = (boolean) req.data;
            }
        }

        // When locked, the tap is only announced as a notification and the base single-tap
        // behaviour is skipped.
        if(isScreenLock){
            if (mPlayerContext != null) {
                MiscUtils.postEvent("kubus://gesture/notification/hv_on_gesture_single_tap",mPlayerContext.getEventBus());
            }
        } else {
            super.onSingleTap();
        }
    }



}
