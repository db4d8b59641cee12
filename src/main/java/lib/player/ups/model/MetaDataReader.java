package lib.player.ups.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The "video" part of the video-info (UPS) answer: ids, title, kinds and, per audio language,
 * the stream types it has with each stream's properties (size, fps, resolu, display ...).
 */
public class MetaDataReader {
    public long id;
    public String encodeid;
    public String title;
    public String[] type;
    public int category_id;
    public Subcategory[] subcategories;
    /** "1" when stream_types is already in display order. */
    public String st_sorted;
    /** "rtmp" for live-style transfer. */
    public String transfer_mode;
    public String smart_tile;
    public String vrType;
    public String ctype;
    public String logo;
    /** 1 when the video has only audio. */
    public int audioOnly;
    /** Length of the video in milliseconds. */
    public int milliseconds_video;
    public int width;
    public int height;
    /** The stream type the answer suggests playing. */
    public String stream_type;
    /** Stream types by audio language code. */
    public Map<String, List<String>> stream_types = new HashMap<>();
    /** Stream properties by language code, then stream type, then property name. */
    public Map<String, Map<String, Map<String, String>>> stream_props = new HashMap<>();

    public Map<String, List<String>> getStreamTypes() {
        return stream_types;
    }

    /**
     * The stream types of the audio language, null when it has none.
     */
    public List<String> getStreamTypeList(String langCode) {
        return stream_types.get(langCode);
    }

    /**
     * The property of the stream of streamType in langCode; null when the answer has none.
     */
    public String getStreamProperty(String langCode, String streamType, String key) {
        Map<String, Map<String, String>> byType = stream_props.get(langCode);
        Map<String, String> props = byType != null ? byType.get(streamType) : null;
        return props != null ? props.get(key) : null;
    }
}
