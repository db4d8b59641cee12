package app.video.feed.preload.support.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Reads stream addresses out of a video-info answer. */
public class UpsUrlParser {
    /**
     * The CDN address of the answer's first stream: its first segment's "cdn_url", else its
     * "m3u8_url"; null when the answer has no stream. The answer may be wrapped in "data".
     */
    public static String parseCdnUrl(JSONObject answer) {
        if (answer == null) {
            return null;
        }
        JSONObject data = answer.containsKey("data") ? answer.getJSONObject("data") : answer;
        JSONArray streams = data == null ? null : data.getJSONArray("stream");
        JSONObject stream = streams == null || streams.isEmpty() ? null : streams.getJSONObject(0);
        if (stream == null) {
            return null;
        }
        JSONArray segs = stream.getJSONArray("segs");
        if (segs != null && !segs.isEmpty()) {
            String url = segs.getJSONObject(0).getString("cdn_url");
            if (url != null && !url.isEmpty()) {
                return url;
            }
        }
        String m3u8 = stream.getString("m3u8_url");
        return m3u8 == null || m3u8.isEmpty() ? null : m3u8;
    }
}
