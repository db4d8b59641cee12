/*
 * When run from the main handler, issues the video info request with a new callback tied to this
 * task, so results can reach the interceptor's player.
 */
package com.youku.playerservice;

public class VideoInfoRequestTask implements Runnable {
    public final VideoInfoInterceptor interceptor;

    @Override
    public void run() {
        this.interceptor.request.requestVideoInfo(this.interceptor.videoInfo, new VideoInfoCallback(this));
    }

    public VideoInfoRequestTask(VideoInfoInterceptor paramVideoInfoInterceptor) {
        this.interceptor = paramVideoInfoInterceptor;
    }
}
