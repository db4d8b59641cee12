/*
 * Holds the chosen ad and bid, which are fields inherited from AdEventBase and set by the request
 * callback. It validates the creative, builds the banner view, and traces errors and losses
 * through the SDK user tracker. validateCreative has to run before loadBanner, because it fills
 * adWidth and adHeight, which the banner uses for its aspect ratio. notifyNoAd finishes the
 * listener's callback and clears the manager's view with state 3, unless the manager is released
 * or already in state 4.
 */
package app.ad.bid;

import android.content.Context;
import android.text.TextUtils;

import app.core.ads.AdConfig;
import app.ad.bid.banner.BannerAdView;
import app.ad.bid.banner.BaseAdView;
import app.ad.bid.listener.AdListener2;
import ad.event.AdEventBase;
import app.core.debug.api.config.DebugConfig;
import app.lib.stats.report.ad.util.AdStatsReporter;
import app.common.helpers.MiscUtils;
import app.ads.AdSdkManager;
import ad.weex.util.AdHelper;

import com.youku.newdetail.manager.AdManager.AdStateListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理素材上报, 以及处理UI渲染
 */
public class BidAdController extends AdEventBase {
    public Context context;
    public BaseAdView bannerView;
    /**
     * The size the banner is drawn at, which validateCreative clamps into a box 750 wide and
     * between 75 and 203 tall.
     */
    public int adWidth, adHeight;

    public BidAdController(Context context) {
        super(1433218285);
        this.context = context;
    }

    /**
     * 加载广告Banner
     */
    public final void loadBanner(AdListener2 listener) {
        try {
            if (AdConfig.DEBUG) {
                bidInfo.getCreativeWidth();
                bidInfo.getCreativeHeight();
                bidInfo.getCreativeUrl();
            }
            // The view is kept in bannerView; render loads the image asynchronously and reports
            // the outcome to listener.
            bannerView = new BannerAdView(context, this, listener, adInfo, bidInfo);
            bannerView.render();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void notifyNoAd(AdListener2 listener, int reason) {
        if (AdConfig.DEBUG) {
            String msg = "notifyNoAd: listener = " + listener + ", reason = " + reason;
        }
        if (listener != null) {
            // Any non-null listener passed here has to be an AdStateListener, or the cast throws
            // ClassCastException.
            AdStateListener stateListener = (AdStateListener) listener;
            stateListener.callback.onFinish();
            if (DebugConfig.isDebug()) {
                MiscUtils.newBuilder("onNoAd: thread = ").append(Thread.currentThread()).append(",this = ").append(stateListener.manager)
                        .toString();
            }
            // The update is skipped when the manager is released or already in state 4, so a late
            // result does not overwrite that state.
            if (!stateListener.manager.mIsRelease && stateListener.manager.getState() != 4) {
                stateListener.manager.mAdView = null;
                stateListener.manager.innerSetState(3);
            }
        }
    }

    public final void reportError() {
        HashMap<String, String> args = new HashMap<>(16);
        if (bidInfo != null) {
            args.put("width", String.valueOf(bidInfo.getCreativeWidth()));
            args.put("height", String.valueOf(bidInfo.getCreativeHeight()));
        }
        HashMap<String, String> params = new HashMap<>(16);
        // reason is always "0". The width and height args are added last, so they overwrite any
        // keys of the same name from the bid's params or extend map.
        params.put("reason", String.valueOf(0));
        if (bidInfo != null) {
            AdHelper.fillAdParams(params, bidInfo);
            if (bidInfo.getAllExtend() != null) {
                params.putAll(bidInfo.getAllExtend());
            }
        }
        params.putAll(args);
        AdSdkManager.SingletonHolder.INSTANCE.getUserTracker().traceXad(19999, "xad_error", String.valueOf(1433218285), "", params);
    }

    public final void reportLoss(String code) {
        HashMap<String, String> args = new HashMap<>(16);
        if (bidInfo != null) {
            args.put("width", String.valueOf(bidInfo.getCreativeWidth()));
            args.put("height", String.valueOf(bidInfo.getCreativeHeight()));
        }
        // Without a bid nothing is traced, whereas reportError always traces.
        if (bidInfo != null) {
            Map<String, String> map = AdStatsReporter.buildParams(bidInfo, args);
            AdSdkManager.SingletonHolder.INSTANCE.getUserTracker().traceXad(19999, "xad_loss", String.valueOf(1433218285), code, map);
        }
    }

    public final boolean validateCreative() {
        // A missing URL or a non-positive size rejects the creative, reports loss code 2001 and
        // clears both adInfo and bidInfo.
        if (TextUtils.isEmpty(bidInfo.getCreativeUrl()) || bidInfo.getCreativeWidth() <= 0 || bidInfo.getCreativeHeight() <= 0) {
            reportLoss("2001");
            adInfo = null;
            bidInfo = null;
            return false;
        }
        adWidth = bidInfo.getCreativeWidth();
        adHeight = bidInfo.getCreativeHeight();
        //检查素材的高度是否在限定的范围之内
        int heightFor750 = 750 * bidInfo.getCreativeHeight() / bidInfo.getCreativeWidth();
        if (AdConfig.DEBUG) {
            bidInfo.getCreativeUrl();
        }
        // Out-of-range creatives are still accepted: an error is traced and the display ratio is
        // forced to the nearest bound.
        if (heightFor750 > 203) {
            reportError();
            adWidth = 750;
            adHeight = 203;
        } else if (heightFor750 < 75) {
            reportError();
            adWidth = 750;
            adHeight = 75;
        }
        return true;
    }

}
