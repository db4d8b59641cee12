package com.youku.tinywindow.floatwindow;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.tinywindow.AppConfigManager;
import app.tinywindow.gesture.FloatServiceCallback;
import app.tinywindow.gesture.FloatServiceHost;
import app.tinywindow.gesture.GestureWindowController;
import app.tinywindow.gesture.GestureFloatLayout;
import app.tinywindow.gesture.TinyWindowManager;

import com.youku.tinywindow.TinyWindowConfig;

/**
 * Shows the gesture small window: a float window over other apps that holds the player's view of
 * the small window's config (AppConfigManager's). The window is dragged by touch; a click shows the
 * control bar, which hides again after a while. Stopping the service takes the window off the
 * screen.
 */
public class GestureWindowService extends Service implements FloatServiceHost, FloatServiceCallback {
    /** How long the control bar stays up after a click, ms. */
    private static final long CONTROL_SHOW_MS = 3000L;

    /** The config of the window this service shows; null until the service is started. */
    public TinyWindowConfig config;
    /** The controller of the shown window; its host (the app-wide AppConfigManager) hears the window's buttons. */
    public GestureWindowController controller;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        config = AppConfigManager.getInstance().config;
        // Without a config or a player view there is nothing to show.
        if (config == null || config.selfView == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        if (controller == null || controller.config != config) {
            controller = new GestureWindowController(config);
            controller.attach(AppConfigManager.getInstance());
        }
        showFloatWindow();
        return START_NOT_STICKY;
    }

    /**
     * Puts the player's view into a new float layout and adds it over other apps. Only one float
     * window is shown at a time, so a window already on screen is kept.
     */
    public void showFloatWindow() {
        if (TinyWindowManager.floatView != null && TinyWindowManager.floatView.isAttachedToWindow()) {
            return;
        }
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.gravity = Gravity.TOP | Gravity.START;
        params.width = config.windowWidth > 0 ? config.windowWidth : WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = config.windowHeight > 0 ? config.windowHeight : WindowManager.LayoutParams.WRAP_CONTENT;

        GestureFloatLayout layout = new GestureFloatLayout(this, this);
        layout.setParams(params);
        // The player's view leaves the page while the window shows.
        View playerView = config.selfView;
        ViewGroup.LayoutParams pageParams = playerView.getLayoutParams();
        ViewGroup pageParent = playerView.getParent() instanceof ViewGroup ? (ViewGroup) playerView.getParent() : null;
        int pageIndex = pageParent != null ? pageParent.indexOfChild(playerView) : -1;
        if (playerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        layout.addView(playerView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        TinyWindowManager.windowManager = windowManager;
        TinyWindowManager.layoutParams = params;
        TinyWindowManager.floatView = layout;
        TinyWindowManager.host = this;
        TinyWindowManager.serviceCallback = this;
        try {
            windowManager.addView(layout, params);
        } catch (RuntimeException e) {
            // Without the overlay permission the window cannot be added.
            layout.removeAllViews();
            if (pageParent != null) {
                pageParent.addView(playerView, pageIndex, pageParams);
            }
            TinyWindowManager.floatView = null;
            TinyWindowManager.host = null;
            TinyWindowManager.serviceCallback = null;
            stopSelf();
        }
    }

    /** A click on the window shows the control bar, and hides it again CONTROL_SHOW_MS later. */
    public void onFloatWindowClick() {
        View controlView = TinyWindowManager.controlView;
        if (controlView == null) {
            return;
        }
        controlView.setVisibility(View.VISIBLE);
        TinyWindowManager.handler.removeCallbacks(TinyWindowManager.hideControlRunnable);
        TinyWindowManager.handler.postDelayed(TinyWindowManager.hideControlRunnable, CONTROL_SHOW_MS);
    }

    @Override
    public void onDestroy() {
        TinyWindowManager.handler.removeCallbacks(TinyWindowManager.hideControlRunnable);
        TinyWindowManager.removeFloatView();
        super.onDestroy();
    }
}
