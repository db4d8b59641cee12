package feed.util;

import android.net.Uri;
import android.text.TextUtils;

/** Reads float query parameters of picture urls. */
public class UriFloatReader {
    /** The named query parameter as a float; 0 when it is absent. A malformed value throws. */
    public static float readFloat(String key, Uri uri) {
        String value = uri == null ? null : uri.getQueryParameter(key);
        if (TextUtils.isEmpty(value)) {
            return 0.0F;
        }
        return Float.parseFloat(value);
    }
}
