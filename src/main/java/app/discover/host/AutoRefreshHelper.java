/*
 * Refreshes the discover content when the hosting activity starts again more than 30 minutes after
 * it was stopped. The constructor attaches a lifecycle observer to the host. The observer stamps
 * the stop time in onStop, checks the gap in onStart, and removes itself in onDestroy. On each
 * start it reads the outer resumed flag and target field, so changes to either take effect at the
 * next start.
 */
package app.discover.host;

import com.youku.discover.presentation.sub.newdiscover.YKDiscoverMainFragment;

import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * 应用在前台但页面长期未刷新时使频道页自动刷新
 */
public class AutoRefreshHelper {
    /**
     * Read by the observer before it refreshes; onStop sets it back to true.
     */
    public boolean resumed = true;
    public RefreshTarget target;

    public AutoRefreshHelper(androidx.fragment.app.FragmentActivity host, RefreshTarget target) {
        if (host != null) {
            host.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                public long lastStopTime = 0L;
                @Override
                public void onStart(androidx.lifecycle.LifecycleOwner owner) {
                    // 30 minutes
                    if (lastStopTime > 0L
                            && (System.currentTimeMillis() - lastStopTime) / 1000.0F > 30 * 60) {
                        // Example: a start 31 minutes after the stop gives 1860 seconds, which is
                        // above 1800, so the page refreshes. Resetting lastStopTime to 0 means a
                        // later start with no new stop does nothing.
                        AutoRefreshHelper helper = AutoRefreshHelper.this;
                        RefreshTarget currentTarget = helper.target;
                        // The target must really be a YKDiscoverMainFragment, because any other
                        // RefreshTarget fails the cast.
                        if (currentTarget != null && helper.resumed) {
                            ((YKDiscoverMainFragment) currentTarget).contentView.scrollTopAndRefresh();
                        }
                        lastStopTime = 0L;
                    }
                }

                @Override
                public void onStop(androidx.lifecycle.LifecycleOwner owner) {
                    lastStopTime = System.currentTimeMillis();
                    AutoRefreshHelper.this.resumed = true;
                }

                @Override
                public void onDestroy(androidx.lifecycle.LifecycleOwner owner) {
                    // removes this listener from the owner's lifecycle
                    owner.getLifecycle().removeObserver(this);
                }
            });
            // Assigned only when a host was given; with a null host nothing is observed and target
            // stays null.
            this.target = target;
        }
    }
    public interface RefreshTarget {

    }
}
