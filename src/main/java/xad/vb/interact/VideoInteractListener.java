/*
 * Handles a successful shake on a video banner ad through the frame's VbAdController. It tracks
 * gesture_sus, exposes click and a completion event, then opens the landing through the
 * controller's GestureHandler.
 */
package xad.vb.interact;

import app.ads.AdSdkManager;
import ad.weex.util.AdHelper;
import app.core.ads.AdConfig;
import c.q0.g7.player.shake.ShakeListener;
import ads.vb.popup.VbAdController;
import xad.banner.ut.BannerTracker;

import com.youku.xadsdk.vb.view.AdFrameLayout;

/**
 * 互动成功回调
 */
public class VideoInteractListener implements ShakeListener {

    public final AdFrameLayout frameLayout;

    public VideoInteractListener(AdFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public void onShake() {
        // Nothing happens without a controller, ad info, bid and gesture handler; all four are
        // checked before any tracking.
        AdFrameLayout.AdFrameController processor = this.frameLayout.adController;
        if (processor != null) {
            VbAdController controller = (VbAdController) processor;
            if (AdConfig.DEBUG) {
                String msg = "onInteractAction : mInfo = " + controller.mInfo;
            }
            if (controller.mInfo != null && controller.mInfo.getBidInfo() != null && controller.gestureHandler != null) {
                BannerTracker.trackEvent("xad_interaction", "gesture_sus", controller.mInfo.getBidInfo(), null);
                AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(controller.mInfo.getBidInfo(), "click", false, false);
                // Interaction types 42 and 52 report interact_shake_done, and any other type
                // reports interact_done.
                if (AdHelper.isInteractionType42(controller.mInfo.getBidInfo()) || AdHelper.isInteractionType52(controller.mInfo.getBidInfo())) {
                    AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(controller.mInfo.getBidInfo(), "interact_shake_done", false, false);
                } else {
                    AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(controller.mInfo.getBidInfo(), "interact_done", false, false);
                }
                GestureHandler gesture = controller.gestureHandler;
                // The landing uses the bid's own interaction info, not the GestureHandler's field,
                // with the pop exposure off.
                gesture.openLanding(controller.mInfo.getBidInfo().getInteractionInfo(), false);
            }
        }
    }
}
