/*
 * Contract for feed ad views: render a given ad, accept a callback for dislike choices and expose
 * the root view.
 */
package ads.feed.render;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;

import app.ad.view.AdViewProvider;
import app.ad.view.DislikeCallback;

public interface FeedView extends AdViewProvider {
    void bindAd(PictureTextExpressAd ad);

    void setCallback(DislikeCallback dislikeCallback);
}
