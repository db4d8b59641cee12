/*
 * Runnable for the asynchronous refresh path, submitted by PlayEndRefreshHelper. It makes the same
 * request call as that helper's synchronous branch, on whichever thread runs it.
 */
package c.q0.g3.n.a.refresh;

import app.core.arch.RequestBuilder;
import detail.util.DowngradePresetLoader;
import detail.common.util.DetailViewUtils;

import java.util.Map;

public class RefreshRunnable implements Runnable {
    public final PlayEndRefreshHelper helper;
    public final RequestBuilder requestBuilder;
    /**
     * Built by the helper with the refreshSession and scene entries.
     */
    public final Map requestParams;
    public final String videoId;

    public RefreshRunnable(PlayEndRefreshHelper playEndRefreshHelper, RequestBuilder requestBuilder, Map requestParams, String videoId) {
        this.helper = playEndRefreshHelper;
        this.requestBuilder = requestBuilder;
        this.requestParams = requestParams;
        this.videoId = videoId;
    }

    @Override
    public void run() {
        PlayEndRefreshHelper playEndRefreshHelper = this.helper;
        RequestBuilder requestBuilder = this.requestBuilder;
        Map requestParams = this.requestParams;
        String videoId = this.videoId;
        DetailViewUtils.logFlow("PlayEndComponentRequestHelper,syncRequest");
        // The callback holds the same helper, so its requesting flag is cleared when the response
        // arrives.
        DowngradePresetLoader.requestWithPresetFallback(requestBuilder.build(requestParams), new RefreshResponseCallback(playEndRefreshHelper, videoId));
    }
}
