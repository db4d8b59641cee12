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

/**
 * Overlay shown after playback, with a "check more" area. Tapping it opens the ad through the
 * owning card's click host.
 */
public class FeedUCAdVideoPlayOverView extends ConstraintLayout implements View.OnClickListener {
    public AdActionHelper adCallback;
    public View cardLayout;
    public View checkMoreLayout;
    public Listener listener;

    public interface Listener {
    }

    public void onClick(View view) {
        Listener listener2 = this.listener;
        if (listener2 == null) {
            return;
        }
        // The listener is cast to PlayOverListener. If its ad view has no click host, the tap does
        // nothing.
        DiscoverFeedUCAdView.ClickHost clickHost = ((PlayOverListener) listener2).adView.listener;
        if (clickHost != null) {
            ((FeedUCAdView) clickHost).openAd();
        }
    }

    public void onFinishInflate() {
        super.onFinishInflate();
        this.cardLayout = findViewById(R.id.feed_card_play_over_layout);
        TUrlImageView tUrlImageView = (TUrlImageView) findViewById(R.id.feed_play_over_cover);
        View findViewById = findViewById(R.id.feed_play_over_check_more_layout);
        this.checkMoreLayout = findViewById;
        findViewById.setOnClickListener(this);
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

    public FeedUCAdVideoPlayOverView(Context context, AttributeSet attributeSet, int i2) {
        super(context, attributeSet, i2);
    }

    /**
     * The tracker is stored before the try, so it is kept even if the tracking setup below fails.
     */
    public void bindAd(AdActionHelper tracker) {
        this.adCallback = tracker;
        try {
            Map<String, String> trackParams = ((FeedUCAdView.Tracker) tracker).getTrackParams();
            AdActionHelper tracker2 = this.adCallback;
            ReportExtend buildReportExtend = ((FeedUCAdView.Tracker) tracker2).buildReportExtend("card");
            // For example, entity coordinate 3 gives spmC "ad1003_3", and spm becomes spmAB +
            // ".ad1003_3.blackboard".
            buildReportExtend.spmC = "ad1003_" + DebugModule.getCoordinatePosition(((FeedUCAdView.Tracker) tracker2).view.feedItem);
            buildReportExtend.spm = buildReportExtend.spmAB + "." + buildReportExtend.spmC + ".blackboard";
            FeedPlayerUtils.trackView(this.checkMoreLayout, ReportUtils.buildReportParams(buildReportExtend, trackParams));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
