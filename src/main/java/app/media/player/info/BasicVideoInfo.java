package app.media.player.info;

import com.youku.playerservice.PlayVideoInfo;

import java.util.HashMap;
import java.util.Map;

import app.media.ups.data.LanguageInfo;

/**
 * A video played without a UPS answer (from the device): its ids, title, stream format and
 * definition, language track, DRM keys and the time its play data stops being valid.
 */
public class BasicVideoInfo {
    public String vid;
    public String showId;
    public String fileId;
    public String title;
    public String format;
    public int definition;
    public int playMode;
    public boolean offline;
    public String r1;
    public String drmKey;
    public LanguageInfo language;
    public PlayVideoInfo playVideoInfo;
    public Map<String, Object> extras = new HashMap<>();
    /** Milliseconds since the epoch after which the play data must be fetched again; 0 never. */
    public long expireTime;

    /** The codec name ("H264", "H265" ...) of the stream type the info plays; null when unknown. */
    public String getCodec() {
        com.youku.playerservice.data.MediaMap.MediaFormat mediaFormat = language != null
                ? com.youku.playerservice.data.MediaMap.get(language.stream_type) : null;
        return mediaFormat != null ? mediaFormat.codec : null;
    }

    public boolean isExpired() {
        return expireTime > 0 && System.currentTimeMillis() >= expireTime;
    }
}
