package app.lib.ad.stats.internal.helper;

import android.content.Context;

import app.platform.core.base.utils.ContextHolder;

/** Screen-state helper of the feed cards: whether a foldable's screen is open (the same as ContextHolder.isUnfolded). */
public class AdStatsReporter {
    public static boolean isUnfolded(Context context) {
        return ContextHolder.isUnfolded(context);
    }
}
