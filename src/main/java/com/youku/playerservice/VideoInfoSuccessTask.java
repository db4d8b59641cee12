/*
 * Delivers a successful video info to the player on the main thread. It drops the result when the
 * player's session context no longer matches the interceptor's session hash. Otherwise it records
 * the request end time and the tracker mark, may preload the first slice, and hands the info to
 * onGetVideoInfoSuccess.
 */
package com.youku.playerservice;

import app.player2.tracking.MelroVikTracker;

import com.youku.playerservice.data.SdkVideoInfo;

public class VideoInfoSuccessTask implements Runnable {
    public final VideoInfoCallback callback;
    public final SdkVideoInfo info;

    @Override
    public void run() {
        VideoInfoInterceptor interceptor = this.callback.task.interceptor;
        if (interceptor.sessionHash != System.identityHashCode(interceptor.player.sessionContext)) {
            // the result belongs to a session that has since been replaced
            return;
        }

        if (this.callback.task.interceptor.player.getTimeRecorder() != null) {
            this.callback.task.interceptor.player.getTimeRecorder().putTimestamp("requestEndTs", System.currentTimeMillis());
        }

        this.callback.task.interceptor.player.logMelroVik("onSuccess SdkVideoInfo");
        MelroVikTracker melroVikTracker = this.callback.task.interceptor.player.sessionContext.melroVikTracker;
        if (melroVikTracker != null) {
            melroVikTracker.mark("onGetVideoInfoResult");
        }

        // The preload runs only when the player is not on its current request, isSource24 is false
        // and shouldPreloadTs is false. It always happens before onGetVideoInfoSuccess is called.
        if (!this.callback.task.interceptor.player.currentRequest()
                && !BasePlayerImpl.isSource24(this.callback.task.interceptor.player)
                && !BasePlayerImpl.shouldPreloadTs(this.callback.task.interceptor.player, this.info)) {
            BasePlayerImpl.preloadFirstSlice(this.info, this.callback.task.interceptor.player.sessionContext.melroVikTracker);
        }

        this.callback.task.interceptor.player.onGetVideoInfoSuccess(this.info);
    }

    public VideoInfoSuccessTask(VideoInfoCallback paramVideoInfoCallback, SdkVideoInfo paramSdkVideoInfo1) {
        this.callback = paramVideoInfoCallback;
        this.info = paramSdkVideoInfo1;
    }
}
