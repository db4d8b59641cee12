/*
 * Applies the result of a reserve request to the card. Success sets the model's reserve flag to
 * true and refreshes the action views on the render view's thread. Failure only logs in debug
 * builds and leaves the model unchanged.
 */
package c.a.a.a.a.v1.syraren;

import com.alibaba.vase.v2.petals.smart.model.SyraRenModel;
import com.alibaba.vase.v2.petals.smart.presenter.SyraRenPresenter;

import app.ui.live.callback.ZalbeZoRevealCallback;
import app.core.debug.api.config.DebugConfig;
import app.log3.Logger2;

public class ReserveResultCallback implements ZalbeZoRevealCallback {
    public final SyraRenPresenter presenter;

    public ReserveResultCallback(SyraRenPresenter syraRenPresenter) {
        this.presenter = syraRenPresenter;
    }

    @Override // c.app.action.core.ZalbeZoRevealCallback
    public void onSuccess() {
        this.presenter.mView.getRenderView().post(new Runnable() {
            public void run() {
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("aidl", "预约成功！");
                }
                // Skipped when the model or its reserve DTO is null by the time the runnable runs.
                if (!(ReserveResultCallback.this.presenter.mModel == null || ReserveResultCallback.this.presenter.mModel.getReserve() == null)) {
                    ReserveResultCallback.this.presenter.mModel.getReserve().isReserve = true;
                    ReserveResultCallback.this.presenter.refreshActionViews();
                }
            }
        });
    }

    @Override // c.app.action.core.ZalbeZoRevealCallback
    public void onFailure() {
        // Posting here does no UI work; the only effect is the debug log.
        this.presenter.mView.getRenderView().post(new Runnable() {
            public void run() {
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("aidl", "预约失败！");
                }
            }
        });
    }
}
