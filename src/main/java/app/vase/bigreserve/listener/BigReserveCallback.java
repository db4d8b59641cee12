/*
 * Receives the result of a reserve request for a BigReservePresenter. Both outcomes are posted to
 * the presenter's render view, so the work runs on that view's thread. Success marks the model's
 * reserve as hidden and moves the presenter into its reserved state. Failure only logs, and only
 * in debug builds.
 */
package app.vase.bigreserve.listener;

import app.log3.Logger2;

import app.ui.live.callback.ZalbeZoRevealCallback;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.vase.v2.petals.bigreserve.presenter.BigReservePresenter;

public class BigReserveCallback implements ZalbeZoRevealCallback {

    public final BigReservePresenter presenter;

    public BigReserveCallback(BigReservePresenter bigReservePresenter) {
        this.presenter = bigReservePresenter;
    }

    @Override
    public void onSuccess() {
        presenter.mView.getRenderView().post(new Runnable() {
            @Override
            public void run() {
                // The flag is set before applyReserveState(true) runs, so the model already shows
                // the reserved state during that call.
                presenter.mModel.getReserve().isHide = true;
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("aidl", "预约成功！");
                }
                presenter.applyReserveState(true);
            }
        });
    }

    @Override
    public void onFailure() {
        presenter.mView.getRenderView().post(new Runnable() {
            @Override
            public void run() {
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("aidl", "预约失败！");
                }
            }
        });
    }
}
