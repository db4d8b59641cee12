/*
 * Receives picture-text ads from the Honor ad SDK, renders the first one into the feed's ad
 * container, and reports bids and ad events through an AdTrackingReporter. The presenter and
 * renderType fields must be set before loading finishes, because loadListener reads them to pick a
 * layout and to reach the container through replaceAdView. A load failure is passed on to
 * presenter as a SmartV4AdPresenter.FeedAdPresenterListener. adListener is attached to the
 * rendered ad so that its clicks, closes, skips and impressions are reported.
 */
package com.youku.xadsdk.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.feed.dislike2.DislikeHideListener;
import app.feed.marker.FeedAdMarker;
import app.feed.picturetext.PictureTextAdBinder;
import app.feed.picturetext.PictureTextAdRenderer;
import app.feed.picturetext.PictureTextSelfRenderHolder;
import c.q0.g7.tracking.AdTrackingReporter;

import com.alibaba.vase.v2.petals.zalmerex.ad.presenter.SmartV4AdPresenter;
import com.alibaba.vase.v2.petals.zalmerex.ad.view.SmartV4AdView;
import com.hihonor.adsdk.base.api.feed.PictureTextAdLoadListener;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.callback.AdListener;

import java.util.List;

public class FeedAdHonorController {

    public final Context context;
    public final AdTrackingReporter tracker;
    public FeedAdMarker presenter;

    public int renderType;
    public PictureTextExpressAd expressAd;

    /**
     * Values for renderType: BIG uses the SDK's express view, while SMALL or any other value takes
     * the self-rendered path.
     */
    public @interface PictureType {

        int SMALL = 0;
        int BIG = 1;
    }

    public FeedAdHonorController(Context context) {
        this.context = context;
        this.tracker = new AdTrackingReporter(context);
    }

    public final PictureTextAdLoadListener loadListener = new PictureTextAdLoadListener() {

        @Override
        public void onAdLoaded(List<PictureTextExpressAd> list) {
            // A null or empty list returns without reporting a bid or notifying the presenter.
            if (list == null || list.size() <= 0) {
                return;
            }
            for (int i = 0; i < list.size(); i++) {
                PictureTextExpressAd express = list.get(i);
                // Only index 0 is kept: it is reported with bid code "200", stored in expressAd
                // and given adListener, and every later ad is handed back through unUseAd.
                if (i == 0) {
                    tracker.reportBid("200", express);
                    expressAd = express;

                    express.setAdListener(adListener);
                    // Without a presenter the ad is still stored and reported but is not shown,
                    // because replaceAdView needs the presenter to find the container.
                    if (presenter != null) {
                        if (renderType == PictureType.BIG) {
                            View view = express.getExpressAdView();
                            express.setDislikeClickListener(new DislikeHideListener(FeedAdHonorController.this, view));
                            replaceAdView(view);
                        } else {
                            PictureTextAdRenderer render;
                            // Ads with video go to PictureTextAdBinder and all others to
                            // PictureTextSelfRenderHolder, and each is bound to the ad before its
                            // view is taken.
                            if (express.hasVideo()) {
                                render = new PictureTextAdBinder(context);
                            } else {
                                render = new PictureTextSelfRenderHolder(context);
                            }
                            render.bind(express);
                            replaceAdView(render.getView());
                        }
                    }

                } else {
                    // only the first delivered ad is rendered in the feed
                    express.unUseAd(30036,
                            "\u5e7f\u544a\u88ab\u5f03\u7528\uff0c\u4fe1\u606f\u6d41\u53ea\u7528\u4e0b\u53d1\u7b2c\u4e00\u4e2a\u6570\u636e\u6e32\u67d3");
                }
            }
        }

        @Override
        public void onFailed(String ErrorCode, String ErrorMsg) {
            // The failure is reported with the SDK's error code and no ad, then passed on;
            // presenter must be non-null and a FeedAdPresenterListener at this point.
            tracker.reportBid(ErrorCode, null);
            ((SmartV4AdPresenter.FeedAdPresenterListener) presenter).onResult(ErrorCode, null);
        }
    };

    public final AdListener adListener = new AdListener() {
        // Clicks are reported under "CUM", closes and skips both under "CLOSE", and impressions
        // under "SUS" with "200" on success or with the SDK error code as a string on failure.
        @Override
        public void onAdClicked() {
            //onclick
            tracker.reportExposure("CUM", "200");
        }

        @Override
        public void onAdClosed() {
            //reportAdClose
            tracker.reportExposure("CLOSE", "200");
        }

        @Override
        public void onAdImpression() {
            tracker.reportExposure("SUS", "200");
        }

        @Override
        public void onAdImpressionFailed(int errorCode, String errorMsg) {
            tracker.reportExposure("SUS", String.valueOf(errorCode));
        }

        @Override
        public void onAdSkip(int skipflag) {
            tracker.reportExposure("CLOSE", "200");

        }

        @Override
        public void onMiniAppStarted() {

        }
    };

    /**
     * Requires presenter to be a FeedAdPresenterListener whose presenter view exposes a ViewGroup
     * as its render view.
     */
    public final void replaceAdView(View adView) {
        SmartV4AdView smartAdView = ((SmartV4AdPresenter.FeedAdPresenterListener) presenter).getPresenter().mView;
        ViewGroup renderContainer = (ViewGroup) smartAdView.getRenderView();
        // Clearing the container first keeps exactly one ad view in it, so a later load replaces
        // the old view instead of stacking on it.
        renderContainer.removeAllViews();
        renderContainer.addView(adView);
    }
}
