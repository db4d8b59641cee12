/*
 * Sets the favor state on the presenter's view, as a Runnable that can be posted to run later.
 */
package app.vase.feedanim.task;

import com.alibaba.vase.v2.petals.feedanim.contract.FeedAnimViewContract$View;
import com.alibaba.vase.v2.petals.feedanim.presenter.FeedAnimPresenter;

public class FeedAnimShowRunnable implements Runnable {
    public final FeedAnimPresenter presenter;
    public final boolean visible;

    public FeedAnimShowRunnable(FeedAnimPresenter presenter, boolean visible) {
        this.presenter = presenter;
        this.visible = visible;
    }

    @Override
    public void run() {
        ((FeedAnimViewContract$View) presenter.mView).setFavorState(visible);
    }
}
