/*
 * Receives the result of a cancel-reservation request for a SmartV2 card. On cancellation it posts
 * to the render view's UI queue, logs in debug builds and clears the presenter's reserved state
 * with updateReserve(presenter, false).
 */
package c.a.a.a.a.v1.syraren;

import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import core.feed.booking.listener.CancelReserveListener;

import com.alibaba.vase.v2.petals.smart.presenter.SmartV2Presenter;

public class ReserveV2Listener implements CancelReserveListener {
    public final SmartV2Presenter presenter;

    public ReserveV2Listener(SmartV2Presenter smartV2Presenter) {
        this.presenter = smartV2Presenter;
    }

    @Override
    public void onCancelReserve() {
        this.presenter.mView.getRenderView().post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("aidl", "取消预约！");
                }
                SmartV2Presenter.updateReserve(ReserveV2Listener.this.presenter, false);
            }
        });
    }

    @Override
    public void onStart() {
    }
}
