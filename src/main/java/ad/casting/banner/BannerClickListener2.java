/*
 * Handles taps on a banner built by LunboBannerAdView, reading the owner's ad item, context and
 * callback when the tap happens rather than copying them.
 */
package ad.casting.banner;

import android.view.View;

import com.youku.noveladsdk.base.expose.ExposeWrapper;

import app.detail.switches.DetailIntentParser;

public class BannerClickListener2 implements View.OnClickListener {
    public final LunboBannerAdView owner;

    public BannerClickListener2(LunboBannerAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.advItem != null) {
            DetailIntentParser.processAdClick(owner.context, owner.advItem, null);
            ExposeWrapper.getInstance().reportImpression(owner.advItem, null, false);
        }
        // Runs even when no ad item is set, so the callback hears of every click.
        owner.callback.onAdClick();
    }
}
