package com.youku.oneplayerbase.plugin.gesture;

import android.view.MotionEvent;
import android.view.ViewGroup;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.OnInflateListener;

import java.util.HashMap;

import app.plugin.config.PluginConfig;
import app.plugin3.BasePlugin2;
import app.player2.Player;

/**
 * The player's gesture layer. Its {@link GestureView} reports taps, scrolls, flings and pinches;
 * this plugin turns them into "kubus://gesture/notification/..." events for the other plugins, and
 * a horizontal scroll into a seek. Subclasses narrow it through the on... hooks.
 */
public class GesturePlugin extends BasePlugin2 implements GestureContract.Presenter, OnInflateListener {

    /** Scroll directions reported by the view. */
    public static final int DIRECTION_HORIZONTAL = 1;

    public final GestureView gestureView;
    public SeekManager seekManager;
    /** The direction of the scroll in progress, -1 between scrolls. */
    public int gestureType = -1;
    public boolean seeking;
    /** The direction of the last fast swipe: true for the next video, false for the previous. */
    public boolean flingNext;

    public GesturePlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        gestureView = new GestureView(playerContext.getContext(), playerContext.getLayerManager(), mLayerId,
                R.layout.view_stub_placeholder, playerContext.getPluginManager().getViewPlaceholder(mName));
        gestureView.setPresenter(this);
        gestureView.setOnInflateListener(this);
        mAttachToParent = true;
        gestureView.show();
    }

    @Override
    public void onInflate() {
        mHolderView = gestureView.getInflatedView();
        // The gesture layer covers the whole player.
        ViewGroup.LayoutParams params = mHolderView.getLayoutParams();
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mHolderView.setLayoutParams(params);
        }
        seekManager = new SeekManager(this, mHolderView);
    }

    /** Whether scrolls are taken at all. */
    public boolean isGestureEnabled() {
        return true;
    }

    public void post(String type, Object data) {
        Event event = new Event(type);
        event.data = data;
        mPlayerContext.getEventBus().post(event);
    }

    private static HashMap<String, Object> what(int type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("what", type);
        return map;
    }

    /** Every touch on the layer, before it is recognised. */
    public void onGestureTouch(MotionEvent event) {
        post("kubus://gesture/notification/on_gesture_ontouch", event);
    }

    public void onSingleTap() {
        post("kubus://gesture/notification/on_gesture_single_tap", null);
    }

    /** Returns whether the double tap was taken. */
    public boolean onDoubleTap() {
        post("kubus://gesture/notification/on_gesture_double_tap", null);
        return true;
    }

    public void onLongPress(MotionEvent event) {
        post("kubus://gesture/notification/on_gesture_long_press", event);
    }

    /** A fast swipe to the left asks for the next video. */
    public void onFlingLeft() {
        flingNext = true;
        onFling(null);
    }

    public void onFlingRight() {
        flingNext = false;
        onFling(null);
    }

    public void onFling(MotionEvent event) {
        if (flingNext) {
            onFlipNext();
        } else {
            onFlipPrevious();
        }
    }

    public void onFlipNext() {
        post("kubus://gesture/notification/request/on_touch_flip_next", null);
    }

    public void onFlipPrevious() {
        post("kubus://gesture/notification/request/on_touch_flip_pre", null);
    }

    /** A two-finger pinch: spreading asks for full screen, pinching in for the small screen. */
    public void onPinch(boolean zoomIn) {
        boolean fullScreen = ModeManager.isFullScreen(mPlayerContext);
        if (zoomIn != fullScreen) {
            post("kubus://player/request/screen_mode_change", zoomIn ? 1 : 0);
        }
    }

    /** A scroll's direction was decided: 1 horizontal, 2 left, 3 right, 4 middle of the layer. */
    public void onScrollStart(int direction, MotionEvent event) {
        gestureType = direction;
        if (isGestureEnabled()) {
            onGestureStart(direction, event);
        }
    }

    public void onScroll(int direction, float distance, int velocity, MotionEvent event) {
        if (isGestureEnabled()) {
            onGestureMove(direction, event);
            onGestureProgress(direction, distance, velocity, event);
        }
    }

    public void onScrollEnd(int direction, MotionEvent event) {
        onGestureEnd(true);
        gestureType = -1;
    }

    public void onGestureStart(int gestureType, MotionEvent event) {
        post("kubus://gesture/notification/on_gesture_scroll_start", what(gestureType));
        if (gestureType == DIRECTION_HORIZONTAL && canSeek()) {
            startSeek();
        }
    }

    /** A horizontal scroll whose seek could not start at its beginning takes it up here. */
    public void onGestureMove(int gestureType, MotionEvent event) {
        if (gestureType == DIRECTION_HORIZONTAL && !seeking && canSeek()) {
            continueSeek();
        }
    }

    /** res: the distance moved since the last call; velocity: the horizontal speed, px/s. */
    public void onGestureProgress(int gestureType, float res, int velocity, MotionEvent event) {
        if (gestureType == DIRECTION_HORIZONTAL) {
            if (seeking && seekManager != null) {
                seekManager.seekBy(res, velocity);
            }
            return;
        }
        HashMap<String, Object> map = what(gestureType);
        map.put("value", res);
        post("kubus://gesture/notification/on_gesture_scroll", map);
    }

    public void onGestureEnd(boolean isFingerLeaveScreen) {
        post("kubus://gesture/notification/on_gesture_scroll_end", what(gestureType));
        if (seeking) {
            endSeek(isFingerLeaveScreen);
        }
    }

    /** A seek needs a player with a known duration. */
    public boolean canSeek() {
        Player player = mPlayerContext.getPlayer();
        return player != null && player.getDuration() > 0;
    }

    /** Starts a gesture seek from the current position. */
    public void startSeek() {
        Player player = mPlayerContext.getPlayer();
        if (player == null || seekManager == null) {
            return;
        }
        seeking = true;
        seekManager.duration = player.getDuration();
        seekManager.seekPosition = player.getCurrentPosition();
        post("kubus://player/notification/on_seek_start", seekStartData(seekManager.seekPosition));
    }

    public void continueSeek() {
        if (!seeking) {
            startSeek();
        }
    }

    /** Ends the gesture seek; with commit the player goes to the position chosen. */
    public void endSeek(boolean commit) {
        seeking = false;
        if (commit && seekManager != null) {
            Player player = mPlayerContext.getPlayer();
            if (player != null && seekManager.seekPosition >= 0) {
                player.seekTo(seekManager.seekPosition);
            }
            seekManager.endSeek();
        }
    }

    private static HashMap<String, Object> seekStartData(int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("progress", position);
        map.put("is_gesture", true);
        return map;
    }
}
