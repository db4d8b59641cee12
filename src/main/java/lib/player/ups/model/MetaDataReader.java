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
    /** Length of the video in seconds. */
    public float seconds;
    public String cmafVersion;
    /** Where the closing credits start, in seconds, as text. */
    public String tail;
    /** Where the film itself ends (its last scene, before or within the credits), in seconds, as text. */
    public String show_tail;
    /** What the video offers beyond plain playing, e.g. "free_view". */
    public String[] video_features;
    /** Ad and tip points of the video. */
    public PlayStart[] point;
    /** "4" for a video sold by a monthly package. */
    public String sell_rule;
    /** The video's registration number and its license number, shown over the video at its start. */
    public String youku_register_num;
    public String license_num;
    public String[] package_type;
    /** Per language code, then stream type: the stream's extra properties (codec, quality ...). */
    public com.alibaba.fastjson.JSONObject stream_ext;
    /** Audio track kinds by audio language code. */
    public Map<String, List<AudioInfo>> audio_types = new HashMap<>();
    /** Stream types by audio language code. */
    public Map<String, List<String>> stream_types = new HashMap<>();
    /** Stream properties by language code, then stream type, then property name. */
    public Map<String, Map<String, Map<String, String>>> stream_props = new HashMap<>();
    /** "1" when the video may not be cast to a TV. */
    public String cast_screen_forbid_flag;
    /** The video is sold by a separate payment (limited cast for non-buyers). */
    public boolean is_sp_pay;
    /** The video's report facts that the server hands back with the answer; null when it sent none. */
    public com.alibaba.fastjson.JSONObject report_info;

    public com.alibaba.fastjson.JSONObject getReportInfo() {
        return report_info;
    }

    public Map<String, List<String>> getStreamTypes() {
        return stream_types;
    }

    /**
     * The stream types of the audio language, null when it has none.
     */
    public List<AudioInfo> getAudioTypes(String langCode) {
        return langCode != null ? audio_types.get(langCode) : null;
    }

    /**
     * The extra property key of the stream of streamType in langCode; null when the answer has
     * none.
     */
    public String getStreamExt(String langCode, String streamType, String key) {
        if (stream_ext == null || langCode == null || streamType == null) {
            return null;
        }
        com.alibaba.fastjson.JSONObject byLang = stream_ext.getJSONObject(langCode);
        com.alibaba.fastjson.JSONObject byType = byLang != null ? byLang.getJSONObject(streamType) : null;
        return byType != null ? byType.getString(key) : null;
    }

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
