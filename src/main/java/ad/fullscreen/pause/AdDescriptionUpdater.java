/*
 * Runnable that relabels a pause ad's shake-more text to match the kind of landing target in its
 * bid. run reads the PauseAdView's fields and changes the text only when every guard holds. If the
 * views, resources or interaction type are missing, it does nothing, so it can be posted at any
 * moment.
 */
package ad.fullscreen.pause;

import android.view.View;
import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.base.model.LandingInfo;
import com.hihonor.youku.video.R;

import app.ad.click.AdClickProxy;
import ad.weex.util.AdHelper;

public class AdDescriptionUpdater implements Runnable {
    public final BidInfo info;
    public final PauseAdView presenter;

    public AdDescriptionUpdater(PauseAdView pauseAdView, BidInfo info) {
        this.presenter = pauseAdView;
        this.info = info;
    }

    @Override
    public void run() {
        PauseAdView pauseAdView = this.presenter;
        BidInfo bidInfo = this.info;
        if (AdClickProxy.isAdClickable(10, bidInfo) && bidInfo != null && pauseAdView.context != null && pauseAdView.context.getResources() != null && AdHelper.isInteractionType42(bidInfo) && pauseAdView.shakeMoreText != null && pauseAdView.shakeMoreLayout != null && pauseAdView.shakeMoreLayout.getVisibility() == View.VISIBLE) {
            // Only the first landing entry decides the label: type 2 and type 22 each pick their
            // own string, and any other type gets the default description.
            int type = bidInfo.getLandingInfo().get(0).getType();
            if (2 == type) {
                pauseAdView.shakeMoreText.setText(R.string.xadsdk_ad_descrip_play_youku);
            } else if (22 == type) {
                pauseAdView.shakeMoreText.setText(R.string.xadsdk_download_app);
            } else {
                pauseAdView.shakeMoreText.setText(R.string.xadsdk_ad_descrip_youku);
            }
        }
    }
}
