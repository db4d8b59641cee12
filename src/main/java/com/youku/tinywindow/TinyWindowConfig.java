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
        FLOATINGWINDOW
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
}
