/*
 * Reports the rendered player-control template to the ad's callback. On injection, when the root
 * and its first child are both ViewGroups, it passes that child to tryInteractWithToutiao. It then
 * reports success and, when OneAdLog.debugEnabled is set, logs a timestamp. Updates only repeat
 * the child hand-off.
 */
package ad.casting.banner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youku.gaiax.GaiaX;

import app.ad.util3.OneAdLog;
import app.common.helpers.MiscUtils;

public class PlayerBannerViewCallback implements GaiaX.k_2 {
    public final FrameLayout container;
    public final PlayerControlBannerAdView ad;

    public PlayerBannerViewCallback(PlayerControlBannerAdView ad, FrameLayout container) {
        this.ad = ad;
        this.container = container;
    }

    @Override
    public void onViewInjected(GaiaX.m_2 params, View view) {
        // With no callback, the child hand-off is skipped as well.
        if (ad.callback == null) {
            return;
        }
        if (view instanceof ViewGroup) {
            View childAt = ((ViewGroup) view).getChildAt(0);
            if (childAt instanceof ViewGroup) {
                ad.tryInteractWithToutiao((ViewGroup) childAt);
            }
        }
        // The container is reported rather than the rendered view, with 0.0F as the second
        // argument.
        ad.callback.onAdGetSucceed(container, 0.0F);
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("PlayerControlBannerAdView", "on ad view return.");
        }
        if (OneAdLog.debugEnabled) {
            // The value logged is System.currentTimeMillis taken right after success was reported.
            OneAdLog.logLong("PLAYER_CONTROL_AD_TIMER", MiscUtils.startBuilder("load ad view success: ").append(System.currentTimeMillis()).toString());
        }
    }

    @Override
    public void onViewUpdated(GaiaX.m_2 params, View view) {
        if (view instanceof ViewGroup) {
            View childAt = ((ViewGroup) view).getChildAt(0);
            if (childAt instanceof ViewGroup) {
                ad.tryInteractWithToutiao((ViewGroup) childAt);
            }
        }
    }
}
