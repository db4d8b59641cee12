/*
 * Fills default sizes in ViewPrefetchCache.PrefetchDefaults and, when asked, builds one
 * FollowWidgetView on the application context ahead of use.
 */
package app.discover.host;

import youku.feed.prefetch.ViewPrefetchCache;
import app.service.ServiceLocator;
import app.social.follow.widget.FollowWidgetView;
import app.log3.ViewUtils;

public class DimenInitTask implements Runnable {
    public final boolean warmup;

    public DimenInitTask(PreloadManager preloadManager, boolean warmup) {
        this.warmup = warmup;
    }

    @Override
    public void run() {
        ViewPrefetchCache viewPrefetchCache = ViewPrefetchCache.getInstance();
        boolean warmup = this.warmup;
        // A value of -1 marks an unset default, so values already set are kept; each default is
        // converted from dp to pixels (8 dp and 10 dp).
        if (ViewPrefetchCache.PrefetchDefaults.unsetIndex == -1) {
            ViewPrefetchCache.PrefetchDefaults.unsetIndex = ViewUtils.dp2px(ServiceLocator.applicationContext, 8.0F);
        }
        if (ViewPrefetchCache.PrefetchDefaults.unsetValue == -1) {
            ViewPrefetchCache.PrefetchDefaults.unsetValue = ViewUtils.dp2px(ServiceLocator.applicationContext, 10.0F);
        }
        ViewUtils.getStatusBarHeight(ServiceLocator.applicationContext);

        // warm up the follow widget classes
        if (warmup) {
            new FollowWidgetView(ServiceLocator.applicationContext);
        }

    }
}
