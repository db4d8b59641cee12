/*
 * Carries display and playback metadata for one stream. The second constructor copies quality and
 * title from a BaseStream and takes the url from its getKey() result. Numeric fields stay zero
 * until set.
 */
package app.stream;

import com.youku.playerservice.axp.item.Quality;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StreamMeta {
    public Quality quality = Quality.UNKNOWN;
    public String url;
    public String title;
    public String mimeType;
    public String displayName;
    public boolean encrypted;
    public String language;
    public int bitrate;
    public int width;
    public int height;
    public long duration;
    /** Size in bytes, frame rate (sample rate for audio) and frames per second; 0 when unknown. */
    public long size;
    public int rate;
    public int fps;
    /**
     * Backed by a ConcurrentHashMap, so putting a null key or value throws NullPointerException.
     */
    public final Map<String, Object> extras = new ConcurrentHashMap<>();

    public StreamMeta(Quality qn, String url, String title) {
        quality = qn;
        this.url = url;
        this.title = title;
    }

    public StreamMeta(BaseStream mediaStream) {
        quality = mediaStream.quality;
        url = mediaStream.getKey();
        title = mediaStream.title;
    }
}
