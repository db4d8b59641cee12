package comic.core.lib.base.utils;

import android.content.Context;

import app.core.context.holder.AppContextHolder;

/**
 * Display helpers of the comic module.
 */
public class Engine {

    /** dp in whole pixels of the context's screen. */
    public static int dpToPx(Context context, float dp) {
        return AppContextHolder.dpToPx(context, dp);
    }
}
