package core.app.video.efficient.base.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Reads the feed items and play infos that the play-efficiency cache keeps. */
public class PlayEfficientUtils {

    /**
     * The urls to download for a cached play info: the segment urls ("segs"[].cdn_url) of its
     * first stream, or the stream's m3u8_url when it has no segments.
     */
    public static List<String> getDownloadUrls(JSONObject content) {
        List<String> urls = new ArrayList<>();
        JSONArray streams = content != null ? content.getJSONArray("stream") : null;
        JSONObject stream = streams != null && !streams.isEmpty() ? streams.getJSONObject(0) : null;
        if (stream == null) {
            return urls;
        }
        JSONArray segs = stream.getJSONArray("segs");
        if (segs != null) {
            for (int i = 0; i < segs.size(); i++) {
                JSONObject seg = segs.getJSONObject(i);
                String url = seg != null ? seg.getString("cdn_url") : null;
                if (!TextUtils.isEmpty(url)) {
                    urls.add(url);
                }
            }
        }
        if (urls.isEmpty() && !TextUtils.isEmpty(stream.getString("m3u8_url"))) {
            urls.add(stream.getString("m3u8_url"));
        }
        return urls;
    }

    /** The title of a feed item: its own, else its preview's; "" when it has none. */
    public static String getTitle(JSONObject item) {
        if (item == null) {
            return "";
        }
        String title = item.getString("title");
        if (TextUtils.isEmpty(title) && item.getJSONObject("preview") != null) {
            title = item.getJSONObject("preview").getString("title");
        }
        return title != null ? title : "";
    }

    /** The value, as type, of the first of keys that item has; null when it has none. */
    public static <T> T getFirstPresentValue(JSONObject item, Class<T> type, String[] keys) {
        if (item == null || keys == null) {
            return null;
        }
        for (String key : keys) {
            if (item.get(key) != null) {
                T value = item.getObject(key, type);
                if (value != null) {
                    return value;
                }
            }
        }
        return null;
    }

    /** The field of a JSON text as a string; null when the text is no JSON object or lacks it. */
    public static String getJsonField(String json, String field) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = JSON.parseObject(json);
            return object != null ? object.getString(field) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The vid of a feed item: its preview's, else its own "vid"; null when it has none. */
    public static String getFormat(JSONObject item) {
        if (item == null) {
            return null;
        }
        JSONObject preview = item.getJSONObject("preview");
        String vid = preview != null ? preview.getString("vid") : null;
        return !TextUtils.isEmpty(vid) ? vid : item.getString("vid");
    }
}
