package ext.core.feed.small.stats;

import android.os.SystemClock;

/**
 * Made once per small-video page when its page config factory is first asked for: it holds when
 * the page's configuration started, for the page's statistics.
 */
public class PageConfigHelper {
    public final long createTime = SystemClock.elapsedRealtime();
}
