package com.youku.tinywindow;

import android.app.Activity;
import android.view.ViewGroup;

import com.youku.playerservice.BasePlayerImpl;

/**
 * What a tiny (floating) window shows: the page's activity, the kind of window, the player and its
 * view (selfView, taken out of parentView while the window shows), whether it opens full screen,
 * its mode, the live id of a live stream, and the video's size for the window's shape.
 */
public class TinyWindowConfig {
    public enum TINYWINDOW_TYPE {
        FLOATINGWINDOW,
        /** The small window moved by gestures (the float window service's). */
        GESTUREWINDOW,
        /** The system's picture-in-picture window. */
        SYSTEMPIP
    }

    public final Activity activity;
    public final TINYWINDOW_TYPE type;
    public ViewGroup parentView;
    public ViewGroup selfView;
    public boolean fullScreen;
    public int windowMode;
    public String liveId;
    public BasePlayerImpl player;
    public int videoWidth;
    public int videoHeight;

    public TinyWindowConfig(Activity activity, TINYWINDOW_TYPE type) {
        this.activity = activity;
        this.type = type;
    }

    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
    }

    /**
     * The window plays on the page's own player service (playerService) instead of starting a
     * player of its own: the float window's surface and its seek buttons go to that player.
     */
    public boolean reusePlayer;
    /** Where the window was opened from: 0 the page's player (its permission use is tracked), 1 a source that reports nothing. */
    public int sourceType;

    /** The player service whose video the window shows. */
    public player.core2.PlayInfoTarget playerService;
    /** The window's size (px) that fits the video: half the screen wide, the video's shape high. */
    public int windowWidth;
    public int windowHeight;

    /** Takes the video's size and sizes the window to it (16:9 while the size is unknown). */
    public void fitWindow(int width, int height) {
        setVideoSize(width, height);
        android.content.res.Resources res = activity != null ? activity.getResources()
                : android.content.res.Resources.getSystem();
        windowWidth = res.getDisplayMetrics().widthPixels / 2;
        windowHeight = videoWidth > 0 && videoHeight > 0 ? windowWidth * videoHeight / videoWidth : windowWidth * 9 / 16;
    }

    /** How the window is left: 1 by the live room's force-quit broadcast, 0 by closing it here. */
    public int exitType;
}
