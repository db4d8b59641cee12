/*
 * Listens to a preload player's events on behalf of a CacheManager. An error is logged,
 * timestamped into the preload parameters and, if a marker is set, reported as a player failure
 * for the current video. The first pre-roll or other ad, or the start of real video, calls
 * CacheManager.stopPreload.
 */
package app.cache.preload;

import com.youku.media.arch.instruments.utils.RemoteLogger;
import com.youku.playerservice.axp.axpinterface.InternalPlayerEventListener;
import com.youku.playerservice.axp.cache.CachePreloadResult;
import app.media.player.core.cache.CacheMarkerImpl;
import player.core2.PlayerEventAdapter;
import app.player.dispatch.play.PlayContextLive;
import app.player.dispatch.play.PlayParams;
import app.player.dispatch.play.PlayRequestParams;
import app.player.playinfo.SegmentInfo;

import java.util.Map;

public class CachePlayerListener extends PlayerEventAdapter {

    public final CacheManager manager;

    public CachePlayerListener(CacheManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onError(int errorCode) {
        RemoteLogger.log("CacheManager-Player","player:onError:" + errorCode);
        manager.log(manager.playParams.logKey, "onError errorCode=" + errorCode);

        // Record when the preload player last failed
        PlayParams preloadPlayParams = manager.preloadParams.playParams;
        // Stored as epoch milliseconds in decimal text; a later error overwrites the earlier value
        // under the same key.
        String errorTs = String.valueOf(System.currentTimeMillis());
        if (errorTs != null) {
            preloadPlayParams.extras.put("prePlayerErrorTs", errorTs);
        } else {
            preloadPlayParams.extras.remove("prePlayerErrorTs");
        }

        // The cast below requires a CacheMarkerImpl, otherwise it throws ClassCastException; the
        // failure goes out under the manager's key with FAIL_PLAYER status.
        if (manager.marker != null) {
            CachePreloadResult result = new CachePreloadResult();
            PlayParams playParams = manager.playParams;
            PlayRequestParams requestParams = playParams.requestParams;
            // The video id is the request parameters' videoId, else the live context id, else an
            // empty string.
            String videoId;
            if (requestParams != null) {
                videoId = requestParams.videoId;
            } else {
                PlayContextLive liveContext = playParams.liveContext;
                videoId = liveContext != null ? liveContext.id : "";
            }
            result.vid = videoId;

            // The player error code is carried in the segment's index, so onError(3001) reports
            // segment.index 3001.
            SegmentInfo segment = new SegmentInfo();
            segment.index = errorCode;
            result.segment = segment;

            ((CacheMarkerImpl) manager.marker).notifyResult(manager.key, manager.preloadParams, CachePreloadResult.AXPCachePreloadStatus.AXPCACHEPRELOADSTATUS_FAIL_PLAYER, result);
        }
    }

    @Override
    public void onInfo(int arg0, int arg1, int arg2, Object obj) {
    }

    @Override
    public void onAdStart(InternalPlayerEventListener.ADType adType, Map<String,Object> params) {
        // A missing index leaves preloading running; the cast throws if the value is not an
        // Integer.
        Integer index = (Integer)params.get("index");
        // Stop preloading once the first ad starts playing
        if ((InternalPlayerEventListener.ADType.PRE_AD == adType || InternalPlayerEventListener.ADType.OTHER == adType) && index != null && index == 0) {
            CacheManager.stopPreload(manager);
        }
    }

    /**
     * The start of real content stops the preload the same way the first ad does, after logging.
     */
    @Override
    public void onRealVideoStart() {
        manager.log(manager.playParams.logKey, "onRealVideoStart");
        CacheManager.stopPreload(manager);
    }
}
