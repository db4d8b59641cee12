/*
 * Restarts playback by stopping and then starting the player, then reports a "tune" event to the
 * session's play state listener if one is registered. It is posted when the min-set checks reject
 * the full video info.
 */
package com.youku.playerservice;

import app.player2.PlayStateListener;

public class RestartTuneTask implements Runnable {
    public final VideoInfoCallback callback;

    @Override
    public void run() {
        this.callback.task.interceptor.player.stop();
        this.callback.task.interceptor.player.start();
        PlayStateListener playStateListener = this.callback.task.interceptor.player.sessionContext.playStateListener;
        if (playStateListener != null) {
            playStateListener.onEvent("tune", null);
        }
    }

    public RestartTuneTask(VideoInfoCallback paramVideoInfoCallback) {
        this.callback = paramVideoInfoCallback;
    }
}
