/*
 * Runnable that scrolls the presenter's recycler view back to position 0 when run; the view is
 * looked up at run time, not when the task is built.
 */
package app.vase.horizontal.subscribe;

import com.alibaba.vase.v2.petals.common_horizontal.presenter.HorizontalSubscribeBasePresenter;

public class HorizontalScrollToTopTask implements Runnable {

    public final HorizontalSubscribeBasePresenter presenter;

    public HorizontalScrollToTopTask(HorizontalSubscribeBasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.mView.getRecyclerView().scrollToPosition(0);
    }
}
