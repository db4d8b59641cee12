/*
 * Hosts the player view and relays play-start and play-end notifications to one optional
 * PlayStateListener set through setCallback; while no listener is set, both notifications are
 * dropped.
 */
package com.alibaba.vasecommon.petals.timelinec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import feed.playback.controller.PlayStateListener;

public class PlayerContainer extends FrameLayout implements PlayStateListener {
    public PlayStateListener callback;

    public PlayerContainer(Context con) {
        super(con);
    }

    public PlayerContainer(Context con, AttributeSet attrs) {
        super(con, attrs);
    }

    public PlayerContainer(Context con, AttributeSet attrs, int defStyleAttr) {
        super(con, attrs, defStyleAttr);
    }

    public void setCallback(PlayStateListener callback) {
        this.callback = callback;
    }

    /**
     * Each notification is passed through unchanged, so the listener sees exactly the calls this
     * container receives.
     */
    @Override
    public void onPlayEnd() {
        if (callback != null)
            callback.onPlayEnd();
    }

    @Override
    public void onPlayStart() {
        if (callback != null)
            callback.onPlayStart();
    }

}
