/*
 * Forwards a banner tap on a LunboBannerAdView to ad click handling, reports an impression with
 * the owner's ad item, then notifies the owner's callback.
 */
package ad.casting.banner;

import android.view.View;

import com.youku.noveladsdk.base.expose.ExposeWrapper;

import app.detail.switches.DetailIntentParser;

public class BannerClickListener implements View.OnClickListener {
    public final LunboBannerAdView owner;
    public BannerClickListener(LunboBannerAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.advItem != null) {
            DetailIntentParser.processAdClick(owner.context, owner.advItem, null);
            ExposeWrapper.getInstance().reportImpression(owner.advItem, null, false);
        }
        // Runs even when advItem is null, so the callback still learns of the tap.
        owner.callback.onAdClick();
    }
}
