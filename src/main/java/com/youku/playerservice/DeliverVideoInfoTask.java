/*
 * Hands a full video info to the player's success handler. It first preloads the first slice when
 * the player is not on its current request, isSource24 is false and shouldPreloadTs is false. It
 * is posted when neither ad-pending flag was set.
 */
package com.youku.playerservice;

import com.youku.playerservice.data.SdkVideoInfo;

public class DeliverVideoInfoTask implements Runnable {
    public final VideoInfoCallback callback;
    public final SdkVideoInfo info;

    @Override
    public void run() {
        if (!this.callback.task.interceptor.player.currentRequest()
                && !BasePlayerImpl.isSource24(this.callback.task.interceptor.player)
                && !BasePlayerImpl.shouldPreloadTs(this.callback.task.interceptor.player, this.info)) {
            BasePlayerImpl.preloadFirstSlice(this.info, this.callback.task.interceptor.player.sessionContext.melroVikTracker);
        }
        this.callback.task.interceptor.player.onGetVideoInfoSuccess(this.info);
    }

    public DeliverVideoInfoTask(VideoInfoCallback paramVideoInfoCallback, SdkVideoInfo paramSdkVideoInfo1) {
        this.callback = paramVideoInfoCallback;
        this.info = paramSdkVideoInfo1;
    }
}
