package app.alvenia.util;

import android.content.Context;

/**
 * Screen size for template layout.
 */
public class ScreenUtil {
    public static final ScreenUtil instance = new ScreenUtil();

    /** Screen width in pixels. */
    public float getScreenWidth(Context context) {
        return app.feed.util.ScreenUtil.getScreenSize(context)[0];
    }
}
