/*
 * Decides when a bottom floating ad appears during playback and reacts to its events. onData takes
 * the ad and location payload and fills the time window with the first bid, a start time and an
 * end time. onSizeChanged then checks each position against that window: it shows a
 * BottomFenmeNixView, reports a loss, or removes the view once the position leaves the window. The
 * view calls back into onShow, onClick and onClose, which track the impression, pass on the click,
 * or report a loss and pause. The enabled, started and showing flags and the tag field gate these
 * steps.
 */
package fenmenix.ui;

import android.text.TextUtils;
import android.view.ViewGroup;

import app.ads.AdSdkManager;
import ad.weex.util.AdHelper;
import app.core.ads.AdConfig;
import app.ads.config.AdOrangeConfigHolder;
import ad.paster.PlayerAdContext;
import fenmenix.detail.AdDetailView;
import fenmenix.detail.BaseFenmeNix;
import app.ad.model2.AdRequestParams;
import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.base.model.point.FenmeNixLocInfo;

import java.util.Objects;

public class FenmeNixController extends BaseFenmeNix implements FenmeNixListener {
    public FenmeNixView adView;
    public FenmeNixTimeWindow timeWindow;

    public static class FenmeNixPayload {
        public AdInfo adInfo;
        public FenmeNixLocInfo locInfo;
    }

    @Override
    public void resetState() {
        super.resetState();
        // Clearing started makes onSizeChanged ignore positions until the next onData.
        this.timeWindow.clearState();
        this.started = false;
    }

    public void releaseAdView() {
        // Clears the host's 917 mark, resets showing, and releases the current view if one exists.
        this.host.clearVisibility(917);
        this.showing = false;
        FenmeNixView fenmeNixView = this.adView;
        if (fenmeNixView != null) {
            ((AdDetailView) fenmeNixView).release();
        }
        this.adView = null;
    }

    public FenmeNixController(PlayerAdContext playerAdContext, ViewGroup viewGroup) {
        super(playerAdContext, viewGroup);
        this.timeWindow = new FenmeNixTimeWindow(playerAdContext);
    }

    public void reportAdEvent(AdInfo adInfo, BidInfo bidInfo, AdRequestParams adRequestParams, int i) {
        if (adInfo != null && bidInfo != null) {
            // The loss is reported with "201" for creative type "1" and "202" for any other type,
            // plus the given code. Nothing is sent if the ad or the bid is null.
            AdHelper.reportLoss(adInfo, bidInfo, adRequestParams, adInfo.getType(), TextUtils.equals(bidInfo.getCreativeType(), "1") ? "201" : "202", String.valueOf(i));
        }
    }

    @Override
    public void onClose(int i) {
        boolean debug = AdConfig.debug;
        FenmeNixTimeWindow fenmeNixTimeWindow = this.timeWindow;
        reportAdEvent(fenmeNixTimeWindow.adInfo, fenmeNixTimeWindow.bidInfo, this.host.playerVideoInfo, i);
        // Pausing releases the view and clears the window, so this ad is not shown again.
        onPause();
    }

    @Override
    public void onAdStart() {
        FenmeNixView fenmeNixView = this.adView;
        if (fenmeNixView != null) {
            ((AdDetailView) fenmeNixView).layoutContent();
        }
    }

    @Override
    public void onSizeChanged(int position, int i2) {
        if (this.enabled && this.started) {
            boolean shouldShow = false;
            // Example: a start of 30 and a bid duration of 15 give a window from 30 to 45, both
            // ends included; positions 30 and 45 qualify, 46 does not.
            if (this.timeWindow.bidInfo != null && position >= this.timeWindow.startTime && position <= this.timeWindow.endTime) {
                shouldShow = true;
            }
            if (shouldShow) {
                try {
                    // The ad shows only when no view is up and the scene config accepts the bid's
                    // creative type. A config lookup that throws counts as not showing.
                    if (!this.showing && AdOrangeConfigHolder.instance.getAdOrangeConfig().getSceneConfig().supportsCreativeType(this.timeWindow.bidInfo.getCreativeType())) {
                        shouldShow = true;
                    } else {
                        shouldShow = false;
                    }
                } catch (Exception unused) {
                    shouldShow = false;
                }
                if (shouldShow) {
                    boolean debug = AdConfig.debug;
                    // Any earlier view is released before the new one is built, so at most one
                    // exists.
                    releaseAdView();
                    this.host.markVisible(917);
                    this.showing = true;
                    BottomFenmeNixView bottomFenmeNixView = new BottomFenmeNixView(this.host.context, this.container, this.host.playerState, this.timeWindow.adInfo, this.timeWindow.bidInfo, this);
                    this.adView = bottomFenmeNixView;
                    bottomFenmeNixView.show();
                } else {
                    // Loss reason reported once per request: 502 when the scene config rejects the creative type.
                    int lossReason = -1;
                    try {
                        if (!this.showing) {
                            if (!AdOrangeConfigHolder.instance.getAdOrangeConfig().getSceneConfig().supportsCreativeType(this.timeWindow.bidInfo.getCreativeType())) {
                                lossReason = 502;
                            }
                            AdInfo adInfo = this.timeWindow.adInfo;
                            // tag holds the request id last reported; a null ad sends nothing.
                            if (!(adInfo == null || TextUtils.equals(this.tag, adInfo.getRequestId()))) {
                                this.tag = adInfo.getRequestId();
                                AdHelper.reportLoss(adInfo, this.timeWindow.bidInfo, this.host.playerVideoInfo, adInfo.getType(), String.valueOf(lossReason), "");
                            }
                        }
                    } catch (Exception unused2) {
                    }
                }
            } else if (this.showing) {
                // Leaving the window while a view is showing releases the view and clears the
                // window.
                onPause();
            }
        }
    }

    @Override
    public void onPause() {
        releaseAdView();
        this.timeWindow.clearState();
    }

    @Override
    public void onClick() {
        BidInfo bidInfo = this.timeWindow.bidInfo;
        AdRequestParams adRequestParams = this.host.playerVideoInfo;
        // The base class handles the click with slot 917 and the current bid.
        handleClick(917, bidInfo);
    }

    @Override
    public void onShow() {
        BidInfo bidInfo = this.timeWindow.bidInfo;
        // An impression is tracked for the current bid each time a view reports that it is shown.
        AdSdkManager.SingletonHolder.INSTANCE.getTracker().track(bidInfo, "imp", true, false);
    }

    @Override
    public void onData(Object payload) {
        if (this.enabled) {
            Objects.requireNonNull(this.timeWindow);
            // Any payload that is not a FenmeNixPayload throws here, outside the try.
            FenmeNixPayload fenmeNixPayload = (FenmeNixPayload) payload;
            FenmeNixTimeWindow timeWindow = this.timeWindow;
            AdInfo adInfo = fenmeNixPayload.adInfo;
            FenmeNixLocInfo locInfo = fenmeNixPayload.locInfo;
            try {
                timeWindow.adInfo = adInfo;
                // Only the first bid and the first time entry are used. An empty list or a null
                // field throws, is caught, and clears the window.
                timeWindow.bidInfo = adInfo.getBidInfoList().get(0);
                timeWindow.bidInfo.setType(917);
                AdHelper.reportNode("xad_node", timeWindow.adInfo, timeWindow.host.playerVideoInfo, 917, null);
                timeWindow.startTime = locInfo.getTimeList().get(0);
                timeWindow.endTime = locInfo.getTimeList().get(0).intValue() + timeWindow.bidInfo.getDuration();
                boolean debug = AdConfig.debug;
            } catch (Exception e) {
                timeWindow.clearState();
            }
            // This is set even when parsing failed, in which case the window has been cleared and
            // onSizeChanged finds nothing to match.
            this.started = true;
        }
    }
}
