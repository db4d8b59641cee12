/*
 * Handles the result of a reserve request for a rank video. Both outcomes are posted to the
 * presenter's render view so they run on the UI thread. Success hides the reserve entry in the
 * model and then refreshes the reserve UI as reserved. Failure only writes a debug log.
 */
package app.rank.video;

import app.ui.live.callback.ZalbeZoRevealCallback;
import app.core.debug.api.config.DebugConfig;
import app.log3.Logger2;

import com.alibaba.vase.v2.petals.rankvideo.RankVideoPresenter;

public class BookingCallback implements ZalbeZoRevealCallback {

    public final RankVideoPresenter presenter;

    public BookingCallback(RankVideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {
        this.presenter.mView.getRenderView().post(new Runnable() {
            @Override
            public void run() {
                // The model changes before updateReserve, so the refresh sees isHide already true.
                BookingCallback.this.presenter.mModel.getReserve().isHide = true;
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("RankVideoPresenter", "预约成功！");
                }
                BookingCallback.this.presenter.updateReserve(true);
            }
        });
    }

    @Override
    public void onFailure() {
        // Failure leaves the model and UI untouched. Only debug builds log it.
        this.presenter.mView.getRenderView().post(new Runnable() {
            @Override
            public void run() {
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("RankVideoPresenter", "预约失败！");
                }
            }
        });
    }
}
