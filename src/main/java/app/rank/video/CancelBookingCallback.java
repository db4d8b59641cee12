/*
 * Handles the result of cancelling a rank video reservation, mirroring BookingCallback. On success
 * it posts to the render view, sets the reserve entry back to visible and refreshes the reserve UI
 * as not reserved. Failure is ignored.
 */
package app.rank.video;

import app.ui.live.callback.ZalbeZoToggleCallback;
import app.core.debug.api.config.DebugConfig;
import app.log3.Logger2;

import com.alibaba.vase.v2.petals.rankvideo.RankVideoPresenter;

public class CancelBookingCallback implements ZalbeZoToggleCallback {

    public final RankVideoPresenter presenter;

    public CancelBookingCallback(RankVideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure() { }

    @Override
    public void onSuccess() {
        this.presenter.mView.getRenderView().post(new Runnable() {
            @Override
            public void run() {
                // Set before updateReserve(false) so the refresh reads the restored visibility.
                CancelBookingCallback.this.presenter.mModel.getReserve().isHide = false;
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("RankVideoPresenter", "取消预约！");
                }
                CancelBookingCallback.this.presenter.updateReserve(false);
            }
        });
    }
}
