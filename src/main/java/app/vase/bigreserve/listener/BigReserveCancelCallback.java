/*
 * Receives the result of cancelling a reservation. On success it posts to the render view, clears
 * the model's reserve hidden flag and calls applyReserveState(false); failure changes nothing.
 */
package app.vase.bigreserve.listener;

import app.log3.Logger2;

import app.ui.live.callback.ZalbeZoToggleCallback;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.vase.v2.petals.bigreserve.presenter.BigReservePresenter;

public class BigReserveCancelCallback implements ZalbeZoToggleCallback {

    public final BigReservePresenter presenter;

    public BigReserveCancelCallback(BigReservePresenter bigReservePresenter) {
        this.presenter = bigReservePresenter;
    }

    @Override
    public void onSuccess() {
        presenter.mView.getRenderView().post(new Runnable() {
            @Override
            public void run() {
                // Cleared before applyReserveState(false), so the model and the presenter's state
                // agree during that call.
                presenter.mModel.getReserve().isHide = false;
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("aidl", "取消预约！");
                }
                presenter.applyReserveState(false);
            }
        });
    }

    @Override
    public void onFailure() {

    }
}
