package app.danmaku.tag;

import android.text.TextUtils;

/** Tests a video's tags (comma-separated) for one tag. */
public final class TagMatcher {
    private TagMatcher() {
    }

    public static boolean matches(String tags, String tag) {
        if (TextUtils.isEmpty(tags) || TextUtils.isEmpty(tag)) {
            return false;
        }
        for (String item : tags.split(",")) {
            if (tag.equals(item.trim())) {
                return true;
            }
        }
        return false;
    }
}
