/*
 * A layout shown over the ad card once playback has ended, with a "check more" area whose tap
 * opens the ad. bindAd stores the tracker and registers exposure tracking on that area, using an
 * spm built from the feed item's coordinate position.
 */
package com.alibaba.vase.v2.petals.feeducad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.feed.player.util.FeedPlayerUtils;
import app.core.arch.report.ReportUtils;
import app.abtest.ads.feed.card.uc.AdActionHelper;
import app.feed.ad.card.ucad.widget.PlayOverListener;

import com.alibaba.vase.v2.petals.feeducad.view.FeedUCAdView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;

import java.util.Map;

public class FeedUCAdVideoPlayOverView extends ConstraintLayout implements View.OnClickListener {
    public AdActionHelper adCallback;
    public View cardLayout;
    public View checkMoreLayout;
    public Listener listener;

    public interface Listener {
    }

    public void onClick(View view) {
        Listener currentListener = this.listener;
        if (currentListener == null) {
            return;
        }
        // The listener is cast to PlayOverListener, and the ad opens through the ClickHost of its
        // adView. No ad opens when either the listener or that ClickHost is null.
        DiscoverFeedUCAdView.ClickHost clickHost = ((PlayOverListener) currentListener).adView.listener;
        if (clickHost != null) {
            ((FeedUCAdView) clickHost).openAd();
        }
    }

    public void onFinishInflate() {
        super.onFinishInflate();
        this.cardLayout = findViewById(R.id.feed_card_play_over_layout);
        TUrlImageView coverView = (TUrlImageView) findViewById(R.id.feed_play_over_cover);
        View checkMoreView = findViewById(R.id.feed_play_over_check_more_layout);
        this.checkMoreLayout = checkMoreView;
        // Only the check-more area takes clicks, not the rest of the overlay.
        checkMoreView.setOnClickListener(this);
    }

    public View getView() {
        return this;
    }

    public FeedUCAdVideoPlayOverView(Context context) {
        super(context);
    }

    public FeedUCAdVideoPlayOverView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FeedUCAdVideoPlayOverView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public void bindAd(AdActionHelper tracker) {
        this.adCallback = tracker;
        try {
            // Any exception in this block is printed in every build, not only in debug builds as
            // in the other views.
            Map<String, String> trackParams = ((FeedUCAdView.Tracker) tracker).getTrackParams();
            AdActionHelper storedTracker = this.adCallback;
            ReportExtend reportExtend = ((FeedUCAdView.Tracker) storedTracker).buildReportExtend("card");
            // For example, a coordinate position of 3 gives an spmC of "ad1003_3", and the spm
            // becomes spmAB + ".ad1003_3.blackboard".
            reportExtend.spmC = "ad1003_" + DebugModule.getCoordinatePosition(((FeedUCAdView.Tracker) storedTracker).view.feedItem);
            reportExtend.spm = reportExtend.spmAB + "." + reportExtend.spmC + ".blackboard";
            FeedPlayerUtils.trackView(this.checkMoreLayout, ReportUtils.buildReportParams(reportExtend, trackParams));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
