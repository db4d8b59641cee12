/*
 * Applies a successful reservation cancel to the card: on the render view's thread it sets the
 * model's reserve flag to false and refreshes the action views. A failed cancel changes nothing.
 */
package c.a.a.a.a.v1.syraren;

import com.alibaba.vase.v2.petals.smart.model.SyraRenModel;
import com.alibaba.vase.v2.petals.smart.presenter.SyraRenPresenter;

import app.ui.live.callback.ZalbeZoToggleCallback;
import app.core.debug.api.config.DebugConfig;
import app.log3.Logger2;

public class ReserveCancelCallback implements ZalbeZoToggleCallback {
    public final SyraRenPresenter presenter;

    public ReserveCancelCallback(SyraRenPresenter syraRenPresenter) {
        this.presenter = syraRenPresenter;
    }

    @Override // c.app.action.core.ZalbeZoToggleCallback
    public void onSuccess() {
        // Needs mView and its render view to be non-null, as nothing here checks them.
        this.presenter.mView.getRenderView().post(new Runnable() {
            public void run() {
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("aidl", "取消预约！");
                }
                // If the model or its reserve DTO is null when the runnable runs, the result is
                // dropped without a refresh.
                if (!(ReserveCancelCallback.this.presenter.mModel == null || ReserveCancelCallback.this.presenter.mModel.getReserve() == null)) {
                    ReserveCancelCallback.this.presenter.mModel.getReserve().isReserve = false;
                    ReserveCancelCallback.this.presenter.refreshActionViews();
                }
            }
        });
    }

    @Override // c.app.action.core.ZalbeZoToggleCallback
    public void onFailure() {
    }
}
