package core.tv.biz.ui.control;

import android.content.Context;
import android.view.View;

import com.youku.vip.info.VipUserService;
import com.yunos.tvhelper.ui.trunk.control.view.ControlPanelDeviceView;

import app.cast.state.CastStatsReporter;
import vip.action.VipActionHelper;

/**
 * Drives the VIP pay area of the cast control panel: shown to a user who is not VIP while a cast
 * is on (hidden once the cast has ended); a tap opens the cashier.
 */
public class VipPayPresenter {
    public ControlPanelDeviceView headerView;
    private View payView;
    private int scene;
    private boolean vipVisible;
    private boolean projectEnded;

    /** Binds the pay view of the given scene (1 device list, 2 control panel). */
    public void bindPayView(final int scene, final Context context, View payView) {
        this.scene = scene;
        this.payView = payView;
        projectEnded = false;
        if (payView == null) {
            return;
        }
        payView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportEvent("payClick", true);
                VipActionHelper.openPayment(context, "dlna_control_" + scene);
            }
        });
        updateVisibility();
    }

    /** Binds the pay view of the scene and shows it (to a user who is not VIP). */
    public void show(int scene, Context context, View payView) {
        bindPayView(scene, context, payView);
        setVipVisible(true);
    }

    public void setVipVisible(boolean visible) {
        vipVisible = visible;
        updateVisibility();
    }

    public void setProjectEnded(boolean ended) {
        projectEnded = ended;
        updateVisibility();
    }

    private void updateVisibility() {
        if (payView == null) {
            return;
        }
        boolean show = vipVisible && !projectEnded && !VipUserService.getInstance().isVip();
        payView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            reportEvent("payShow", false);
        }
    }

    public void reportEvent(String event, boolean click) {
        CastStatsReporter.getInstance().report(click, "vippay_" + scene, event);
    }
}
