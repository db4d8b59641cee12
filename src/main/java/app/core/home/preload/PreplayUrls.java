package app.core.home.preload;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The urls a video was preplayed with (for the shared-element return to the feed); a video with
 * none plays by its vid.
 */
public class PreplayUrls {
    private static final Map<String, String> URLS = new ConcurrentHashMap<>();

    public static void register(String vid, String url) {
        if (vid != null && url != null) {
            URLS.put(vid, url);
        }
    }

    /** The url the video was preplayed with, or the vid itself. */
    public static String getPreplayUrl(String vid) {
        if (vid == null) {
            return null;
        }
        String url = URLS.get(vid);
        return url != null ? url : vid;
    }
}
