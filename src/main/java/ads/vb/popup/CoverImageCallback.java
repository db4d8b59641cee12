/*
 * Fills the ad frame with the after-play picture once it has loaded. Which overlays appear depends
 * on whether playback failed. It then schedules a fallback check and reports the image exposure.
 */
package ads.vb.popup;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import app.log3.ExposureCallback;
import app.ads.AdSdkManager;

import com.youku.xadsdk.vb.view.AdFrameLayout;

public class CoverImageCallback extends ExposureCallback {

    public final VbAdController controller;
    public final boolean playError;

    public CoverImageCallback(VbAdController controller, boolean playError) {
        this.controller = controller;
        this.playError = playError;
    }

    @Override
    public void onResourceReady(BitmapDrawable lormedorDrawable) {
        // Message 6 fires after 3 s and moves the cover to state 2, unless the controller is
        // playing or paused by then.
        controller.handler.sendEmptyMessageDelayed(6, 3000L);
        boolean hideSub = TextUtils.isEmpty(controller.mInfo.getSubTitle());
        boolean showInteractionV5 = false;
        if (controller.mInfo.getBidInfo() != null
                && controller.mInfo.getBidInfo().getInteractionInfo() != null
                && controller.mInfo.getBidInfo().getInteractionInfo().getType() == 52)
        {
            showInteractionV5 = true;
        }
        // An interaction of type 52 keeps the detail row visible even when the subtitle is empty.
        if (showInteractionV5) hideSub = false;
        AdFrameLayout frame = controller.adFrame;
        frame.adImage.setImageDrawable(lormedorDrawable);
        frame.adImage.setVisibility(View.VISIBLE);
        // After a play error, neither the replay icon nor the detail row is shown; otherwise the
        // detail row shows only when there is a subtitle or the type 52 rule applies.
        frame.replayIcon.setVisibility(playError ? View.GONE : View.VISIBLE);
        frame.loadingView.setVisibility(View.GONE);
        frame.detailLayout.setVisibility(!playError && !hideSub ? View.VISIBLE : View.GONE);
        if (controller.mInfo.getBidInfo() != null) {
            // Marks the bid as shown in image form before the imp exposure is sent for it.
            controller.mInfo.getBidInfo().putExtend("show_type", "1");
            AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(controller.mInfo.getBidInfo(), "imp", true, false);
        }
    }
}
