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

    public UpsCacheEntity(String videoId, PlayVideoInfo request) {
        this.videoId = videoId;
        this.request = request;
    }
}
