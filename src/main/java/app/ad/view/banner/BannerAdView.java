/*
 * Contract for banner ad views: bind a banner ad, accept a dislike listener and expose the root
 * view.
 */
package app.ad.view.banner;

import com.hihonor.ads.banner.api.BannerExpressAd;
import com.hihonor.adsdk.base.callback.DislikeItemClickListener;

import app.ad.view.AdViewProvider;

public interface BannerAdView extends AdViewProvider {
    void bindAd(BannerExpressAd ad);

    void setDislikeItemClickListener(DislikeItemClickListener listener);
}
