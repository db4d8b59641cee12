/*
 * Applies a video info to the player's playback parameters on the main thread, but only if real
 * playback has already started; otherwise the info is dropped with no effect.
 */
package com.youku.playerservice;

import com.youku.playerservice.data.SdkVideoInfo;

public class ApplyVideoInfoTask implements Runnable {
    public final VideoInfoCallback callback;
    public final SdkVideoInfo info;

    @Override
    public void run() {
        BasePlayerImpl player = this.callback.task.interceptor.player;
        if (player.realVideoStarted) {
            player.applyPlaybackParams(this.info);
        }
    }

    public ApplyVideoInfoTask(VideoInfoCallback paramVideoInfoCallback, SdkVideoInfo paramSdkVideoInfo1) {
        this.callback = paramVideoInfoCallback;
        this.info = paramSdkVideoInfo1;
    }
}
