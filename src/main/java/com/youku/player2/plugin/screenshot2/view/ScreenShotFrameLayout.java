/*
 * FrameLayout base for screenshot controls. It passes visibility changes to a VisibilityObserver,
 * delaying shows by 20 ms and reporting hides at once. Once a touch interceptor is set, any touch
 * while the camera's state is 3 ends the screenshot camera. Touch events then take the normal
 * FrameLayout path.
 */
package com.youku.player2.plugin.screenshot2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import player.screenshot.ScreenShotImageCamera;
import player.screenshot.FrameLayoutTouchListener;
import player.screenshot.VisibilityObserver;
import game.adapter.GameLog;
import app.common.helpers.MiscUtils;

public class ScreenShotFrameLayout extends FrameLayout {

    private static final String TAG = "ScreenShotFrameLayout";

    public final VisibilityObserver visibilityObserver = new VisibilityObserver(this);

    public TouchEventInterceptor touchInterceptor;

    public ScreenShotFrameLayout(Context context) {
        this(context, null);
    }

    public ScreenShotFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenShotFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        GameLog.trace(TAG, "onInterceptTouchEvent()");
        if (touchInterceptor != null) {
            // The interceptor must be a FrameLayoutTouchListener, whose owner is the camera to
            // finish.
            FrameLayoutTouchListener listener = (FrameLayoutTouchListener) touchInterceptor;
            if (GameLog.enabled) {
                MiscUtils.appendAndLog(MiscUtils.startBuilder("onInterceptTouchEvent() - mState:"), listener.owner.state, "ScreenShotImageCamera");
            }
            ScreenShotImageCamera camera = listener.owner;
            // Only state 3 reacts; the dialog is hidden before the camera finishes.
            if (camera.state == 3) {
                ScreenShotImageCamera.hideDialog(camera, false);
                listener.owner.finish();
            }
        }
        // Interception is left to the default behaviour, so ending the camera does not by itself
        // consume the touch.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (visibilityObserver != null) {
            if (GameLog.enabled) {
                MiscUtils.logWithInt("onVisibilityChanged() - visibility:", visibility, "VisibilityObserver");
            }
            // Failures are logged and do not propagate.
            try {
                // 可见时延迟通知显示，否则取消待发通知并立即通知隐藏
                if (visibility == 0 && visibilityObserver.view.getVisibility() == View.VISIBLE) {
                    visibilityObserver.view.postDelayed(visibilityObserver.dispatchShow, 20L);
                } else {
                    visibilityObserver.view.removeCallbacks(visibilityObserver.dispatchShow);
                    visibilityObserver.dispatchHidden();
                }
            } catch (Exception e) {
                MiscUtils.logWithException("onVisibilityChanged() - caught exception:", e, "VisibilityObserver");
            }
        }
    }

    public VisibilityObserver getVisibilityObserver() {
        return visibilityObserver;
    }

    public void setTouchEventInterceptor(TouchEventInterceptor touchInterceptor) {
        if (GameLog.enabled) {
            GameLog.trace(TAG, "setTouchEventInterceptor() - interceptor:" + touchInterceptor);
        }
        this.touchInterceptor = touchInterceptor;
    }

    public interface TouchEventInterceptor {
    }

}
