package pha.util;

import android.net.Uri;
import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Utils {

    /** The page url without query and fragment: scheme://host/path. */
    public static String toUrlKey(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri.getHost() == null) {
            int end = url.length();
            int query = url.indexOf('?');
            int fragment = url.indexOf('#');
            if (query >= 0) end = Math.min(end, query);
            if (fragment >= 0) end = Math.min(end, fragment);
            return url.substring(0, end);
        }
        StringBuilder key = new StringBuilder();
        if (uri.getScheme() != null) {
            key.append(uri.getScheme()).append("://");
        }
        key.append(uri.getHost());
        if (uri.getPath() != null) {
            key.append(uri.getPath());
        }
        return key.toString();
    }

    public static String getStackTrace(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
