package app.video.ups.model;

import java.util.HashMap;
import java.util.Map;

import lib.player.ups.model.UpsInfo;

/**
 * A video-info (UPS) answer kept by the preload cache: the raw answer (videoInfoStr), the request
 * it answered (cache key, quality, language, qsid), its error if any, the DRM r1 key (extra), and,
 * once parsed, the answer itself.
 */
public class UpsMsgInfo {
    public String cacheKey;
    public String qsid;
    public String errorCode;
    public String errorMsg;
    public String langCode;
    public int requestQuality;
    public String videoInfoStr;
    /** The DRM r1 key sent along with the answer. */
    public String extra;
    public UpsInfo upsInfo;

    /** The request facts a player takes over from the cached answer: qsid, cache key, quality, language. */
    public Map<String, String> getExtraParams() {
        Map<String, String> params = new HashMap<>();
        if (qsid != null) {
            params.put("qsid", qsid);
        }
        if (cacheKey != null) {
            params.put("cacheKey", cacheKey);
        }
        if (langCode != null) {
            params.put("langCode", langCode);
        }
        params.put("requestQuality", String.valueOf(requestQuality));
        return params;
    }
}
