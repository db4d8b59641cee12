/*
 * Interceptor in the player's play chain that switches a partly downloaded video to online
 * playback when playback would start near or past the end of the downloaded part. The constructor
 * adds it to the player's interceptor list. Only chains whose flags equal 0b100 are checked; on a
 * match it records the start position and issues the doPlayOnlineFromDownloading command instead
 * of passing the chain on.
 */
package app.player.module;

import app.player.dispatch.PlayerService;
import app.player.dispatch.play.PlayRequestParams;
import app.player.playinfo.PlaySession;
import app.player.util3.PlayerUtils;
import app.stream.BaseStream;
import app.stream.MediaSourceImpl;
import app.stream.MediaStream;
import player.play.chain.Interceptor;
import player.play.chain.InterceptorChain;

import com.youku.playerservice.axp.item.CacheBitStream;

import java.util.HashMap;

public class DownloadToOnlineHandler implements Interceptor {

    public PlayerService player;

    public DownloadToOnlineHandler(PlayerService player) {
        this.player = player;
        player.interceptors.add(this);
    }

    @Override
    public void intercept(InterceptorChain chain) {
        if (chain.flags == 0b100) {
            PlaySession session = (PlaySession) chain.tag;
            long start = session.playContext.startPosition;
            if (canPlayOnline(session, start)) {
                PlayerUtils.logKeyFlow(session.playContext.logKey, "request online videoInfo for start");
                session.updateProgress((int) start);
                doPlayOnline();
                // Returning without chain.proceed ends the chain here, so later interceptors do
                // not run.
                return;
            }
        }
        chain.proceed();
    }

    public final void doPlayOnline() {
        player.handleCommand("doPlayOnlineFromDownloading", new HashMap<String, Object>());
    }

    /**
     * Returns true only when all of these hold: the request params allow offline-to-online
     * switching, the session param is not already "1", the current stream is a DOWNLOADING
     * CacheBitStream with index above 0, and the request is within 5000 of the downloadDuration
     * property.
     */
    public final boolean canPlayOnline(PlaySession session, long request) {
        if (session == null) {
            return false;
        }
        PlayRequestParams requestParams = session.playContext.requestParams;
        if (requestParams == null || !requestParams.offlineToOnlineEnabled) {
            // 不支持离线到在线平滑
            return false;
        } else if ("1".equals(session.getParam("doPlayOnlineFromDownloading", null))) {
            // 已经触发了离线到在线的切换
            return false;
        }
        MediaStream mediaStream = session.mediaSource;
        MediaSourceImpl source = (MediaSourceImpl) mediaStream;
        if (source != null) {
            BaseStream current = source.stream;
            if (current != null && current instanceof CacheBitStream) {
                CacheBitStream stream = (CacheBitStream) current;
                if (stream.cacheType == CacheBitStream.CacheType.DOWNLOADING) {
                    double dur = 0;
                    try {
                        dur = Double.parseDouble(mediaStream.getProperty("downloadDuration", "0"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Example: with downloadDuration 60000, a request of 56000 gives 56000 >=
                    // 55000, which is true. An unparsable duration leaves dur at 0, so any request
                    // of -5000 or more passes.
                    return mediaStream.getIndex() > 0 && request >= dur - 5000;
                }
            }
        }
        return false;
    }
}
