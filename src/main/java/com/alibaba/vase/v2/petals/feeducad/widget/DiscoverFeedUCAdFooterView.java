/*
 * A footer strip for a feed ad card that shows the ad's source, avatar and description, and
 * handles taps on its action text and on its "more" icon. A tap on the action text reports an ad
 * click through the host FeedUCAdView and then sends a click-tracking event. A tap on the "more"
 * icon opens a dislike dialog for the host's feed item and then tracks a "more" click. Tracking
 * params come from feedCallback, cast to FeedUCAdView.Tracker, on the first click and are cached
 * in trackParams. onFinishInflate must run before bindAdInfo, because it fills the child-view
 * fields that bindAdInfo writes to.
 */
package com.alibaba.vase.v2.petals.feeducad.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.debug.api.config.DebugConfig;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.feed.player.util.FeedPlayerUtils;
import app.vip.center.ImageLoader;
import app.core.arch.report.ReportUtils;
import app.feed.ad.card.ucad.dislike.AdDislikeListener;
import app.base.ui.common.feed.ad.AdItemHost;
import app.abtest.ads.feed.card.uc.AdActionHelper;
import app.feed.ad.card.ucad.widget.FooterClickListener;

import com.alibaba.vase.v2.petals.feedadview.dialog.FeedAdDislikeDialog;
import com.alibaba.vase.v2.petals.feeducad.view.FeedUCAdView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.widget.CircleImageView;

import java.util.Map;

public class DiscoverFeedUCAdFooterView extends ConstraintLayout implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;
    public TextView actionText;
    public AdItemHost adInfo;
    public FooterHost adView;
    public CircleImageView avatarView;
    public AdActionHelper feedCallback;
    public ImageView moreImage;
    public TextView ownerText;
    public Map<String, String> trackParams;

    public interface FooterHost {
    }

    /**
     * Only the action text and the "more" icon register this listener, so the branches on their
     * ids cover every call. Taps on the footer itself go to the FooterClickListener set in
     * onFinishInflate.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.action_tv) {
            // This call is outside the try block, so the ad click is still handled even if the
            // tracking below throws.
            reportAction(true);
            try {
                if (this.trackParams == null) {
                    loadTrackParams();
                }
                AdActionHelper engine = this.feedCallback;
                // Any throwable is caught and printed only in debug builds, including one from
                // calling a method on a null feedCallback. In that case the click is simply not
                // tracked.
                FeedPlayerUtils.trackViewClickOnly(this.actionText, ReportUtils.buildReportParams(((FeedUCAdView.Tracker) engine).buildReportExtend(((FeedUCAdView.Tracker) engine).getActionType()), this.trackParams));
            } catch (Throwable th) {
                if (DebugConfig.isDebug()) {
                    th.printStackTrace();
                }
            }
        } else if (view.getId() == R.id.iv_more) {
            FooterHost footerHost = this.adView;
            // The dialog opens only when a host is set and its render view exists. The "more"
            // click below is tracked in either case.
            if (footerHost != null) {
                FeedUCAdView feedUCAdView = (FeedUCAdView) footerHost;
                if (feedUCAdView.getRenderView() != null) {
                    // The item's coordinate position is computed before the dialog is built and
                    // handed to AdDislikeListener together with the host view.
                    int entityCoordinate = DebugModule.getCoordinatePosition(feedUCAdView.feedItem);
                    Activity activity = feedUCAdView.feedItem.getPageContext().getActivity();
                    FeedAdDislikeDialog feedAdDislikeDialog = new FeedAdDislikeDialog(activity);
                    feedAdDislikeDialog.itemData = feedUCAdView.feedItem;
                    // adHolder is read from the itemData assigned on the line above, so these two
                    // assignments must stay in this order.
                    feedAdDislikeDialog.adHolder = feedAdDislikeDialog.itemData.getComponent();
                    feedAdDislikeDialog.dislikeListener = new AdDislikeListener(feedUCAdView, entityCoordinate);
                    feedAdDislikeDialog.show();
                }
            }
            try {
                if (this.trackParams == null) {
                    loadTrackParams();
                }
                AdActionHelper engine = this.feedCallback;
                // This uses the same tracking path as the action tap, but with the fixed type
                // "more" instead of the tracker's action type.
                FeedPlayerUtils.trackViewClickOnly(this.moreImage, ReportUtils.buildReportParams(((FeedUCAdView.Tracker) engine).buildReportExtend("more"), this.trackParams));
            } catch (Throwable th) {
                if (DebugConfig.isDebug()) {
                    th.printStackTrace();
                }
            }
        }
    }

    public DiscoverFeedUCAdFooterView(Context context) {
        super(context);
    }

    public DiscoverFeedUCAdFooterView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public DiscoverFeedUCAdFooterView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Every later method reads these looked-up child views, and a missing "more" icon would make
     * getLayoutParams below throw.
     */
    public void onFinishInflate() {
        super.onFinishInflate();
        this.actionText = (TextView) findViewById(R.id.action_tv);
        this.moreImage = (ImageView) findViewById(R.id.iv_more);
        this.avatarView = (CircleImageView) findViewById(R.id.ad_avatar);
        this.ownerText = (TextView) findViewById(R.id.ad_owner_tv);
        ViewGroup.LayoutParams layoutParams = this.moreImage.getLayoutParams();
        // Scale the "more" icon when the layout has to be adapted
        if (ServiceFacade.isNeedChangeLayout()) {
            int moreWidth = layoutParams.width;
            // Only positive sizes are scaled, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) are left
            // as they are. For example, a width of 48 with a scale of 1.25 becomes 60, and the int
            // cast drops any fraction.
            if (moreWidth > 0) {
                layoutParams.width = (int) (ServiceFacade.getIconScale() * ((float) moreWidth));
            }
            int moreHeight = layoutParams.height;
            if (moreHeight > 0) {
                layoutParams.height = (int) (ServiceFacade.getIconScale() * ((float) moreHeight));
            }
            this.moreImage.setLayoutParams(layoutParams);
        }
        this.actionText.setOnClickListener(this);
        this.moreImage.setOnClickListener(this);
        // A tap on the footer outside the two children goes to this listener instead of onClick.
        setOnClickListener(new FooterClickListener(this));
    }

    /**
     * With a null adInfo nothing changes, so the texts and avatar from the previous bind stay on
     * screen.
     */
    public void bindAdInfo() {
        if (this.adInfo != null) {
            this.ownerText.setText(this.adInfo.getSource());
            ImageLoader.loadImage(this.avatarView, this.adInfo.getAvatarUrl(), false);
            this.actionText.setText(this.adInfo.getDesc());
        }
    }

    /**
     * isSpecialMode is passed straight to handleAdClick, and the action tap passes true. Nothing
     * happens unless the host, its bid and its render view are all non-null.
     */
    public final void reportAction(boolean isSpecialMode) {
        FooterHost footerHost = this.adView;
        if (footerHost != null) {
            FeedUCAdView feedUCAdView = (FeedUCAdView) footerHost;
            if (feedUCAdView.bid != null && feedUCAdView.getRenderView() != null) {
                FeedPlayerUtils.handleAdClick(feedUCAdView.getRenderView().getContext(), feedUCAdView.bid, isSpecialMode, feedUCAdView.buildAdParams());
            }
        }
    }

    /**
     * trackParams stays null when feedCallback is null, so the next click tries to load it again.
     */
    public final void loadTrackParams() {
        AdActionHelper engine = this.feedCallback;
        if (engine != null) {
            this.trackParams = ((FeedUCAdView.Tracker) engine).getTrackParams();
        }
    }
}
