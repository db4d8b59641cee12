package app.video.service.cache;

import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;

/**
 * A preloaded play-info answer kept in UpsCache: the video, its info, and until when it may be
 * used (expired once that time has passed).
 */
public class UpsCacheEntity {

    public final String videoId;
    /** The request the info answered, when known. */
    public final PlayVideoInfo request;
    public SdkVideoInfo videoInfo;
    public long expireTime;
    public boolean expired;
    /** The cache params (PreloadManager.buildCacheParam) the answer was requested under. */
    public String paramString = "";
    /** Nonzero: the minimal-set answer must not be used; the code tells why. */
    public int useMinSetValue;
    /**
     * The minimal-set answer's fields by name (videoInfoStr, r1, qsid, cacheKey, errorCode,
     * errorMsg, langeCode, requestQuality); fields common to all videos are restored from
     * UpsCache.sharedMap.
     */
    public java.util.Map<String, String> data;

    public UpsCacheEntity(String videoId, PlayVideoInfo request) {
        this.videoId = videoId;
        this.request = request;
    }
}
