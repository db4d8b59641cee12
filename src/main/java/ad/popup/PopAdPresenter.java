/*
 * Drives the type 2008 pop ad during playback. Once started, the arrival of pop data allows a
 * request on the real video start. That request is gated by a config switch, a politics check, the
 * isVip, pad and ad-showing tests, a daily cap and middle-video spacing kept in PopAdPrefs. The
 * request callback fills the shared model and, when the creative qualifies, calls markFocused.
 * onSizeChanged then treats each call as a tick: it counts toward the focus time, reports focus
 * once, and auto-closes the side container after its duration. Clicks, impressions, closes and
 * resets report through AdHelper and the expose manager, and resetState releases the controller
 * and clears the model.
 */
package ad.popup;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import app.common.helpers.MiscUtils;
import app.ads.AdSdkManager;
import device.info.DeviceInfo2;
import app.core.sdk.request.AdRequestManager;
import app.ad.model2.AdRequestParams;
import app.ads.vb.AdConfig;
import app.ads.config.AdOrangeConfigHolder;
import app.ads.config.ConfigStore;
import app.ads.config.PopConfigStore;
import ad.paster.PlayerAdContext;
import fenmenix.detail.BaseAdHolder;
import fenmenix.detail.BaseFenmeNix;
import app.ad.listener.AdPlayer;
import ad.interaction.state.BidInfoCache;
import app.ad.click.AdClickProxy;
import ad.weex.util.AdHelper;

import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.request.builder.PlayerAdRequestInfo;
import com.alimm.xadsdk.request.builder.PopAdRequestInfo;
import com.youku.xadsdk.config.model.PopConfigInfo;
import com.youku.xadsdk.playerad.model.AdEvent;

import java.util.HashMap;

public class PopAdPresenter extends BaseFenmeNix implements PopAdCallback {
    public PopAdComponent model;
    public PopAdViewContract popView;
    public PopConfigStore popConfigHolder;
    /**
     * Set by markFocused once a requested creative qualifies; focus counting in onSizeChanged
     * starts only after that.
     */
    public boolean focusReady = false;
    /**
     * Counts onSizeChanged calls made after focusReady, compared against the creative's focus
     * time.
     */
    public int focusCount = 0;
    /**
     * Set when a request goes out; later real video starts return early while it stays true.
     */
    public boolean hasRequested = false;
    /**
     * Set when focus is reported, which stops any further focus counting.
     */
    public boolean focusFinished = false;
    /** Pop data arrived after start; a video start requests only then. */
    public boolean dataReceived = false;

    public PopAdPresenter(PlayerAdContext host, final ViewGroup container) {
        super(host, container);
        // Held as PopAdComponent and cast to BaseAdHolder or PopAdModel wherever its fields are
        // read.
        model = new PopAdModel(host);
    }

    /**
     * Reports the pop type as a 2008 event tied to the current bid.
     */
    @Override
    public void reportPopType(String popType, String playerDisplaySwitch) {
        HashMap popTypeData = MiscUtils.singleEntryMap("pop_type", popType);
        AdHelper.reportPopEvent(((BaseAdHolder) model).bidInfo, 2008, playerDisplaySwitch, popTypeData, null);
    }

    @Override
    public void markFocused() {
        focusReady = true;
    }

    @Override
    public void onAdEvent(AdEvent event) {
    }

    /**
     * Data is dropped before start. The payload is not kept: its arrival only opens the request
     * gate and wires this presenter as the model's callback, which the request result later uses
     * for markFocused.
     */
    @Override
    public void onData(Object data) {
        if (!started) {
            return;
        }
        dataReceived = true;
        PopAdModel popAdModel = (PopAdModel) model;
        popAdModel.callback = this;
    }

    /**
     * Checks the gates in order: config switch, politics check, the isVip, pad and ad-showing
     * tests, the daily cap, middle-video spacing, and finally the multi-instance replay check.
     */
    @Override
    public void onRealVideoStart() {
        if (!started || !dataReceived || hasRequested) {
            return;
        }
        boolean shouldRequest = false;
        // The config is loaded before each read of its fields; here the read is the global enabled
        // switch.
        ConfigStore popConfigStore = AdOrangeConfigHolder.instance.getAdOrangeConfig().getPopConfig();
        popConfigStore.load(PopConfigInfo.class);
        boolean isDisabled = !((PopConfigInfo) popConfigStore.config).getEnabled();
        if (isDisabled) {
            // A disabled switch is reported with reason ad_disabled and the current play position,
            // and no request follows.
            AdHelper.reportPlayerEvent(2008, host.playerVideoInfo, "ad_disabled",
                    host.playerControl.getCurrentPosition());
        } else if (app.ad.util2.AdHelper.isPoliticsDisabled(host.playerVideoInfo.urls)) {
            // Videos whose URLs fail the politics check are reported with code 6400 instead.
            AdHelper.reportPlayerEvent(2008, host.playerVideoInfo, "6400",
                    host.playerControl.getCurrentPosition());
        } else {
            // A retryCount of 1 or the shown flag makes isVip true; isVip, a pad device or a
            // player already showing an ad each block the request.
            boolean isVip = host.playerVideoInfo.retryCount == 1 || host.playerVideoInfo.shown;
            if (!isVip && !DeviceInfo2.InstanceHolder.instance.isPad() && !host.playerState.isPlaying()) {
                popConfigHolder = AdOrangeConfigHolder.instance.getAdOrangeConfig().getPopConfig();
                boolean isNotMiddleVideo = isNotMiddleVideo();
                if (popConfigHolder != null) {
                    if (AdConfig.DEBUG) {
                        popConfigHolder.load(PopConfigInfo.class);
                        popConfigHolder.config.getPopShowN();
                        popConfigHolder.load(PopConfigInfo.class);
                        popConfigHolder.config.getPopShowInterval();
                        popConfigHolder.load(PopConfigInfo.class);
                        popConfigHolder.config.getPopShowFrequency();
                        PopAdPrefs.getDayShowCount();
                    }

                    // the daily counters start over one day after the first show
                    long l = System.currentTimeMillis() - PopAdPrefs.getFirstShowTime();
                    // 86400000 ms is 24 hours. With a first show at 9:00, a check at 9:30 the next
                    // day gives 88,200,000, which clears both keys and both caches.
                    boolean needReset = l > 86400000L;
                    if (needReset) {
                        PopAdPrefs.removePrefKey("keyPopFirstShowTime");
                        PopAdPrefs.removePrefKey("keyPopDayShowCount");
                        PopAdPrefs.cachedDayShowCount = 0;
                        PopAdPrefs.cachedFirstShowTime = 0L;
                    }

                    int dayShowCount = PopAdPrefs.getDayShowCount();
                    popConfigHolder.load(PopConfigInfo.class);
                    // Daily cap: with a frequency of 3, a count of 3 already blocks the request.
                    if (dayShowCount >= popConfigHolder.config.getPopShowFrequency()) {
                        shouldRequest = false;
                    } else if (isNotMiddleVideo) {
                        shouldRequest = true;
                    } else {
                        // Middle videos are spaced by cachedStatus. Before cachedFlag it must
                        // reach popShowN - 1, after it popShowInterval - 1. With popShowN at 3,
                        // checks at 0 and 1 fail and the third, at 2, passes.
                        if (!PopAdPrefs.cachedFlag) {
                            popConfigHolder.load(PopConfigInfo.class);
                            shouldRequest = PopAdPrefs.cachedStatus >= popConfigHolder.config.getPopShowN() - 1;
                        } else {
                            popConfigHolder.load(PopConfigInfo.class);
                            shouldRequest = PopAdPrefs.cachedStatus >= popConfigHolder.config.getPopShowInterval() - 1;
                        }
                        // The counter grows on every middle-video check, whether it passed or not.
                        ++PopAdPrefs.cachedStatus;
                    }
                } else {
                    // Without a pop config store the caps are skipped and the request goes ahead.
                    shouldRequest = true;
                }
            } else {
                shouldRequest = false;
            }
        }

        if (shouldRequest && host != null) {
            // Only a Boolean true isMulInstanceReplay cancels the request; a missing callback, a
            // null value or another type leaves the decision as it is.
            Object isMulReplay = host.playerCallback != null ?
                    host.playerCallback.getProperty("isMulInstanceReplay") : null;
            if (isMulReplay instanceof Boolean && (Boolean) isMulReplay) {
                shouldRequest = false;
            }
        }

        if (shouldRequest) {
            // Set before sending, so a failed or empty result does not reopen the gate.
            hasRequested = true;
            long startTime = System.currentTimeMillis();
            PopAdModel popAdModel = (PopAdModel) model;
            // Monotonic start time; PopAdRequestCallback subtracts it from elapsedRealtime to
            // report request latency.
            long requestTime = SystemClock.elapsedRealtime();
            PlayerAdRequestInfo requestInfo = new PopAdRequestInfo();
            AdPlayer player = popAdModel.host.playerControl;
            if (player != null) {
                // The full-screen flag that is sent, and later reported, is the player control's
                // isAdShowing.
                boolean isFullScreen = player.isAdShowing();
                AdRequestParams videoInfo = popAdModel.host.playerVideoInfo;
                boolean isVertical = videoInfo.shown;
                // Request fields come from the video info: vid from format, session from tag,
                // video type 1 when loaded and 0 otherwise, media type from retryCount.
                requestInfo.setVid(videoInfo.format).setSessionId(popAdModel.host.playerVideoInfo.tag)
                        .setVideoType(popAdModel.host.playerVideoInfo.loaded ? 1 : 0)
                        .setMediaType(popAdModel.host.playerVideoInfo.retryCount)
                        .setFullScreen(isFullScreen).setVert(isVertical).setNeedAddCookie(true);
                AdHelper.reportRequestStart(2008, popAdModel.host.playerVideoInfo, null);
                // The callback gets the shared model and both flags so it can fill the model and
                // tag its latency report.
                AdRequestManager.Holder.INSTANCE.requestAd(2008, requestInfo,
                        new PopAdRequestCallback(popAdModel, isFullScreen, isVertical, requestTime));
            }
        }

    }

    /**
     * Asks the player callback for isMiddleVideo; without a callback the video counts as not a
     * middle video.
     */
    public final boolean isNotMiddleVideo() {
        boolean notMiddle = true;
        if (host.playerCallback != null) {
            try {
                // A null value fails on unboxing and a non-Boolean fails on the cast, so both
                // reach the catch with notMiddle still true.
                notMiddle = !(Boolean) host.playerCallback.getProperty("isMiddleVideo");
            } catch (Exception e) {
                // a missing or non-boolean property counts as not a middle video
            }
        }

        return notMiddle;
    }

    /**
     * Removes the bid from the shared BidInfoCache and clears the model state.
     */
    @Override
    public void onPause() {
        BidInfoCache.getInstance().remove(((BaseAdHolder) model).bidInfo);
        ((BaseAdHolder) model).clearState();
    }

    /**
     * Reports an interrupted pop ad with the given break type; onReset passes 4.
     */
    public final void reportBreak(String breakReason) {
        HashMap breakData = MiscUtils.singleEntryMap("type", breakReason);
        AdHelper.reportInteraction(String.valueOf(2008), "break", ((BaseAdHolder) model).bidInfo, breakData);
    }

    /**
     * Each call counts as one tick. It advances the side container's loadState and, once focus is
     * ready, focusCount.
     */
    @Override
    public void onSizeChanged(int w, int h) {
        if (popView != null) {
            PopAdController controller = (PopAdController) popView;
            // Only a side container that is still shown counts. With a side H5 duration of 5, the
            // fifth tick hides it, tracks auto_close with 2 and closes through the controller's
            // listener.
            if (controller.subContainer != null && controller.subContainer.getVisibility() != View.GONE) {
                controller.loadState++;
                try {
                    long duration = controller.bidInfo.getCreativeInfo().getSideH5CreativeInfo().getDuration();
                    if (controller.loadState >= duration) {
                        controller.subContainer.setVisibility(View.GONE);
                        controller.trackEvent("auto_close", "2");
                        controller.listener.onClose();
                    }
                } catch (Exception ex) {
                    // Missing creative info skips the auto-close for this tick, and the container
                    // stays visible.
                    ex.printStackTrace();
                }
            }
        }

        // Counting starts at markFocused and stops after the focus report.
        if (!focusFinished && focusReady) {
            if (model != null && ((BaseAdHolder) model).bidInfo != null) {
                ++focusCount;
                // Without creative info the focus time defaults to 3, so the third tick after
                // markFocused reports focus.
                int focusTime = ((BaseAdHolder) model).bidInfo.getCreativeInfo() != null
                        ? ((BaseAdHolder) model).bidInfo.getCreativeInfo().getFocusTime() : 3;
                boolean reachedFocusTarget = focusCount >= focusTime;
                if (reachedFocusTarget) {
                    host.adStateTracker.onAdFocused(2008, ((BaseAdHolder) model).adInfo);
                    focusFinished = true;
                }
            }
        }
    }

    /**
     * Reports break type 4 before resetState clears the model state, while the bid can still be
     * read.
     */
    @Override
    public void onReset() {
        reportBreak("4");
        resetState();
    }

    /**
     * Releases and drops the controller so later activity and size callbacks skip it, then clears
     * the model.
     */
    @Override
    public void resetState() {
        super.resetState();
        if (popView != null) {
            ((PopAdController) popView).release();
            popView = null;
        }
        ((BaseAdHolder) model).clearState();
    }

    @Override
    public void onDestroyState() {
    }

    /**
     * Clicks that AdClickProxy rejects for this bid do nothing. Allowed ones open the landing
     * page, then report the click source and expose a click event.
     */
    @Override
    public void onClick(String source) {
        BidInfo bidofInfo = ((BaseAdHolder) model).bidInfo;
        boolean isClickAllowed = AdClickProxy.isClickAllowed(2008, bidofInfo);
        if (!isClickAllowed) {
            return;
        }
        AdClickProxy adClickProxy = new AdClickProxy();
        adClickProxy.handleClick(host.context, host.createLandingRequest(bidofInfo.getLandingInfo(), bidofInfo));
        HashMap<String, String> clickData = new HashMap<>();
        clickData.put("source", source);
        AdHelper.reportInteraction(String.valueOf(2008), "click", ((BaseAdHolder) model).bidInfo, clickData);
        AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(bidofInfo, "click", false, false);
    }

    /** Reports the pop ad closed by the player, with the reason it gave. */
    public void reportClose(String reason) {
        HashMap<String, String> closeData = new HashMap<>();
        closeData.put("reason", reason);
        AdHelper.reportInteraction(String.valueOf(2008), "close", ((BaseAdHolder) model).bidInfo, closeData);
    }

    /**
     * Order: onPause removes the bid from the cache, resetState releases the view, then the
     * tracker is told the ad closed.
     */
    @Override
    public void onClose() {
        onPause();
        resetState();
        host.adStateTracker.onAdClosed(2008, null);
    }

    /**
     * Pauses the countdown, marks the pause with pendingFlag, and closes the main ad if it is
     * visible.
     */
    @Override
    public void onActivityPause() {
        if (popView != null) {
            PopAdController controller = (PopAdController) popView;
            if (controller.countdown != null) {
                controller.countdown.pause();
            }

            controller.pendingFlag = true;
            if (controller.mainContainer != null && controller.mainContainer.getVisibility() == View.VISIBLE) {
                controller.closeMainAd(true);
            }
        }

    }

    /**
     * Acts only after a pause set pendingFlag; the sub ad then loads when it is pending and the
     * main ad is not.
     */
    @Override
    public void onActivityResume() {

        if (popView != null) {
            PopAdController controller = (PopAdController) popView;
            if (controller.pendingFlag) {
                controller.pendingFlag = false;
                if (!controller.mainLoadPending && controller.subLoadPending) {
                    controller.loadSubAd();
                }
            }
        }

    }

    /**
     * Exposes an imp event for the current bid.
     */
    @Override
    public void onImpression() {
        AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(((BaseAdHolder) model).bidInfo, "imp", false, false);
    }
}
