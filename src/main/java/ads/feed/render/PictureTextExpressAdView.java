/*
 * Adapts an SDK-rendered picture-text express ad to FeedView. bindAd stores the ad, getView
 * returns the view the ad renders itself, and setCallback forwards dislike-item clicks to a
 * DislikeCallback. bindAd must run first, since getView and setCallback both dereference the
 * stored ad.
 */
package ads.feed.render;

import android.view.View;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.bean.DislikeInfo;
import com.hihonor.adsdk.base.callback.DislikeItemClickListener;

import app.ad.view.DislikeCallback;

public class PictureTextExpressAdView implements FeedView {

    public PictureTextExpressAd ad;

    @Override
    public View getView() {
        return ad.getExpressAdView();
    }

    @Override
    public void bindAd(PictureTextExpressAd ad) {
        this.ad = ad;
    }

    @Override
    public void setCallback(DislikeCallback callback) {
        ad.setDislikeClickListener(new DislikeItemClickListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFeedItemClick(int position, DislikeInfo dislikeInfo, View expressAdView) {
                // Only item clicks are forwarded, with just the position and view. Show and cancel
                // are ignored, and the DislikeInfo is dropped.
                callback.onDislikeItemClick(position, expressAdView);
            }
        });
    }
}
