/*
 * Click handler for the player-control banner. It opens a configured link with spm parameters and
 * reports a click event, then notifies the ad's callback. The callback is notified even when the
 * link is empty and nothing is opened.
 */
package ad.casting.banner;

import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;

import ad.analytics.UtAnalyticsSender;
import ad.util.AdUtil;
import app.ad.click.AdClickHandler;
import app.core.debug.api.config.DebugConfig;
import app.common.helpers.MiscUtils;
import app.detail.switches.DetailIntentParser;
import app.core.tracking.spm.SpmHolder;

public class PlayerBannerClickListener implements View.OnClickListener {
    public final PlayerControlBannerAdView ad;
    public final int adType;

    public PlayerBannerClickListener(PlayerControlBannerAdView ad, int adType) {
        this.ad = ad;
        this.adType = adType;
    }

    @Override
    public void onClick(View v) {
        final String clickLink = AdUtil.getConfig("player_control_banner_ad_clickurl", "https://promo.example/yep/page/m/rp9eogmwac?&isNeedBaseImage=1");
        if (!TextUtils.isEmpty(clickLink)) {
            // The map carries adType, an spm built from the page prefix plus .novel_ad_sdk. and
            // the type, and the current spm-url. The same map goes to both the click handler and
            // the analytics report.
            HashMap<String, String> spm = new HashMap<>();
            spm.put("adType", String.valueOf(adType));
            MiscUtils.putSpmParams(DetailIntentParser.getSpmPrefix(ad.context) + ".novel_ad_sdk.", String.valueOf(adType), spm, "spm");
            spm.put("spm-url", SpmHolder.spmMap.get("spm-url"));
            AdClickHandler.handleClick(DebugConfig.getContext(), "", clickLink, null, spm);
            UtAnalyticsSender.getInstance().report("page_noveladsdk", 2101, "novel_ad_click", "", "", spm);
        }
        if (ad.callback != null) {
            ad.callback.onAdClick();
        }
    }
}
