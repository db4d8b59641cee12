/*
 * Relays the app's foreground and background events as local broadcasts and, on return to the
 * foreground, re-checks the mode flags in MiveFenHolder.checker. Event 1 only broadcasts. Event 2
 * broadcasts and then either switches the mode through an AdolescentModeController or posts a tip
 * starter to ChildIdentity.handler. Exceptions from that check are logged, so they never reach the
 * APM dispatcher. Any other event code is ignored.
 */
package app.mivefen.adolescent;

import android.os.Handler;

import com.taobao.application.common.IApmEventListener;

import c.q0.j4.adolescent.AdolescentModeController;
import designate.mode.adolescent.MiveFenHolder;
import designate.mode.adolescent.PhoneSettingOffCallback;
import designate.mode.adolescent.TipActivityStarter;
import app.mivefen.identity.ChildIdentity;
import app.mivefen.util.AdolescentLog;

public class AdolescentApmListener implements IApmEventListener {

    /**
     * Passed to AdolescentModeManager.sendLocalBroadcast. That method only sends while
     * AdolescentModeManager.isAppForeground is true and a top activity exists.
     */
    public final AdolescentModeManager manager;

    public AdolescentApmListener(AdolescentModeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEvent(int event) {
        switch (event) {
            case 1:
                // 应用切到后台
                AdolescentModeManager.sendLocalBroadcast(manager, "broast_app_background");
                break;
            case 2:
                // 应用回到前台
                AdolescentModeManager.sendLocalBroadcast(manager, "broast_app_foreground");
                try {
                    // Two exclusive branches. When enabled, a controller is built only if the
                    // child is not restricted and the mark from phone settings is present. When
                    // not enabled, a restricted child gets the tip posted instead.
                    if (MiveFenHolder.checker.isMiveFenEnabled()) {
                        if (!MiveFenHolder.checker.isChildRestricted() && MiveFenHolder.checker.isMarkedFromPhoneSetting()) {
                            AdolescentModeController controller = new AdolescentModeController();
                            controller.callback = PhoneSettingOffCallback.INSTANCE;
                            // PhoneSettingOffCallback.INSTANCE is attached before changeStatus, so
                            // it is in place when the controller reports back.
                            controller.changeStatus(1, 0);
                        }
                    } else {
                        if (MiveFenHolder.checker.isChildRestricted()) {
                            Handler handler = ChildIdentity.handler;
                            // ChildIdentity.handler may still be null. In that case the tip is
                            // skipped for this foreground event rather than failing.
                            if (handler != null)
                                handler.post(TipActivityStarter.INSTANCE);
                        }
                    }
                } catch (Exception e) {
                    AdolescentLog.log("AdolescentModeManager", e.getMessage());
                }

                break;
            default:
                break;
        }
    }
}
