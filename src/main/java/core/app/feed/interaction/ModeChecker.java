package core.app.feed.interaction;

import android.content.Context;
import android.graphics.Typeface;

import app.core.resource.util.FontUtils;

/**
 * The typeface feed cards draw their numbers (scores, counts) in.
 */
public class ModeChecker {

    /** The app's number typeface, or null when it is not available. */
    public static Typeface getTypeface(Context context) {
        return FontUtils.getTypeface();
    }
}
