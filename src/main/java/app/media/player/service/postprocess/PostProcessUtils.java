package app.media.player.service.postprocess;

import android.text.TextUtils;

import app.config.ConfigCenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.playerservice.data.MediaMap;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the client post-processing settings: the filter of a type's namespace, the codec of a
 * stream type and the mode settings given as JSON.
 */
public final class PostProcessUtils {

    private PostProcessUtils() {
    }

    /** The codec of the stream type as MediaMap knows it ("H264", "H265"); null when not known. */
    public static String getCodecType(String streamType) {
        MediaMap.MediaFormat format = MediaMap.get(streamType);
        return format != null ? format.codec : null;
    }

    /**
     * The player filter that runs the post-processing of the namespace, from its remote config
     * ("app_post_processing_filter"); 0 when it has none.
     */
    public static int getFilterCode(String namespace) {
        if (TextUtils.isEmpty(namespace)) {
            return 0;
        }
        String value = ConfigCenter.getInstance().getString(namespace, "app_post_processing_filter", "0");
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /** The map with each value as text; empty for a null map. */
    public static Map<String, String> toStringMap(Map<String, Object> map) {
        Map<String, String> result = new HashMap<>();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    result.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return result;
    }

    /**
     * The mode given as JSON ({"mode", "algorithm", "extend"}) for the namespace; null when the
     * text is empty or no JSON object.
     */
    public static PostProcessMode parseMode(String namespace, String config) {
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        JSONObject json;
        try {
            json = JSON.parseObject(config);
        } catch (Exception e) {
            return null;
        }
        if (json == null) {
            return null;
        }
        PostProcessMode mode = new PostProcessMode();
        mode.mode = json.getString("mode");
        mode.algorithm = json.getString("algorithm");
        mode.extend = json.getString("extend");
        return mode;
    }
}
