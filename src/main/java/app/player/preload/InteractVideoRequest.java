/*
 * Resolves playable info for an interactive video, first from UpsCache and otherwise by an online
 * UPS load. A cache hit returns the cached SdkVideoInfo at once; a miss builds a request through
 * PlayerRequestLoader whose callbacks are filtered by the done and canceled flags. cancel() only
 * suppresses callbacks and does not stop a load already in progress.
 */
package app.player.preload;

import android.content.Context;

import app.common.helpers.MiscUtils;
import app.util3.Logger2;
import app.common.log.LogConfig;
import app.player2.VideoInfoRequest;
import app.player2.VideoParams;
import app.video.service.cache.UpsCache;
import app.video.service.cache.UpsCacheEntity;
import app.video.playback.error.GoPlayException;
import app.stream.url.PlayerRequestLoader;
import app.stream.url.UpsCallback;
import app.player2.tracking.MelroVikTracker;
import app.media.ups.callback.DisplayCallback;

import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.Map;

public class InteractVideoRequest implements VideoInfoRequest {

    public VideoParams playerParams;
    public Context context;
    public MelroVikTracker listener;

    public boolean done = false;
    public boolean canceled;

    public InteractVideoRequest(Context context, VideoParams playerParams, MelroVikTracker listener) {
        this.context = context;
        this.listener = listener;
        this.playerParams = playerParams;
    }

    /**
     * Ignored; the request has no enabled state.
     */
    @Override
    public void setEnabled(boolean b) {
    }

    @Override
    public void cancel() {
        this.canceled = true;
    }

    @Override
    public void requestVideoInfo(final PlayVideoInfo videoInfo, final Callback2 callback) {
        // 通过缓存启播
        UpsCacheEntity preloadResult = UpsCache.getInstance().getEntry(videoInfo.vid);
        // A cache hit needs both an entry and a stored SdkVideoInfo; an entry without one falls
        // through to the online load.
        if(preloadResult != null) {
            SdkVideoInfo sdkVideoInfo = preloadResult.videoInfo;
            if (sdkVideoInfo != null) {
                Logger2.info("InteractVideoRequest", "playvideoinfo map ups from cache");
                videoInfo.extraInfo.put("preloadInfo", "UseUPSFromCache");
                // The cached object itself is returned, so the start position is written onto the
                // shared cached instance.
                sdkVideoInfo.startPosition = videoInfo.startPosition;
                if (!canceled) {
                    callback.onSuccess(sdkVideoInfo);
                }
                return;

            }
        }

        // 在线获取ups
        Logger2.info("InteractVideoRequest", "playvideoinfo ups online: vid=" + videoInfo.vid);
        // Reset for each load so the first result of this load is the one delivered.
        done = false;

        final SdkVideoInfo sdkVideoInfo = new SdkVideoInfo(videoInfo);
        final PlayerRequestLoader videoLoader = new PlayerRequestLoader(context, playerParams, listener);
        Map<String, String> params = videoInfo.upsParams;

        // For interactive material the UPS params are replaced by the needad and needbf values;
        // other videos keep upsParams unchanged.
        if (videoInfo.getBoolean("isInteractiveVideoMaterial", false)) {
            params = MiscUtils.buildParams(2, "needad", "0", "needbf", "2");
        } else {
            Logger2.info("InteractVideoRequest", "not INTERACTIVE_VIDEO");
        }

        videoLoader.setRequestParams(params);
        // Only the first onSuccess or onFailed reaches the callback, and done is set even when
        // cancelled so later results are dropped.
        videoLoader.load(sdkVideoInfo, "normal_load", new UpsCallback() {

            @Override
            public void onSuccess(SdkVideoInfo videoInfo) {
                if (!done) {
                    done = true;
                    if (!canceled) {
                        callback.onSuccess(videoInfo);
                    }
                }
            }

            @Override
            public void onPartial(DisplayCallback DisplayCallback) {
                // Partial results bypass the done check and are forwarded each time unless
                // canceled.
                if (!canceled) {
                    callback.onPartial(DisplayCallback);
                }
            }

            @Override
            public void onFailed(GoPlayException GoPlayException) {
                if (!done) {
                    Logger2.error("InteractVideoRequest", "获取ups失败 error.code=" + GoPlayException.index);
                    done = true;
                    if (canceled) {
                        Logger2.info(LogConfig.tag, "playRequest isCanceled, return ");
                    } else {
                        callback.onFailed(GoPlayException);
                    }
                }
            }
        });
    }

}
