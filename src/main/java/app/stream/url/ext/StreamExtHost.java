package app.stream.url.ext;

import android.content.Context;

import com.youku.playerservice.data.SdkVideoInfo;

import app.util3.Logger2;
import c.q0.u2.api.app.stream.ServiceFacade;

/**
 * Decides whether play info taken from a cache can be served, and reports the cache hits.
 */
public class StreamExtHost {

    /**
     * True when the cached play info must not be served (it is marked as needing a refresh, or it
     * carries no streams to play); the caller then asks the server again.
     */
    public static boolean handleExtHost(SdkVideoInfo videoInfo, Context context) {
        boolean handled = videoInfo == null || videoInfo.needRefresh || videoInfo.getStreamInfo() == null;
        if (handled) {
            Logger2.info("StreamExtHost", "cached play info not served");
        }
        return handled;
    }

    /** Reports a play served from a cache: the API it stood for and where the cache came from. */
    public static void reportHit(SdkVideoInfo videoInfo, String api, String source) {
        String vid = videoInfo != null ? videoInfo.getVid() : null;
        Logger2.info("StreamExtHost", "cache hit " + api + " " + source + " vid:" + vid);
        ServiceFacade.utCustomEvent("ups_cache_hit", 19999, api, source, vid, null);
    }
}
