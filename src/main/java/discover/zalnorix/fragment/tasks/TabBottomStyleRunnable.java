/*
 * Runnable that defers the fragment's notifyTabBottomStyleBroadcast call until it is posted and
 * run.
 */
package discover.zalnorix.fragment.tasks;

import com.youku.discover.presentation.sub.onearch.fragment.SmallVideoArchTabFragment;

public class TabBottomStyleRunnable implements Runnable {
    public final SmallVideoArchTabFragment fragment;
    public TabBottomStyleRunnable(SmallVideoArchTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.notifyTabBottomStyleBroadcast();
    }
}
