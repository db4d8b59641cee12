package app.core.playback.proxy;

import android.text.TextUtils;

import com.youku.playerservice.data.SdkVideoInfo;

import java.util.List;
import java.util.Map;

import lib.player.sdk.stream.StreamInfo;
import lib.player.sdk.stream.StreamSegment;

/**
 * Works out the URLs a stream is played from when the network needs them changed (free-flow
 * traffic on a cellular network).
 */
public class ProxyUrlResolver {
    private static final ProxyUrlResolver INSTANCE = new ProxyUrlResolver();

    public static ProxyUrlResolver getInstance() {
        return INSTANCE;
    }

    /**
     * The URL the stream starts from: the local copy of its first segment when cachedUrls holds
     * one, else the segment's own URL, else the stream's m3u8 URL. Null for no stream.
     */
    public String replaceVideoUrl(SdkVideoInfo videoInfo, StreamInfo streamInfo, Map cachedUrls) {
        if (streamInfo == null) {
            return null;
        }
        List<StreamSegment> segments = streamInfo.segments;
        if (segments != null && !segments.isEmpty() && segments.get(0) != null) {
            String url = segments.get(0).url;
            Object cached = cachedUrls == null || url == null ? null : cachedUrls.get(url);
            if (cached instanceof String && !TextUtils.isEmpty((String) cached)) {
                return (String) cached;
            }
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        return streamInfo.m3u8Url;
    }

    /**
     * Makes the stream playable on the current network: true when it can be played as it is (no
     * proxy is needed and it has a URL to start from). When the carrier's free-flow proxy is
     * needed this is false, since no carrier proxy service is reachable from the app: the caller
     * then tells the user that playing uses ordinary mobile data.
     */
    public boolean resolve(SdkVideoInfo videoInfo, StreamInfo streamInfo, boolean needProxy) {
        if (needProxy) {
            return false;
        }
        return !TextUtils.isEmpty(replaceVideoUrl(videoInfo, streamInfo, null));
    }
}
