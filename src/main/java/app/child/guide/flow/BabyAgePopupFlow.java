/*
 * Decides whether to offer the once-only baby-age picker. If allowed, it waits 400 ms, registers a
 * BabyAgeCallback and requests a refresh of app config and baby info. The callback then opens the
 * layer using the refreshed data. tryShow returning true means only that this sequence was
 * scheduled.
 */
package app.child.guide.flow;

import c.q0.g4.util.AppUtils2;
import c.q0.j4.adolescent.MiveFenManager;
import app.video.child.core.guide.host.PopupHost;
import app.video.child.core.prefs.ChildPrefsManager;
import app.core.debug.api.config.DebugConfig;

import com.youku.phone.child.guide.dialog.ChildBabyDialogBase;
import com.youku.phone.child.guide.dto.ChildPopupResponseDTO;

public class BabyAgePopupFlow extends PopupFlow {

    public BabyAgePopupFlow(PopupHost host) {
        super(host);
    }

    @Override
    public boolean tryShow(final ChildPopupResponseDTO dto) {
        boolean show = false;
        if (!ChildBabyDialogBase.showing) {
            // All three conditions must hold: the page is not limited, there is no valid baby info
            // yet, and the guide count is below 1.
            show = !repository.isLimited(pageSource)
                    && !AppUtils2.isBabyInfoValid(AppUtils2.getBabyInfo())
                    && !(ChildPrefsManager.getInstance().getGuideShowTimes() >= 1);
            // This mode check overrides the other conditions: when the reported mode equals 6, the
            // picker is never offered.
            if (MiveFenManager.getMode(DebugConfig.getAppContext()) == 6) {
                show = false;
            }
        }
        if (!show) {
            return false;
        }
        postDelayed2(new Runnable() {
            @Override
            public void run() {
                // The listener is added before the refresh starts, so the refreshed result is not
                // missed.
                AppUtils2.addBabyInfoListener(new BabyAgeCallback(BabyAgePopupFlow.this));
                AppUtils2.refreshAppConfigAndBabyInfo(true);
            }
        }, 400);
        return true;
    }
}
