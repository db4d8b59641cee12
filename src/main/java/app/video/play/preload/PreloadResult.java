package app.video.play.preload;

import app.video.ups.model.UpsMsgInfo;

/**
 * A video's preloaded video-info (UPS) answer: the vid, the params it was asked under, whether a
 * request is still out for it, where it came from (0 the device cache), when it expires and the
 * answer itself.
 */
public class PreloadResult {

    public final String vid;

    public final String param;

    public boolean requested;

    public int source;

    /** Expiry instant in milliseconds, or null when unknown. */
    public Long expireTime;

    public UpsMsgInfo upsMsg;

    public PreloadResult(String vid, String param) {
        this.vid = vid;
        this.param = param;
    }
}
