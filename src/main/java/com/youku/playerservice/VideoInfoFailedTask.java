/*
 * Reports a failed video info request to the player on the main thread. The report is dropped if
 * the player's session context has been replaced since the interceptor was created, which is
 * detected by comparing identity hash codes.
 */
package com.youku.playerservice;

import app.video.playback.error.GoPlayException;

public class VideoInfoFailedTask implements Runnable {
    public final VideoInfoCallback callback;
    public final GoPlayException error;

    @Override
    public void run() {
        VideoInfoInterceptor interceptor = callback.task.interceptor;
        if (interceptor.sessionHash != System.identityHashCode(interceptor.player.sessionContext)) {
            // the result belongs to a session that has since been replaced
            return;
        }

        callback.task.interceptor.player.onGetVideoInfoFailed(error);
    }

    public VideoInfoFailedTask(VideoInfoCallback paramVideoInfoCallback1, GoPlayException paramError1) {
        callback = paramVideoInfoCallback1;
        error = paramError1;
    }
}
