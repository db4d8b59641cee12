/*
 * Fetches video info through a PlayerRequestLoader and forwards the outcome to a Callback2. Each
 * requestVideoInfo call builds a fresh loader and SdkVideoInfo, chooses request parameters from
 * the noAd and noBf flags, and resets completed. As a result, only the first success or failure of
 * that load is delivered. cancel only sets a flag that suppresses delivery. enabled and
 * extraParams are copied into the loader during requestVideoInfo, so they must be set before it is
 * called.
 */
package app.player2;

import android.content.Context;

import app.util3.Logger2;
import app.config.ConfigCenter;
import app.video.playback.error.GoPlayException;
import app.player2.tracking.MelroVikTracker;
import app.stream.url.PlayerRequestLoader;
import app.stream.url.UpsCallback;
import app.evnelor.util.PlayLog;
import app.media.ups.callback.DisplayCallback;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.HashMap;
import java.util.Map;

public class UpsVideoInfoRequest implements VideoInfoRequest {
    public MelroVikTracker requestFactory;
    public VideoParams params;
    /**
     * Reset for each request and set by the first success or failure, so later final answers from
     * the same load are dropped.
     */
    public boolean completed = false;
    public Context context;
    public boolean enabled = false;
    /**
     * requestVideoInfo never resets this flag, so once cancelled this object delivers no results
     * from later requests either.
     */
    public boolean canceled;
    public Map<String, String> extraParams = new HashMap<>();
    
    public UpsVideoInfoRequest(Context context, VideoParams params, MelroVikTracker requestFactory) {
        this.context = context;
        this.requestFactory = requestFactory;
        this.params = params;
    }

    @Override
    public void cancel() {
        AdapterForTLog.loge("YKPlayer-MelroVik", "upsvideoinfoRequest cancel" + this);
        canceled = true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void requestVideoInfo(PlayVideoInfo requestVideoInfo, Callback2 callback) {
        final PlayerRequestLoader loader = new PlayerRequestLoader(context, params, requestFactory);
        loader.enabled = enabled;
        loader.playAbility = requestVideoInfo.params.get("play_ability");
        SdkVideoInfo videoInfo = new SdkVideoInfo(requestVideoInfo);
        videoInfo.isPreviewOnly = false;
        completed = false;
        Map<String, String> requestParams;
        
        // With noAd, a new two-entry map sets needad to 0 and needbf to 2 in place of the caller's
        // upsParams.
        if (requestVideoInfo.noAd) {
            requestParams = new HashMap<>(2);
            requestParams.put("needad", "0");
            requestParams.put("needbf", "2");
        } else {
            // The caller's upsParams map is used itself, not a copy, so the needbf change below
            // writes into that map.
            requestParams = requestVideoInfo.upsParams; // 默认
        }
        // noBf forces needbf to 0 in either branch, overriding the 2 set for noAd.
        if (requestVideoInfo.noBf) {
            requestParams.put("needbf", "0");
        }

        loader.setRequestParams(requestParams);
        // extraParams are added after the request params are set, and the loader holds its own
        // map.
        loader.extraParams.putAll(extraParams);
        AdapterForTLog.loge("YKPlayer-MelroVik", "UpsVideoInfoRequest getVideoUrl");
        loader.load(videoInfo, "normal_load", new UpsCallback() {
            @Override
            public void onFailed(GoPlayException error) {

                // The log-upload check runs even when the request is cancelled; the cancel flag
                // only blocks the callback.
                if (!completed) {
                    Logger2.error("UpsVideoInfoRequest", "onFailed error.code=" + error.errorCode);
                    completed = true;
                    Logger2.info("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s",
                            "youku_player_config", "tlog_upload_6004", "1");
                    // Falls back to "1" when there is no ConfigCenter instance, and passes "1" as
                    // the default otherwise. With that value, error -6004 triggers a log upload.
                    String result = ConfigCenter.getInstance() == null ? "1"
                            : ConfigCenter.getInstance().getString("youku_player_config", "tlog_upload_6004", "1");
                    if ("1".equals(result) && -6004 == error.errorCode) {
                        // 主动上报
                        Logger2.error("UpsVideoInfoRequest", "26004 uploadTlog");
                        PlayLog.uploadTlog("26004");
                    }
                    Logger2.error("UpsVideoInfoRequest", "OnlineVideoRequest 播放信息获取失败");
                    if (canceled) {
                        Logger2.debug("UpsVideoInfoRequest", "playRequest isCanceled, return ");
                    } else {
                        callback.onFailed(error);
                    }
                    
                }
            }

            @Override
            public void onPartial(DisplayCallback displayCallback) {
                // Partial answers are not limited by completed, so each one is forwarded unless
                // the request is cancelled.
                if (!canceled) {
                    callback.onPartial(displayCallback);
                }
            }

            @Override
            public void onSuccess(SdkVideoInfo videoInfo) {

                AdapterForTLog.loge("YKPlayer-MelroVik", "upsvideoinfoRequest success");
                // A success after a failure, or a second success, is dropped because completed is
                // already set.
                if (!completed) {
                    completed = true;
                    if (!canceled) {
                        callback.onSuccess(videoInfo);
                    }

                }
            }
        });
    }
}
