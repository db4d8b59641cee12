/*
 * Runnable that runs doScrollAndRefresh on a PersonVideoFragment, which the assignment shows is a
 * ChildFragment; PersonVideoMenuListener posts it after a pin change.
 */
package person.pageloader;

import com.youku.personchannel.onearch.ChildFragment;
import com.youku.personchannel.onearch.PersonVideoFragment;

public final class ScrollToRefreshTask implements Runnable {
    public final PersonVideoFragment fragment;

    public ScrollToRefreshTask(PersonVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ChildFragment childFragment = this.fragment;
        childFragment.doScrollAndRefresh();
    }
}
