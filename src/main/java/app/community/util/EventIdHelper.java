package app.community.util;

import android.content.ContentUris;
import android.net.Uri;

/** Reads the media id at the end of a local content URI ("content://media/.../123"). */
public class EventIdHelper {

    /** The id, or -1 when the text is not such a URI (for example a remote URL). */
    public static long parseId(String uri) {
        if (uri == null || !uri.startsWith("content://")) {
            return -1L;
        }
        try {
            return ContentUris.parseId(Uri.parse(uri));
        } catch (Exception e) {
            return -1L;
        }
    }
}
