/*
 * Watches playback of a video whose active result lists the live2vod_updating feature. Once the
 * position comes near the value from getFpsValue, it issues one completion request for the full
 * data. Position updates and seeks both go through the same near-end test. A seek that lands near
 * the end is held by the interceptor instead of proceeding, and only the request is sent. The
 * requesting flag allows one request per play request, because only onNewRequest resets it.
 */
package app.player.feeds;

import android.content.Context;

import app.common.helpers.MiscUtils;
import app.player.preload.ConnectionHolder;
import app.player.preload.FullDataCallback;
import app.player.util3.PlayerUtils;
import app.player2.Interceptor;
import app.player2.InterceptorChain;
import app.player2.PlayEventAdapter;
import app.player2.UpsVideoInfoRequest;
import app.video.playback.error.GoPlayException;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.player2.PlayerImpl;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.Arrays;
import java.util.List;

public class Live2VodPlugin extends PlayEventAdapter {

    public PlayerImpl player;
    public Context context;
    public ConnectionHolder dataLoader;
    /**
     * Set by requestFullData and cleared only in onNewRequest; it keeps the constant stream of
     * position updates from sending repeat requests.
     */
    public boolean requesting;

    public Live2VodPlugin(PlayerImpl player) {
        this.player = player;
        this.context = player.context;
        player.addPlayEventListener(this);
        // seekInterceptor is already assigned here even though it is declared below, because field
        // initializers run before the constructor body.
        this.player.addSeekInterceptor(seekInterceptor);
    }

    public Interceptor<Integer> seekInterceptor = new Interceptor<Integer>() {
        @Override
        public void intercept(InterceptorChain<Integer> chain) {
            int position = chain.getParam();
            SdkVideoInfo videoInfo = player.getVideoInfo();
            if (videoInfo != null && isNearEnd(videoInfo, position)) {
                requestFullData(videoInfo);
            } else {
                chain.proceed();
            }
        }
    };

    /**
     * Example: if getFpsValue returns 600000, positions from 510000 on count as near the end. A
     * value of 0 or less never counts, and any exception in the chain of lookups yields false.
     */
    public final boolean isNearEnd(SdkVideoInfo videoInfo, int position) {
        try {
            List<?> f = Arrays.asList(videoInfo.getActiveUpsResult().getVideo().video_features);
            return f.contains("live2vod_updating") && videoInfo.getFpsValue() > 0
                    && position >= videoInfo.getFpsValue() - 90000;
        } catch (Exception e) {
            return false;
        }
    }

    public final void requestFullData(SdkVideoInfo videoInfo) {
        if(requesting) {
            return;
        }
        requesting = true;
        PlayVideoInfo info = videoInfo.playInfo;
        AdapterForTLog.loge("YKPlayer-MelroVik", MiscUtils.newStringBuilder("开始请求数据").append(info.videoId).toString());
        ConnectionHolder holder = new ConnectionHolder(context, player.sessionContext.params);
        dataLoader = holder;
        ConnectionHolder.HolderCallback callback = new ConnectionHolder.HolderCallback() {
            public void onError(GoPlayException e) {
                MiscUtils.appendAndLog(MiscUtils.newStringBuilder("补全数据失败"), e.errorMessage, "YKPlayer-MelroVik");
            }
        };
        PlayVideoInfo requestInfo = videoInfo.playInfo;
        UpsVideoInfoRequest request = new UpsVideoInfoRequest(holder.context, holder.upsConfig, null);
        // This changes the current playInfo in place. The request reuses that same object, marked
        // as a completion request with fresh extras and keeping its existing requestKey.
        requestInfo.requestExtras = PlayerUtils.getRequestExtras();
        requestInfo.completionRequest = true;
        requestInfo.requestKey = videoInfo.playInfo.requestKey;
        request.requestVideoInfo(requestInfo, new FullDataCallback(holder, callback, videoInfo, true));
    }

    @Override
    public void onNewRequest(PlayVideoInfo videoInfo) {
        requesting = false;
    }

    @Override
    public void onCurrentPositionUpdate(int pos, int total) {
        SdkVideoInfo videoInfo = player.getVideoInfo();
        if (videoInfo != null && isNearEnd(videoInfo, pos)) {
            requestFullData(videoInfo);
        }
    }
}
