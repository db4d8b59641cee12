/*
 * Ties the presenter's event-bus subscription to the view's window attachment. It registers on
 * attach; on detach it resets startTime, drops pending countdown messages and unregisters.
 */
package app.cell.homenu;

import android.view.View;

import com.alibaba.vase.v2.petals.nu1025.HomeNUPresenter;

public class HomeNUAttachListener implements View.OnAttachStateChangeListener {

    private final HomeNUPresenter presenter;
    public HomeNUAttachListener(HomeNUPresenter presenter){
        this.presenter = presenter;
    }
    @Override
    public void onViewAttachedToWindow(View v) {
        // The isRegistered check keeps registration single if attach fires again.
        if (!presenter.mData.getPageContext().getEventBus().isRegistered(presenter))
            presenter.mData.getPageContext().getEventBus().register(presenter);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        presenter.startTime = System.currentTimeMillis();
        // A null token removes every pending callback and message on that handler.
        presenter.countDownHandler.removeCallbacksAndMessages(null);
        if (presenter.mData.getPageContext().getEventBus().isRegistered(presenter))
            presenter.mData.getPageContext().getEventBus().unregister(presenter);
    }
}
