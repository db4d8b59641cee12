/*
 * Handles a tap on a banner built by NovelBannerAdView. When the view has an ad item, the click is
 * routed through DetailIntentParser and reported to ExposeWrapper. The view's listener then gets
 * onAdClick, even when there is no item.
 */
package ad.casting.banner;

import android.view.View;

import com.youku.noveladsdk.base.expose.ExposeWrapper;

import app.detail.switches.DetailIntentParser;

public class BannerClickListener3 implements View.OnClickListener {
    public final NovelBannerAdView host;

    public BannerClickListener3(NovelBannerAdView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.advItem != null) {
            DetailIntentParser.processAdClick(host.context, host.advItem, null);
            ExposeWrapper.getInstance().reportImpression(host.advItem, null, false);
        }
        host.callback.onAdClick();
    }
}
