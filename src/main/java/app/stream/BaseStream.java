package app.stream;

import com.youku.playerservice.axp.item.Codec;
import com.youku.playerservice.axp.item.Quality;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.ConfigCenter;

/**
 * A stream of a video as its play info lists it: quality, stream type (also its title), codec,
 * picture height, the playlist text once loaded, and its audio tracks (segments) for the
 * subclasses that read them. key names the stream until a subclass finds a better one.
 */
public abstract class BaseStream extends MediaStream {
    /**
     * Stream types whose playlists are served as CMAF, from the remote config
     * ("youku_player_config" / "cmaf_stream_types", ";" separated).
     */
    public static final String[] supportCodecs = readSupportCodecs();

    public final Quality quality;
    public final String title;
    public final String streamType;
    public final int streamHeight;
    public String key;
    public String playlist;
    /** What the stream was built from (the play info entry). */
    public Object payload;
    public String drmType;
    /** The first slice of an HLS stream, when the play info gives it (for preloading). */
    public StreamSlice firstSlice;
    /** The segment files of an MP4 stream: URL as name, index as rank. */
    public List<NamedRank> segments;
    /** The stream's attributes from the play info ("isWidevineDrm" ...). */
    public final Map<String, String> params = new HashMap<>();
    /** The stream's play url (its playlist or file). */
    public String url;
    /** The stream's place in the list of the video's streams. */
    public int index;
    /** The video's length in this stream (ms). */
    public int duration;
    /** The url of the stream's subtitle file, relative to url or absolute. */
    public String subtitleUrl;
    /** The name the stream is shown under. */
    public String label;

    public BaseStream(Quality quality, String streamType, Codec codec, int streamHeight) {
        super(null);
        this.quality = quality;
        this.title = streamType;
        this.streamType = streamType;
        this.codec = codec;
        this.streamHeight = streamHeight;
        this.key = streamType;
    }

    private static String[] readSupportCodecs() {
        ConfigCenter center = ConfigCenter.getInstance();
        String value = center != null ? center.getConfig("youku_player_config", "cmaf_stream_types", "") : "";
        return value == null || value.isEmpty() ? new String[0] : value.split(";");
    }

    /**
     * True when value is one of values.
     */
    public static boolean contains(String value, String[] values) {
        if (value == null || values == null) {
            return false;
        }
        for (String v : values) {
            if (value.equals(v)) {
                return true;
            }
        }
        return false;
    }

    public String getString(String key, String def) {
        String value = params.get(key);
        return value != null ? value : def;
    }

    /** The stream's properties are its params. */
    @Override
    public String getProperty(String key, String def) {
        return getString(key, def);
    }

    public String getKey() {
        return key;
    }

    /** The path resolved against the base url (path as it is when absolute or when it cannot be resolved). */
    @Override
    public String resolveUrl(String baseUrl, String path) {
        if (path == null || baseUrl == null) {
            return path;
        }
        try {
            return new java.net.URI(baseUrl).resolve(path).toString();
        } catch (Exception e) {
            return path;
        }
    }

    /** True when the loaded playlist declares a subtitle rendition (HLS #EXT-X-MEDIA TYPE=SUBTITLES). */
    public boolean hasSubtitle() {
        return playlist != null && playlist.contains("TYPE=SUBTITLES");
    }

    @Override
    public Quality getQuality() {
        return quality;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * The audio track for language and audio type; none in a stream without tracks.
     */
    public MediaTrackInfo findSegment(String language, String audioType) {
        return null;
    }

    public List<MediaTrackInfo> getSegments() {
        return Collections.emptyList();
    }

    /** Makes the audio track at uri the one played: it alone is marked autoSelect. */
    public void switchAudio(String uri) {
        if (uri == null) {
            return;
        }
        for (MediaTrackInfo segment : getSegments()) {
            segment.autoSelect = uri.equals(segment.uri);
        }
    }

    public boolean hasSegments() {
        return !getSegments().isEmpty();
    }

    /**
     * Takes the playlist text of the stream; returns the stream.
     */
    public BaseStream parsePlaylist(String response) {
        this.playlist = response;
        return this;
    }

    /**
     * Bit depth of the stream's picture.
     */
    public int getFirstLevel() {
        return 8;
    }

    public boolean isTopLevel() {
        return false;
    }
}
