package lib.web.container.util;

import android.net.Uri;
import android.text.TextUtils;

/** Url pieces for the web container. */
public class UrlUtil {

    /** The path of the url ("/a/b.jpg"); "" when it has none. */
    public static String getPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = Uri.parse(url).getPath();
        return path == null ? "" : path;
    }

    /** The path without repeated or trailing slashes, in lower case ("/A//b.JPG/" gives "/a/b.jpg"). */
    public static String normalize(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String normalized = path.replaceAll("/{2,}", "/");
        if (normalized.length() > 1 && normalized.endsWith("/")) {
            normalized = normalized.substring(0, normalized.length() - 1);
        }
        return normalized.toLowerCase();
    }

    /** An http or https address. */
    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
