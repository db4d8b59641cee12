/*
 * Handles the result of cancelling a reservation. Success posts to the render view, clears the
 * model's reserve flag and redraws the buttons; failure changes nothing.
 */
package c.a.a.a.a.horplayitem;

import app.ui.live.callback.ZalbeZoToggleCallback;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.vase.v2.petals.horizontalplayitem.HorPlayItemPresenter;

public class ReserveCancelCallback implements ZalbeZoToggleCallback {
    public final HorPlayItemPresenter presenter;
    public ReserveCancelCallback(HorPlayItemPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess() {
        presenter.mView.getRenderView().post(new Runnable() {
            @Override
            public void run() {
                if (DebugConfig.isDebuggable()) {
                    Logger2.logVerbose("HorPlayItemPresenter", "预约成功！");
                }
                // The flag is cleared before updateButtons so the redraw sees the cancelled state.
                presenter.mModel.getReserve().isReserve = false;
                presenter.mView.updateButtons(presenter.mModel.isShowing(), presenter.mModel.getReserve(), presenter.mModel.getFavor());
            }
        });
    }
}
