/*
 * Writes the given auto-rise flag into the control panel activity's intent as castingAutoRising
 * and logs the value, using the context and control view held by an AdController.
 */
package c.r0.b.e.controlpanel;

import android.content.Context;
import android.content.Intent;

import app.tlog.TLogLogger;
import c.r0.b.e.controlpanel.ad.AdController;

import com.yunos.tvhelper.support.api.SupportApiBu;
import com.yunos.tvhelper.ui.trunk.activities.ControlPanelActivity;

public class AutoRisingRunnable implements Runnable {
    public final AdController listener;
    public final boolean autoRising;

    public AutoRisingRunnable(AdController listener, boolean autoRising) {
        this.listener = listener;
        this.autoRising = autoRising;
    }

    @Override
    public void run() {
        Context context = listener.context;
        // Nothing is written unless the controller's context is a ControlPanelActivity and its
        // control view exists; otherwise run does nothing.
        if ((context instanceof ControlPanelActivity) && listener.controlView != null) {
            final Intent intent = ((ControlPanelActivity) context).getIntent();
            intent.putExtra("castingAutoRising", autoRising);
            ((TLogLogger) SupportApiBu.api().tlog()).logError("DlnaVipPay", "setAdCastingAutoRising:" + autoRising);
        }
    }
}
