package app.core.feed.play.config.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import lib.player.ups.model.UpsStream;

/**
 * Reads the parts the play-efficiency cache needs from a feed item's JSON (its video id, the
 * stream under "player"/"upsStream") and from a stream JSON (its CDN addresses, its segments).
 */
public class PlayDataParser {

    /**
     * The value at path under json as type: a String of an object is its JSON text, an object
     * given as JSON text is parsed; null when a step is missing or the value is of another type.
     */
    public static <T> T getValue(JSONObject json, Class<T> type, String[] path) {
        Object value = json;
        for (String key : path) {
            if (value instanceof String) {
                value = parseObject((String) value);
            }
            if (!(value instanceof JSONObject)) {
                return null;
            }
            value = ((JSONObject) value).get(key);
        }
        if (value == null) {
            return null;
        }
        if (type == String.class && !(value instanceof String)) {
            return type.cast(value instanceof JSONObject || value instanceof JSONArray ? JSON.toJSONString(value) : String.valueOf(value));
        }
        if (type == JSONObject.class && value instanceof String) {
            return type.cast(parseObject((String) value));
        }
        return type.isInstance(value) ? type.cast(value) : null;
    }

    private static JSONObject parseObject(String text) {
        try {
            return JSON.parseObject(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The video id of a feed item: "player"/"vid", else "preview"/"vid", else "vid"; or null. */
    public static String getVideoId(JSONObject item) {
        if (item == null) {
            return null;
        }
        String vid = getValue(item, String.class, new String[]{"player", "vid"});
        if (vid == null) {
            vid = getValue(item, String.class, new String[]{"preview", "vid"});
        }
        return vid != null ? vid : item.getString("vid");
    }

    /** The CDN addresses of a stream JSON: its own "cdnUrl" and those of its segments. */
    public static List<String> extractCdnUrls(JSONObject stream) {
        List<String> urls = new ArrayList<>();
        if (stream == null) {
            return urls;
        }
        addUrl(urls, stream.getString("cdnUrl"));
        JSONArray segs = stream.getJSONArray("segs");
        if (segs != null) {
            for (int i = 0; i < segs.size(); i++) {
                JSONObject seg = segs.getJSONObject(i);
                if (seg != null) {
                    addUrl(urls, seg.getString("cdn_url"));
                }
            }
        }
        return urls;
    }

    private static void addUrl(List<String> urls, String url) {
        if (url != null && !url.isEmpty()) {
            urls.add(url);
        }
    }

    /**
     * The stream of a stream JSON: the first of a video-info answer's "stream" list, or the JSON
     * itself as one stream; null without one.
     */
    public static UpsStream parseStreamInfo(JSONObject json) {
        if (json == null) {
            return null;
        }
        JSONObject stream = json;
        JSONArray streams = json.getJSONArray("stream");
        if (streams != null) {
            stream = streams.isEmpty() ? null : streams.getJSONObject(0);
        }
        return stream == null ? null : stream.toJavaObject(UpsStream.class);
    }

    /** A short text of an item for logs: its video id and title. */
    public static String describe(JSONObject item) {
        if (item == null) {
            return " (none)";
        }
        return " vid=" + getVideoId(item) + " title=" + item.getString("title");
    }
}
