package app.player.monitor.url;

import android.net.Uri;
import android.text.TextUtils;

/** The video id and stream type an ad stream url carries in its query ("vid", "type"). */
public class ParsedUrl {
    public String vid;
    public String streamType;

    /** Null for an empty url or one that is not hierarchical. */
    public static ParsedUrl parse(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(url);
            if (!uri.isHierarchical()) {
                return null;
            }
            ParsedUrl parsed = new ParsedUrl();
            parsed.vid = uri.getQueryParameter("vid");
            parsed.streamType = uri.getQueryParameter("type");
            return parsed;
        } catch (Exception e) {
            return null;
        }
    }
}
