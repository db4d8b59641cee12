/*
 * Runs on the plugin's handler thread, resolving the proxy URL for a preload. It posts the outcome
 * back to the main thread as a PreloadResultTask, which holds this task to reach its chain.
 */
package app.freeflow.chinaunicom;

import android.os.Handler;
import android.os.Looper;

import app.core.player.data.VideoUrlInfo;
import app.core.playback.proxy.ProxyUrlResolver;
import app.player2.InterceptorChain;
import lib.player.sdk.stream.StreamInfo;
import java.util.Map;

public class PreloadTask implements Runnable {
    public final VideoUrlInfo videoUrlInfo;
    public final StreamInfo streamInfo;
    public final InterceptorChain<Map<String, Object>> chain;

    public PreloadTask(PreloadInterceptor preloadInterceptor, VideoUrlInfo videoUrlInfo, StreamInfo streamInfo, InterceptorChain<Map<String, Object>> chain) {
        this.videoUrlInfo = videoUrlInfo;
        this.streamInfo = streamInfo;
        this.chain = chain;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void run() {
        // Unlike the stream-switch path, the result is not stored in sFreeFlowAllowed, and
        // VideoUrlInfo is not marked resolved.
        boolean success = ProxyUrlResolver.getInstance().resolve(videoUrlInfo.videoInfo, streamInfo, videoUrlInfo.needProxy);
        new Handler(Looper.getMainLooper()).post(new PreloadResultTask(this, success));
    }
}
