/*
 * A RelativeLayout that hosts the player's loading view and keeps its loading controller in step
 * with window attach and detach. If the view is detached while the controller is showing and not
 * dismissed, it sets pendingShow, and the next attach calls show() again. Detach also clears the
 * controller view's animation. The listener must be a LoadingControllerHolder, because both
 * callbacks cast it to that type.
 */
package com.youku.newfeed.talvotia.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.core.feed.player.loading.LoadingController;
import app.core.feed.player.loading.LoadingControllerHolder;

/**
 * @description 播放器loadingView
 */
public class PlayerLoadingLayout extends RelativeLayout {
    public PlayerLoadingListener listener ;

    public PlayerLoadingLayout(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(listener != null) {
            // The cast throws ClassCastException if the listener set through setListener is some
            // other PlayerLoadingListener.
            LoadingController controller = ((LoadingControllerHolder) listener).controller;
            if(controller.pendingShow) {
                controller.show();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(listener != null) {
            LoadingControllerHolder holder = (LoadingControllerHolder) listener;
            if (holder.controller.isShow()) {
                LoadingController controller = holder.controller;
                // 仍在显示时脱离窗口，重新挂载后需要再次显示
                if (!controller.dismissed) {
                    controller.pendingShow = true;
                }
            }
            // This runs on every detach with a listener, whether or not the loading view was
            // showing.
            holder.controller.getView().clearAnimation();
        }
    }

    public void setListener(PlayerLoadingListener listener) {
        this.listener = listener;
    }

    public PlayerLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface PlayerLoadingListener {
        //call for loading controller
    }
}
