/*
 * Starts a video info request: intercept logs it, marks "startRequest" on the session tracker, and
 * posts a VideoInfoRequestTask to the player's main handler. The fields hold the player, the
 * request, what to play, and a session hash. The success and failure tasks compare that hash with
 * the identity hash of the player's current session context.
 */
package com.youku.playerservice;

import app.player2.Interceptor;
import app.player2.InterceptorChain;
import app.player2.VideoInfoRequest;

public class VideoInfoInterceptor implements Interceptor<PlayVideoInfo> {
    public final BasePlayerImpl player;
    public final VideoInfoRequest request;
    public final PlayVideoInfo videoInfo;
    public final int sessionHash;

    @Override
    public void intercept(InterceptorChain<PlayVideoInfo> chain) {
        BasePlayerImpl player = this.player;
        player.logMelroVik("mVideoInfoRequest intercept request " + this.request);
        this.player.sessionContext.melroVikTracker.mark("startRequest");
        this.player.mainHandler.post(new VideoInfoRequestTask(this));
    }

    public VideoInfoInterceptor(BasePlayerImpl basePlayerImpl, VideoInfoRequest videoInfoRequest, PlayVideoInfo playVideoInfo, int i) {
        this.player = basePlayerImpl;
        this.request = videoInfoRequest;
        this.videoInfo = playVideoInfo;
        this.sessionHash = i;
    }
}
