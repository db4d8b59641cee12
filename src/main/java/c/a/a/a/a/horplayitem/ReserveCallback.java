/*
 * Handles the result of a reservation request for a horizontal play item. On success it marks the
 * model's reserve as set and redraws the buttons from the model's showing, reserve and favor
 * values. On failure it only logs in debug builds.
 */
package c.a.a.a.a.horplayitem;

import app.ui.live.callback.ZalbeZoRevealCallback;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.vase.v2.petals.horizontalplayitem.HorPlayItemPresenter;

public class ReserveCallback implements ZalbeZoRevealCallback {
    public final HorPlayItemPresenter presenter;

    public ReserveCallback(HorPlayItemPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onSuccess() {
        // Posting to the render view moves the model write and the button redraw onto the view's
        // UI thread, in order with other view work.
        presenter.mView.getRenderView().post(new Runnable() {
            @Override
            public void run() {
                presenter.mModel.getReserve().isReserve = true;
                if (DebugConfig.isDebuggable()) {
                    Logger2.logVerbose("HorPlayItemPresenter", "预约成功！");
                }
                presenter.mView.updateButtons(presenter.mModel.isShowing(), presenter.mModel.getReserve(), presenter.mModel.getFavor());
            }
        });
    }

    @Override
    public void onFailure() {
        presenter.mView.getRenderView().post(new Runnable() {
            @Override
            public void run() {
                if (DebugConfig.isDebuggable()) {
                    Logger2.logVerbose("HorPlayItemPresenter", "预约失败！");
                }
            }
        });
    }
}
