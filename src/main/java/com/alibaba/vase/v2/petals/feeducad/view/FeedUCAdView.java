/*
 * Renders a feed ad card from an inflated layout that holds an ad view, a footer view and a cover
 * image. bindItem sets the cover's aspect ratio and corner radius. bindAdData stores the item, its
 * FeedItemValue and bid in fields, attaches ad parameters to the root view as a keyed tag, and
 * wires both child views to this view and to one shared action helper. That helper reads the bid,
 * component, item value and feed item fields each time it is called, so it follows the most recent
 * bind. setMuted switches between the play-over panel with shade and the plain cover.
 */
package com.alibaba.vase.v2.petals.feeducad.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.abtest.ads.feed.card.uc.AdActionHelper;
import app.base.ui.common.feed.ad.AdItemHost;
import app.feed.ad.card.ucad.widget.PlayOverListener;
import app.vase.stats.report.item.click.AdStatsReporter;
import app.feed.player.util.FeedPlayerUtils;
import app.feed.util2.FeedUtils;
import app.core.onefeed.report.PowerManager2;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.log3.ViewUtils;
import app.core.frame.task.AdPlayParams;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.feeducad.contract.FeedUCAdContract$View;
import com.alibaba.vase.v2.petals.feeducad.contract.FeedUCAdContract$Presenter;
import com.alibaba.vase.v2.petals.feeducad.widget.DiscoverFeedUCAdFooterView;
import com.alibaba.vase.v2.petals.feeducad.widget.DiscoverFeedUCAdView;
import com.alibaba.vase.v2.petals.feeducad.widget.FeedUCAdVideoPlayOverView;
import com.hihonor.youku.video.R;
import com.youku.android.ykadsdk.dto.BidDTO;
import com.youku.arch.pom.item.property.bid.ContentDTO;
import com.youku.arch.pom.item.property.bid.NativeDTO;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.AbsView;
import com.youku.feed2.utils.FeedUCAdUtils;
import com.youku.onefeed.widget.FeedOverShadeView;

import java.util.HashMap;
import java.util.Map;

/**
 * Fields are public and set mainly by bindAdData; the child views find this object through their
 * listener and adView fields.
 */
public class FeedUCAdView extends AbsView<FeedUCAdContract$Presenter> implements FeedUCAdContract$View<FeedUCAdContract$Presenter>, DiscoverFeedUCAdView.ClickHost, DiscoverFeedUCAdFooterView.FooterHost, View.OnAttachStateChangeListener {
    public DiscoverFeedUCAdFooterView footerView;
    public DiscoverFeedUCAdView adView;
    public View coverView;
    /**
     * itemValue and bid keep their previous values when bindAdData gets a null item or an item
     * without a FeedItemValue.
     */
    public FeedItemValue itemValue;
    public BidDTO bid;
    public ComponentItem feedItem;
    public AdActionHelper actionHelper;
    public ModuleComponent component;

    public FeedUCAdView(View view) {
        super(view);
        adView = (DiscoverFeedUCAdView) view.findViewById(R.id.uc_ad_view);
        footerView = (DiscoverFeedUCAdFooterView) view.findViewById(R.id.uc_ad_footer_view);
        coverView = adView.findViewById(R.id.feed_ad_cover);
        // Scales only a fixed positive footer height, so MATCH_PARENT (-1) and WRAP_CONTENT (-2)
        // are left alone; for example 40 px with a factor of 1.25 becomes 50 px.
        ViewGroup.LayoutParams layoutParams = footerView.getLayoutParams();
        if (layoutParams.height > 0 && ServiceFacade.isScaleEnabled()) {
            layoutParams.height = (int) (layoutParams.height * ServiceFacade.getScaleFactor());
            footerView.setLayoutParams(layoutParams);
        }
    }

    public final boolean aspectRatioEnabled() {
        return true;
    }

    /**
     * Width to height of 75:42, so a 750 px wide cover is laid out 420 px tall.
     */
    public final String getAspectRatio() {
        return "75:42";
    }

    @Override
    public void bindItem(ComponentItem item) {
        if (aspectRatioEnabled()) {
            // The cover must sit in a ConstraintLayout for this cast and for dimensionRatio to
            // take effect.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) coverView.getLayoutParams();
            lp.dimensionRatio = getAspectRatio();
            coverView.setLayoutParams(lp);
            // Rounds the ad view's corners by 7 dp, converted to pixels for the current display.
            ViewUtils.setRadius(adView, ViewUtils.dpToPx(getRenderView().getContext(), 7));
        }
    }

    @Override
    public void bindAdData(ComponentItem item, AdItemHost itemHost, AdPlayParams params) {
        if (item != null) {
            feedItem = item;
            component = item.getComponent();
            this.itemValue = AdStatsReporter.getFeedItemValue(feedItem);
            if (itemValue != null) {
                bid = itemValue.bid;
            }
        }
        long nanoTime = System.nanoTime();

        // The tag is set only when the bid has native data, because vurl is read from it.
        if (itemValue != null && itemValue.bid != null && itemValue.bid.mNative != null) {
            BidDTO bid = itemValue.bid;
            Map<String, Object> adParams = new HashMap<>();
            adParams.put("vurl", bid.mNative.vurl);
            adParams.put("adId", bid.adid);
            adParams.put("bid", bid);
            // Sets the plain tag, then stores the vurl, adId and bid map under key -100001 on the
            // root view.
            getRenderView().setTag(-100001);
            getRenderView().setTag(-100001, adParams);
        }

        // The ad view and the footer get the same helper instance, because getActionHelper caches
        // it.
        adView.listener = this;
        AdActionHelper adViewHelper = getActionHelper();
        adView.adInfo = itemHost;
        adView.adCallback = adViewHelper;
        adView.bindCover();
        adView.renderWhenReady();
        footerView.adView = this;
        AdActionHelper footerHelper = getActionHelper();
        footerView.adInfo = itemHost;
        footerView.feedCallback = footerHelper;
        footerView.bindAdInfo();
        long max = (System.nanoTime() - nanoTime) / 1000;
    }

    @Override
    public ViewGroup getPlayerContainer() {
        return adView != null ? adView.getContainerView() : null;
    }

    /**
     * Creates the helper lazily on first use and returns that same instance on later calls.
     */
    public final AdActionHelper getActionHelper() {
        if (actionHelper == null) {
            actionHelper = new Tracker() {
                @Override
                public String getActionType() {
                    // Without a bid or a render view the action type is the empty string.
                    if (bid != null && getRenderView() != null) {
                        getRenderView().getContext();
                        FeedUCAdUtils.BidADActionTypeEnum actionType = FeedPlayerUtils.getActionType(bid.mNative);
                        // DOWNLOAD maps to "download", OPEN_H5 to "learnmore", and any other type
                        // to "bidAction".
                        return actionType == FeedUCAdUtils.BidADActionTypeEnum.DOWNLOAD ? "download" : actionType == FeedUCAdUtils.BidADActionTypeEnum.OPEN_H5 ? "learnmore" : "bidAction";
                    }
                    return "";
                }

                @Override
                public Map<String, String> getTrackParams() {
                    Map<String, String> trackMap = PowerManager2.buildTrackParams(FeedUtils.getVidAt(component, 0), FeedUtils.getComponentTag(component));
                    if (bid != null) {
                        // The cast requires buildTrackParams to return a HashMap; ad_id and
                        // ad_dsp_src are added to that same map, which is then returned.
                        HashMap<String, String> trackHashMap = (HashMap<String, String>) trackMap;
                        trackHashMap.put("ad_id", bid.adid);
                        NativeDTO aNative = bid.mNative;
                        if (aNative != null) {
                            ContentDTO content = aNative.content;
                            if (content != null) trackHashMap.put("ad_dsp_src", content.dsp);
                        }
                    }
                    return trackMap;
                }

                @Override
                public ReportExtend buildReportExtend(String moduleName) {
                    // Uses the item value and feed item from the latest bind, with the caller's
                    // module name in both module slots.
                    return PowerManager2.buildReportExtend(itemValue, DebugModule.getCoordinatePosition(feedItem), moduleName, null, moduleName);
                }
            };
        }
        return actionHelper;
    }

    /** The card's action helper; view is the card it reports for. */
    public abstract class Tracker implements AdActionHelper {
        public final FeedUCAdView view = FeedUCAdView.this;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        // Forwards to the presenter, whose attach and detach handlers are empty.
        mPresenter.onViewAttachedToWindow(view);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        mPresenter.onViewDetachedFromWindow(view);
    }

    public void openAd() {
        // Clicks are ignored until a bid has been bound and a render view exists.
        if (bid == null || getRenderView() == null) {
            return;
        }

        FeedPlayerUtils.handleAdClick(getRenderView().getContext(), bid, false, buildAdParams());
    }


    @Override
    public void updatePlayProgress(int progress) {
        adView.setTitleFontSize(progress);
    }

    @Override
    public void setMuted(boolean muted) {
        if (adView != null) {
            if (muted) {
                // The play-over panel is inflated from its stub only the first time and then
                // reused.
                if (adView.playOverView == null) {
                    adView.playOverView = (FeedUCAdVideoPlayOverView) adView.playOverStub.inflate();
                }
                // Binds the ad callback again and sets a new listener on each show, so the panel
                // uses the ad view's current callback.
                if (adView.playOverView != null) {
                    adView.playOverView.bindAd(adView.adCallback);
                    adView.playOverView.listener = new PlayOverListener(adView);
                }
                DebugModule.showView(adView.playOverView);
                adView.shadeView.showShade();
                DebugModule.hideView(adView.coverView);
            } else {
                DebugModule.hideView(adView.playOverView);
                FeedOverShadeView shadeView = adView.shadeView;
                // Hides the shade only when it is showing, which avoids needless redraws.
                if (shadeView.mShadeShown) {
                    shadeView.mShadeShown = false;
                    shadeView.invalidate();
                }
                DebugModule.showView(adView.coverView);
            }
        }
    }

    /**
     * Returns "" when the item has no ad extra JSON or the key is missing.
     */
    public final String getExtendValue(String key) {
        JSONObject json = AdStatsReporter.getAdExtra(feedItem);
        if (json != null && json.containsKey(key)) {
            return json.getString(key);
        }
        return "";
    }

    public final Map<String, String> buildAdParams() {
        Map<String, String> adParams = new HashMap<>();
        adParams.put("sid", getExtendValue("id"));
        adParams.put("searchId", getExtendValue("bidid"));

        // Measured sizes are in pixels and are 0 until the root view has been measured, for
        // example "0" for a click before the first layout.
        adParams.put("adWidth", String.valueOf(getRenderView().getMeasuredWidth()));
        adParams.put("adHeight", String.valueOf(getRenderView().getMeasuredHeight()));
        return adParams;
    }

    @Override
    public void removeAdView() {
        if (null != adView) {
            DebugModule.showView(adView.coverView);
        }
    }
}
