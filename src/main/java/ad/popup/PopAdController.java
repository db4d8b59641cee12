/*
 * Shows a two-part pop-up ad over a parent view: a full-width main H5 creative and an optional
 * smaller side (sub) creative, each in its own web view container. The constructor fixes
 * showDuration, show() inflates the layout and starts the main load, and the main load's finish
 * callback reveals the ad and starts a countdown. When the countdown ends, PopAdFinishListener
 * shrinks the main container, and the animation's listener loads the sub ad at its start and
 * closes the main ad at its end. The helper listener classes and the load callbacks share state
 * through the public fields.
 */
package ad.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alimm.xadsdk.base.model.BidInfo;
import com.hihonor.youku.video.R;
import com.youku.xadsdk.base.interaction.view.AdInteractionWebViewContainer;

import app.common.helpers.MiscUtils;
import app.core.ads.AdConfig;
import app.main.ad.boot.dialog.ui.CountdownTimer;
import ad.paster.PlayerAdContext;
import c.q0.g7.player.ViewPool;
import c.q0.g7.player.webview.WebViewCallback;
import ad.weex.util.AdHelper;
import app.ads.AdSdkManager;
import device.info.DeviceInfo2;

import java.util.HashMap;

/**
 * 弹窗广告呈现类，包含main和sub两个ad
 */
public class PopAdController implements PopAdViewContract {
    public AdInteractionWebViewContainer mainWebView;
    public AdInteractionWebViewContainer subWebView;
    public ViewGroup mainContainer;
    public ViewGroup subContainer;
    public BidInfo bidInfo;
    public PopAdCallback listener;
    public Context context;
    public View adView;
    public View countAndSkipContainer;
    public View closeButton;
    public ViewGroup parentView;
    public TextView countText;
    public CountdownTimer countdown;

    public int loadState = 0;
    /**
     * True until the first successful main page load; the finish callback clears it so any later
     * finish event for the main page is ignored.
     */
    public boolean mainLoadPending;
    public boolean subLoadPending;
    /**
     * Set by closeMainAd; the sub container is only made visible once this is true.
     */
    public boolean mainClosed = false;
    /**
     * Set when the sub page has loaded; PopAdAnimationListener reads it right after closing the
     * main ad.
     */
    public boolean subReady = false;
    public boolean pendingFlag = false;
    /**
     * Shared by the main and sub load-error handlers, so only the first failure of either one
     * reaches listener.reportPopType.
     */
    public boolean loadReported;
    public boolean mainVisible = false;
    public boolean subVisible = false;

    /**
     * Stays at zero or below when neither creative gives a positive duration, and show() then does
     * nothing.
     */
    public int showDuration = -1;
    /**
     * Pixel height given to the ad root in show(); PopAdFinishListener also uses it for the
     * animation pivot.
     */
    public int adHeight;

    public PopAdController(PlayerAdContext playerAdContext, ViewGroup
            viewGroup, BidInfo bidInfo, PopAdCallback callback) {
        context = playerAdContext.context;
        parentView = viewGroup;
        this.bidInfo = bidInfo;
        listener = callback;
        mainLoadPending = true;
        subLoadPending = true;
        loadReported = false;
        loadState = 0;
        showDuration = -1;
        // showTime is a string: "5" gives 5, while a non-numeric value or a missing creative
        // throws and leaves -1.
        try {
            showDuration = Integer.parseInt(this.bidInfo.getCreativeInfo().getShowTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Falls back to the H5 creative's duration only when showTime gave no positive value,
            // e.g. showTime "0" with duration 8 gives 8.
            if (showDuration <= 0) {
                showDuration = this.bidInfo.getCreativeInfo().getH5CreativeInfo().getDuration();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void show() {
        // Without a positive duration nothing is added to the parent, adView stays null and
        // release() returns at once.
        if (showDuration <= 0) {
            return;
        }
        adView = ViewPool.InstanceHolder.INSTANCE.getView(context, R.layout.xadsdk_layout_pop_ad);
        // Kept invisible until the main page finishes loading.
        adView.setVisibility(View.INVISIBLE);
        parentView.addView(adView);

        mainContainer = (ViewGroup) adView.findViewById(R.id.xadsdk_pop_ad_main_container);

        mainWebView = new AdInteractionWebViewContainer(context.getApplicationContext(), null);
        mainWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mainContainer.addView(mainWebView, 0);

        subContainer =
                (ViewGroup) adView.findViewById(R.id.xadsdk_pop_ad_sub_container);
        ViewGroup subWebviewWrapper = (ViewGroup) adView.findViewById(R.id.xadsdk_pop_ad_sub_webview);

        subWebView = new AdInteractionWebViewContainer(context.getApplicationContext(), null);
        int subWidth = (int) context.getResources().getDimension(R.dimen.xadsdk_pop_ad_sub_width);
        // The sub web view is a square whose side comes from xadsdk_pop_ad_sub_width.
        subWebView.setLayoutParams(new ViewGroup.LayoutParams(subWidth, subWidth));
        subWebviewWrapper.addView(subWebView, 0);
        closeButton = adView.findViewById(R.id.xadsdk_pop_ad_close);
        countAndSkipContainer = adView.findViewById(R.id.xadsdk_pop_ad_count_and_skip_container);
        countText = (TextView) adView.findViewById(R.id.xadsdk_pop_ad_count);
        if (AdConfig.debug) {
            StringBuilder sb = MiscUtils.newStringBuilder("show: mAdView = ");
            sb.append(adView);
            sb.toString();
        }

        // Integer math that truncates: a screen width of 1080 gives 1080 * 680 / 750 = 979.
        adHeight = context.getResources().getDisplayMetrics().widthPixels * 680 / 750;
        View rootView = adView;
        int deviceLevel = DeviceInfo2.InstanceHolder.instance.getDeviceLevel();

        // addView has already given adView layout params, so only their height is changed to
        // adHeight.
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.height = adHeight;
        rootView.setLayoutParams(layoutParams);

        // A failure while starting the main load is dropped, leaving the ad added to the parent
        // but invisible.
        try {
            loadMainAd();
        } catch (Exception ex) {

        }

    }

    @Override
    public void release() {
        // Returns when show() never added the view or release() already ran, so a second call does
        // nothing.
        if (adView == null) {
            return;
        }
        if (AdConfig.debug) {

        }
        if (mainWebView != null) {
            mainWebView.releaseWebView();
            mainWebView = null;
        }
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }

        if (subWebView != null) {
            subWebView.releaseWebView();
            // With subWebView null, a later loadSubAd call returns without loading.
            subWebView = null;
        }

        mainVisible = false;
        subVisible = false;
        // Load callbacks that fire after this see adView null and do nothing.
        parentView.removeView(adView);
        adView = null;
    }

    /** Lays the shown ad out again, e.g. after the player's size changed. */
    @Override
    public void refresh() {
        if (adView != null) {
            adView.requestLayout();
        }
    }

    public final void loadMainAd() {

        // Throws if the creative has no H5 info; show() swallows that.
        final String url = bidInfo.getCreativeInfo().getH5CreativeInfo().getUrl();
        // A tap on the main ad reports a click with position "1" and closes it with clicked true,
        // so no play_end exposure is sent.
        mainWebView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick("1");
                closeMainAd(true);
            }
        });
        final long requestDurationTime = System.currentTimeMillis();
        // The impression id is appended to the URL; requestDurationTime lets both callbacks report
        // the elapsed milliseconds.
        mainWebView.loadUrl(app.ad.util2.AdHelper.appendImpId(url, bidInfo.getImpressionId()), new WebViewCallback() {
            @Override
            public boolean shouldInterceptUrl(String url) {
                return false;
            }

            @Override
            public void onLoadFinished(String url, long loadTime) {
                // Acts only on the first finish while the ad is still attached, since release()
                // nulls adView and mainLoadPending is cleared below.
                if (adView != null && mainLoadPending) {
                    AdHelper.reportAction(2008, "content_loaded", bidInfo);
                    countText.setText(String.valueOf(showDuration));
                    // The countdown starts from showDuration in countText and calls
                    // PopAdFinishListener when it ends.
                    countdown = new CountdownTimer(countText, showDuration, new PopAdFinishListener
                            (PopAdController.this));
                    // The skip area gets its close listener only now, once the countdown it
                    // cancels exists.
                    countAndSkipContainer.setOnClickListener(new PopAdCloseListener(PopAdController
                            .this));
                    mainContainer.setVisibility(View.VISIBLE);
                    adView.setVisibility(View.VISIBLE);
                    listener.onImpression();
                    mainVisible = true;
                    countdown.start();
                    mainLoadPending = false;

                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("time", String.valueOf(System.currentTimeMillis() - requestDurationTime));
                    params.put("pop_type", "main");
                    AdHelper.reportInteraction("2008", "webview_success", bidInfo, params);
                }
            }

            @Override
            public void onLoadError(String message, int code) {
                // Only the first load error of main or sub is reported with its pop type ("1"
                // here), while every error still sends webview_fail. On failure the ad stays
                // invisible and no countdown is created, so the sub ad is never loaded.
                if (!loadReported) {
                    loadReported = true;
                    listener.reportPopType("1", "202");
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("time", String.valueOf(System.currentTimeMillis() - requestDurationTime));
                params.put("pop_type", "main");
                AdHelper.reportInteraction("2008", "webview_fail", bidInfo, params);
            }
        }, false);

    }

    /**
     * Hides the main ad and marks it closed. The tap handler calls it with clicked true and the
     * shrink animation's end calls it with false; auto_close is tracked either way, and play_end
     * is exposed only for the timed close.
     */
    public final void closeMainAd(boolean clicked) {
        trackEvent("auto_close", "1");
        if (!clicked) {
            AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(bidInfo, "play_end", false, false);
        }
        mainClosed = true;
        mainContainer.setVisibility(View.GONE);
        mainVisible = false;
    }

    /**
     * Sends an interaction report with code 2008 and a one-entry map from "source" to arg; the
     * callers here pass "1" for the main ad and "2" for the sub ad.
     */
    public final void trackEvent(String event, String arg) {
        HashMap args = MiscUtils.newHashMap("source", arg);
        AdHelper.reportInteraction(String.valueOf(2008), event, bidInfo, args);
    }

    /**
     * Called when the shrink animation starts. Returns without loading when there is no side
     * creative, the web view was released, the URL is empty or the duration is not positive. Any
     * exception is printed and dropped.
     */
    public final void loadSubAd() {
        try {
            if (bidInfo.getCreativeInfo().getSideH5CreativeInfo() == null) {
                return;
            }
            final String url = bidInfo.getCreativeInfo().getSideH5CreativeInfo().getUrl();
            if (subWebView == null || TextUtils.isEmpty(url) || bidInfo.getCreativeInfo()
                    .getSideH5CreativeInfo() == null || bidInfo.getCreativeInfo()
                    .getSideH5CreativeInfo().getDuration() <= 0) {
                return;
            }
            final long requestDurationTime = System.currentTimeMillis();
            // A tap on the sub ad reports a click with position "2" but, unlike the main ad, does
            // not close it.
            subWebView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick("2");
                }
            });
            subWebView.loadUrl(app.ad.util2.AdHelper.appendImpId(url, bidInfo.getImpressionId()), new WebViewCallback() {
                @Override
                public boolean shouldInterceptUrl(String url) {
                    return false;
                }

                @Override
                public void onLoadFinished(String url, long loadTime) {
                    // The same first-finish guard as the main load.
                    if (adView != null && subLoadPending) {
                        closeButton.setOnClickListener(new PopAdSubCloseListener(PopAdController.this));
                        subReady = true;
                        // If the shrink animation has not ended yet, PopAdAnimationListener shows
                        // the container when it does.
                        if (mainClosed) {
                            subContainer.setVisibility(View.VISIBLE);
                            subVisible = true;
                        }
                        subLoadPending = false;

                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("time", String.valueOf(System.currentTimeMillis() - requestDurationTime));
                        params.put("pop_type", "sub");
                        AdHelper.reportInteraction("2008", "webview_success", bidInfo, params);
                    }
                }

                @Override
                public void onLoadError(String message, int code) {
                    if (!loadReported) {
                        loadReported = true;
                        listener.reportPopType("2", "202");
                    }
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("time", String.valueOf(System.currentTimeMillis() - requestDurationTime));
                    params.put("pop_type", "sub");
                    AdHelper.reportInteraction("2008", "webview_fail", bidInfo, params);
                }
            }, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
