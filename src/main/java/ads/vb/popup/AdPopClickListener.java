/*
 * Forwards a click on the pop ad to the activity's popListener as onAdClick, unless AdClickProxy
 * judges it a fast repeat for this ad type and bid.
 */
package ads.vb.popup;

import android.view.View;

import com.youku.xadsdk.vb.AdPopActivity;

import app.ad.click.AdClickProxy;

public class AdPopClickListener implements View.OnClickListener {
    public final AdPopActivity activity;

    public AdPopClickListener(final AdPopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AdClickProxy.isFastClick(activity.adType, activity.bidInfo)) {
            AdPopState.AdPopListener popListener = activity.popListener;
            if (popListener != null) {
                popListener.onAdClick();
            }
        }
    }
}
