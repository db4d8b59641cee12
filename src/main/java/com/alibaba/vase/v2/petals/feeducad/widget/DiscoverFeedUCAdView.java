/*
 * The main body of a feed ad card: a cover image with a shade overlay for title and duration, an
 * optional intercept image, a player container and a stub for the play-over layout. Taps on the
 * cover or the intercept image open the ad through the ClickHost, which is cast to FeedUCAdView.
 * adInfo and adCallback are set from outside. bindCover registers exposure tracking on the cover
 * and the intercept image using a "card" report extend. renderWhenReady draws the ad data either
 * at once or through the ad's DOM executor. onFinishInflate must run first, because render and
 * bindCover read the child fields it sets.
 */
package com.alibaba.vase.v2.petals.feeducad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.debug.api.config.DebugConfig;
import app.feed.player.util.FeedPlayerUtils;
import app.log3.Logger2;
import app.core.arch.report.ReportUtils;
import app.base.ui.common.feed.ad.AdItemHost;
import app.abtest.ads.feed.card.uc.AdActionHelper;

import com.alibaba.vase.v2.petals.feeducad.view.FeedUCAdView;
import com.hihonor.youku.video.R;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.onefeed.widget.FeedOverShadeView;

import java.util.Map;

public class DiscoverFeedUCAdView extends ConstraintLayout implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;
    public AdActionHelper adCallback;
    public AdItemHost adInfo;
    public FrameLayout containerView;
    public UCAdImageView coverView;
    public ImageView interceptView;
    public ClickHost listener;
    public ViewStub playOverStub;
    public FeedUCAdVideoPlayOverView playOverView;
    public FeedOverShadeView shadeView;
    public Map<String, String> trackParams;

    public interface ClickHost {
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Only the cover and the intercept image register this listener, and both open the ad. Nothing
     * happens while listener is null.
     */
    public void onClick(View view) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("DiscoverFeedUCAdView", "onClick " + view);
        }
        if (view.getId() == R.id.feed_ad_cover || view.getId() == R.id.intercept_iv) {
            ClickHost clickHost = this.listener;
            if (clickHost != null) {
                ((FeedUCAdView) clickHost).openAd();
            }
        }
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void onFinishInflate() {
        super.onFinishInflate();
        this.shadeView = (FeedOverShadeView) findViewById(R.id.feed_ad_shadow);
        // The cover is required here, since its listener is set without a null check. The
        // intercept image may be absent from the layout and is checked for null.
        UCAdImageView uCAdImageView = (UCAdImageView) findViewById(R.id.feed_ad_cover);
        this.coverView = uCAdImageView;
        uCAdImageView.setOnClickListener(this);
        this.playOverStub = (ViewStub) findViewById(R.id.feed_ad_card_play_over_layout);
        this.containerView = (FrameLayout) findViewById(R.id.instance_player_container);
        ImageView imageView = (ImageView) findViewById(R.id.intercept_iv);
        this.interceptView = imageView;
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }
    }

    /**
     * Nothing happens before inflation, while shadeView is still null.
     */
    public void setTitleFontSize(int fontSize) {
        FeedOverShadeView feedOverShadeView = this.shadeView;
        if (feedOverShadeView != null) {
            feedOverShadeView.updateTitleFontSize(fontSize);
        }
    }

    public DiscoverFeedUCAdView(Context context) {
        super(context);
    }

    public DiscoverFeedUCAdView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public DiscoverFeedUCAdView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public ViewGroup getContainerView() {
        return this.containerView;
    }

    public final void bindCover() {
        try {
            if (this.coverView != null) {
                // trackParams is fetched once and then reused, so later binds keep the first
                // params even if the tracker changes.
                if (this.trackParams == null) {
                    AdActionHelper tracker = this.adCallback;
                    if (tracker != null) {
                        this.trackParams = ((FeedUCAdView.Tracker) tracker).getTrackParams();
                    }
                }
                AdActionHelper tracker = this.adCallback;
                // Both views share this "card" report extend and the page bundle of the tracker's
                // feed item. If adCallback is null, this call throws and the catch below skips all
                // tracking.
                ReportExtend buildReportExtend = ((FeedUCAdView.Tracker) tracker).buildReportExtend("card");
                ImageView imageView = this.interceptView;
                // The intercept image is tracked only when the layout has one, while the cover is
                // always tracked.
                if (imageView != null) {
                    FeedPlayerUtils.trackView(imageView, ReportUtils.buildReportParamsWithBundle(((FeedUCAdView.Tracker) tracker).view.feedItem.getPageContext().getBundle(), buildReportExtend, this.trackParams));
                }
                UCAdImageView uCAdImageView = this.coverView;
                FeedPlayerUtils.trackView(uCAdImageView, ReportUtils.buildReportParamsWithBundle(((FeedUCAdView.Tracker) tracker).view.feedItem.getPageContext().getBundle(), buildReportExtend, this.trackParams));
            }
        } catch (Throwable th) {
            if (DebugConfig.isDebug()) {
                th.printStackTrace();
            }
        }
    }

    // Renders right away, or once the ad data signals that it is ready
    public final void renderWhenReady() {
        AdItemHost adItemHost = this.adInfo;
        // With no ad data or no DOM executor, render runs at once on the caller's thread.
        // Otherwise it is queued with runOnDomThread2.
        if (adItemHost == null || adItemHost.getDomExecutor() == null) {
            render();
        } else {
            this.adInfo.getDomExecutor().runOnDomThread2(new Runnable() {
                public void run() {
                    try {
                        DiscoverFeedUCAdView.this.render();
                    } catch (Throwable th) {
                        if (DebugConfig.isDebug()) {
                            th.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    public final void render() {
        try {
            AdItemHost adItemHost = this.adInfo;
            if (adItemHost != null) {
                // The shade is reset before the new title and duration are set, so state from a
                // previously bound ad does not carry over.
                this.shadeView.reset();
                this.shadeView.setTopTitleText(adItemHost.getTitle());
                this.shadeView.setBottomRightText(adItemHost.getDuration());
                this.coverView.loadImage(this.adInfo.getImageUrl(), this.adInfo);
                // The shade shows its icon only for ads where isPicAd is false.
                this.shadeView.setHasIcon(!this.adInfo.isPicAd());
            }
            FeedOverShadeView feedOverShadeView = this.shadeView;
            if (feedOverShadeView != null) {
                // postInvalidate may be called off the UI thread, which fits the DOM-thread path
                // above. With a null adInfo this is the only step taken.
                feedOverShadeView.postInvalidate();
            }
        } catch (Throwable th) {
            if (DebugConfig.isDebug()) {
                th.printStackTrace();
            }
        }
    }
}
