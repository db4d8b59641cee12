/*
 * Receives the outcome of an add-reservation request for a SmartV2 card and moves the handling
 * onto the render view's message queue, which View.post runs on the UI thread. On success it marks
 * the presenter as reserved via updateReserve. On failure it only logs in debug builds and leaves
 * the state unchanged.
 */
package c.a.a.a.a.v1.syraren;

import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import core.feed.booking.listener.ReserveListener;

import com.alibaba.vase.v2.petals.smart.presenter.SmartV2Presenter;

public class ReserveV2Callback implements ReserveListener {
    public final SmartV2Presenter presenter;

    public ReserveV2Callback(SmartV2Presenter smartV2Presenter) {
        this.presenter = smartV2Presenter;
    }

    @Override
    public void onReserveSuccess() {
        this.presenter.mView.getRenderView().post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("aidl", "预约成功！");
                }
                // The reserved state is set to true only here, after a successful request.
                SmartV2Presenter.updateReserve(ReserveV2Callback.this.presenter, true);
            }
        });
    }

    @Override
    public void onReserveFailure() {
        this.presenter.mView.getRenderView().post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("aidl", "预约失败！");
                }
            }
        });
    }
}
