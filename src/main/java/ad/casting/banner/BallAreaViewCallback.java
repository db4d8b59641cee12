/*
 * Reports the rendered ball-area template to the ad's callback. On injection, when the root and
 * its first child are both ViewGroups, it passes that child to tryInteractWithToutiao. It then
 * reports success with the container rather than the rendered view. Updates repeat the child
 * hand-off but make no callback.
 */
package ad.casting.banner;

import android.view.View;
import android.view.ViewGroup;

import com.youku.gaiax.GaiaX;
import com.youku.noveladsdk.banner.ADFrameLayout;

import app.ad.util3.OneAdLog;

public class BallAreaViewCallback implements GaiaX.k_2 {
    public final BallAreaBannerAd ad;
    public final ADFrameLayout container;

    public BallAreaViewCallback(BallAreaBannerAd ad, ADFrameLayout container) {
        this.ad = ad;
        this.container = container;
    }

    @Override
    public void onViewInjected(GaiaX.m_2 params, View view) {
        // Without a callback nothing is done, not even the child hand-off.
        if (ad.callback == null) {
            return;
        }
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("BallAreaBannerAdView", "onViewInjected() called with: params = [" + params + "], view = [" + view + "]");
        }
        if (view instanceof ViewGroup) {
            // Only index 0 is examined; an empty or non-group root skips the hand-off, but success
            // is still reported.
            View childAt = ((ViewGroup) view).getChildAt(0);
            if (childAt instanceof ViewGroup) {
                ad.tryInteractWithToutiao((ViewGroup) childAt);
            }
        }
        ad.callback.onAdGetSucceed(container, 0.0F);
    }

    @Override
    public void onViewUpdated(GaiaX.m_2 params, View view) {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("BallAreaBannerAdView", "onViewUpdated() called with: params = [" + params + "], view = [" + view + "]");
        }
        if (view instanceof ViewGroup) {
            View childAt = ((ViewGroup) view).getChildAt(0);
            if (childAt instanceof ViewGroup) {
                ad.tryInteractWithToutiao((ViewGroup) childAt);
            }
        }
    }
}
