package app.video;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads video facts out of play URLs and ids.
 */
public class VideoUrlUtils {

    /** The stream type a CDN URL names in its "type" query parameter, or null. */
    public static String getStreamType(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return Uri.parse(url).getQueryParameter("type");
        } catch (Exception e) {
            return null;
        }
    }

    /** The id without surrounding blanks; null stays null. */
    public static String normalizeVid(String vid) {
        return vid == null ? null : vid.trim();
    }
}
