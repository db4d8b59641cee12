/*
 * Runs a paster ad whose bid can carry a side H5 page. For a template-126 bid, startAd loads that
 * page into a HalfScreenWebViewFragment. Playback progress then either opens the page beside the
 * video outside fullscreen, or, in fullscreen or VIP, hands it over as a right-side view with a
 * closing countdown. Every request to the player is an AdEvent sent to host.adStateTracker with
 * slot 7: 1001 for animation, 1002 to open or close the half view, 1003 for the full view, 1004
 * for hide and 1005 for the countdown title. Flags shared by the callbacks limit the reports and
 * view steps of an ad cycle, and onPause clears them. onData must run first, because it sets
 * started, which startAd, onAdStart and onPlayEnd require.
 */
package app.ad.halfscreen;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;

import app.common.helpers.MiscUtils;
import app.core.ads.AdConfig;
import ad.interaction.state.InteractionState;
import ad.track.AdTracker;
import ad.track.UtTracker;
import app.ad.util2.AdHelper;
import app.seltenex.util.SelteNexUtils;
import ad.paster.PlayerAdContext;
import fenmenix.detail.BaseAdHolder;
import app.ad.bid2.BasePasterPresenter;
import app.ad.bid2.BidTask;
import app.ad.bid2.PasterPresenter;
import app.ad.model2.AdRequestParams;
import c.q0.g7.player.webview.WebViewTag;
import app.core.base.toast.ToastUtil2;
import app.core.device.base.util.DeviceUtils;
import app.core.net.util.NetworkUtils;
import app.pip.state.ResponsiveIntelligence;

import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.base.model.CreativeItem;
import com.hihonor.youku.video.R;
import com.youku.xadsdk.playerad.model.AdEvent;
import com.youku.xadsdk.ui.webview.HalfScreenWebViewFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class HalfScreenAdPresenter extends BasePasterPresenter implements PasterPresenter {
    /**
     * Set on the first fullscreen progress at or after the focus time, or by onAdStart once the
     * half view has been opened; canShowFullWebView requires it.
     */
    public boolean adTimeReached;

    /**
     * Required by canShowFullWebView; onPause clears it.
     */
    public boolean webViewLoaded;
    /**
     * Set by an onAdEvent of type 1, or by progress after onAdStart; canShowHalfWebView requires
     * it.
     */
    public boolean focusSuccess;
    /**
     * Set once progress passes duration - 6 (duration 15: from progress 10). After that neither
     * the half view nor the full view opens.
     */
    public boolean showHalfWebTimeOver;
    /**
     * The BidTask returned by getAdModel; onData stores the ad info and the first bid on it.
     */
    public HalfScreenAdDefault halfScreenViewModel;
    /**
     * Created by showHalfWebView and nulled by closeHalfWebView; null means no page is loaded.
     */
    public HalfScreenWebViewFragment halfScreenWebViewFragment;

    /**
     * While true, progress sends no animation and does not try the half view, and reportWithAnim
     * does nothing. startAd clears it outside fullscreen.
     */
    public boolean finished;

    /**
     * Set by openHalfWebViewEvent; it blocks a second open and the AdTracker report in
     * reportFocusOnce.
     */
    public boolean halfWebShown;

    /**
     * Lets reportFocusEvent send only one trace per cycle, either "finish" or "break".
     */
    public boolean breakEventSent;

    /**
     * Lets reportFocusOnce send only one AdTracker focus report per cycle.
     */
    public boolean reportSent;

    /**
     * elapsedRealtime when the page URL was loaded; 0 means no page has been loaded this cycle.
     */
    public long webViewShowTime;

    /**
     * When true, it blocks both the half-view open on progress and showFullWebView; onPause clears
     * it.
     */
    public boolean adShowDone;

    /**
     * Set by onAdStart. Before that, progress past the focus time sends animation events; after
     * it, progress tries to open the half view.
     */
    public boolean playbackStopped;

    /**
     * Wall-clock ms of the last playerControl.destroy in onAdStart, used to keep destroys at least
     * 500 ms apart.
     */
    public long lastRefreshTime;

    /** The player's rect moved (multi-screen): the half view is laid out again on the next progress. */
    public boolean positionChanged;
    /**
     * Consumed on the next progress callback; the layout is requested only when positionChanged is
     * also set.
     */
    public boolean needsRefresh;

    /**
     * Starts true, so the cache toast can show once. It stays pending on Wi-Fi, and onPause
     * re-arms it.
     */
    public boolean cacheTipPending = true;

    /**
     * An empty callback handed to every fragment that showHalfWebView creates.
     */
    public WebViewTag webViewCallback = new WebViewTag() {
    };

    public HalfScreenAdPresenter(PlayerAdContext playerAdContext, ViewGroup container) {
        super(playerAdContext, container, 7);
        // The model shares the same player ad context as this presenter.
        halfScreenViewModel = new HalfScreenAdDefault(host);
    }

    @Override
    public void startAd(int i) {
        // started is set only by onData, so nothing starts before ad data has arrived.
        if (enabled && started) {
            super.startAd(i);

            // Stays null when the list has no entry at index i (size 2, i = 2), and null is then
            // passed to isTemplate126.
            BidInfo currentBid = null;
            if (AdHelper.hasBidInfoList(getAdInfo())) {
                List<BidInfo> bidInfoList = getAdInfo().getBidInfoList();
                if (bidInfoList.size() > i) {
                    currentBid = bidInfoList.get(i);
                }
            }

            if (AdHelper.isTemplate126(currentBid)) {
                if (!isFullscreenOrVip()) {
                    // Outside fullscreen the page loads only if the host context is not an invalid
                    // Activity; otherwise a break with reason "13" is reported. In fullscreen the
                    // page loads without the animation event.
                    if (!(host.context instanceof Activity && DeviceUtils.isActivityInvalid((Activity) host.context))) {
                        // Clearing finished lets later progress callbacks drive animation;
                        // video_mode 1 is sent at once with duration 0.
                        finished = false;
                        sendAnimEvent(1, 0);
                        showHalfWebView(currentBid);
                    } else {
                        reportBreakEvent("13");
                    }
                } else {
                    showHalfWebView(currentBid);
                }
            }

            if (currentBid != null) {
                // Publishes the chosen bid's index to the shared interaction state.
                InteractionState.pendingCount = currentBid.getIndex();
            }

            boolean isResourceLoading = host.playerVideoInfo != null ? host.playerVideoInfo.loaded : false;
            // Shows the cache toast at most once per cycle, only when video info is loaded and
            // Wi-Fi is not connected.
            if (isResourceLoading && cacheTipPending) {
                String tag = ToastUtil2.tag;
                if (!NetworkUtils.isWifiConnected()) {
                    cacheTipPending = false;
                    SelteNexUtils.showToast(host.context, host.context.getResources().getString(R.string.xadsdk_cache_tips), 1);
                }
            }
        }
    }

    @Override
    public BidTask getAdModel() {
        return halfScreenViewModel;
    }

    @Override
    public void onProgressChanged(int totalProgress, int currentProgress) {
        // A pending relayout runs on the next progress tick, before the template check.
        if (needsRefresh) {
            needsRefresh = false;
            if (positionChanged && halfScreenWebViewFragment != null && halfScreenWebViewFragment.getView() != null) {
                halfScreenWebViewFragment.getView().requestLayout();
            }
            positionChanged = false;
        }
        // Any exception in the body is swallowed, so a bid without creative info ends the call
        // quietly.
        try {
            if (AdHelper.isTemplate126(getCurrentBid())) {
                boolean debug = AdConfig.debug;

                if (currentProgress > getCurrentBid().getCreativeInfo().getDuration() - 6) {
                    showHalfWebTimeOver = true;
                }

                if (host != null &&
                        host.playerControl != null &&
                        getCurrentBid() != null &&
                        getCurrentBid().getCreativeInfo() != null) {
                    // This branch always returns, so the full view and the countdown run only in
                    // fullscreen or VIP.
                    if (!isFullscreenOrVip()) {
                        if (!finished) {
                            if (!playbackStopped) {
                                // Until onAdStart, every tick at or after the focus time sends a
                                // 600 ms animation with video_mode 0.
                                if (currentProgress >= getCurrentBid().getCreativeInfo().getFocusTime()) {
                                    sendAnimEvent(0, 600);//0.6s
                                }
                            } else {
                                // canShowHalfWebView turns false once openHalfWebViewEvent sets
                                // halfWebShown, so the page opens only once.
                                focusSuccess = true;
                                if (!adShowDone && canShowHalfWebView() && canShowAd()) {
                                    openHalfWebViewEvent();
                                }
                            }
                        }
                        return;
                    }

                    // Tried once per cycle: if canShowFullWebView fails at this tick, this path
                    // does not try again.
                    if (!adTimeReached && currentProgress >= getCurrentBid().getCreativeInfo().getFocusTime()) {
                        adTimeReached = true;
                        showFullWebView();
                    }

                    // 广告结束前的倒计时标题
                    if (currentProgress >= getCurrentBid().getCreativeInfo().getDuration() - 6 - 1
                            && currentProgress <= getCurrentBid().getCreativeInfo().getDuration() - 2) {
                        // With duration 15 this runs for progress 8 to 13 and shows 5 down to 0;
                        // the hide event fires at 13, when it shows 0.
                        showCountdownTitle(getCurrentBid().getCreativeInfo().getDuration() - currentProgress - 2);
                        if (currentProgress == getCurrentBid().getCreativeInfo().getDuration() - 2) {
                            sendHideEvent();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The exception is only read in debug builds and is then discarded.
            if (AdConfig.debug) {
                e.toString();
            }
        }
    }

    /**
     * When the player is muted, the page is closed and a break with reason "14" is reported. That
     * report can still go out because halfWebShown is set only afterwards. When not muted, event
     * 1002 carries state 1 and the fragment.
     */
    public final void openHalfWebViewEvent() {
        if (host != null && host.playerControl != null) {
            boolean isMuted = host.playerControl.isMuted();
            boolean debug = AdConfig.debug;
            if (isMuted) {
                reportFocusOnce(getCurrentBid(), "break", "14");
            } else {
                HashMap<String, Object> map = new HashMap<>(16);
                map.put("state", 1);
                map.put("view", halfScreenWebViewFragment);
                AdEvent adEvent = new AdEvent(1002, map);
                host.adStateTracker.onAdEvent(7, adEvent);
            }
            halfWebShown = true;

        }

    }

    /**
     * 上报中断
     */
    public final void reportBreakEvent(String reason) {
        // Runs both paths: reportFocusOnce, only when no web view is attached, and reportWithAnim,
        // only while not finished, which also resets the video mode at once.
        reportFocusOnce(getCurrentBid(), "break", reason);
        reportWithAnim(getCurrentBid(), "break", reason, 0);
    }

    /**
     * Does nothing once finished. Otherwise it sends an animation with the given duration, then
     * the trace, which breakEventSent limits to once.
     */
    public final void reportWithAnim(BidInfo currentBidInfo, String event, String reason, int animDuration) {
        if (!finished) {
            sendAnimEvent(0, animDuration);
            reportFocusEvent(currentBidInfo, event, reason);
        }
    }

    /**
     * Skipped entirely while the fragment's web view is attached. closeHalfWebView sends the
     * state-0 event even when there is no fragment.
     */
    public final void reportFocusOnce(BidInfo currentBidInfo, String event, String reason) {
        boolean hasOpenWeb = halfScreenWebViewFragment != null && halfScreenWebViewFragment.webViewAttached;
        if (!hasOpenWeb) {
            closeHalfWebView();//先关闭webview
            // webViewShowTime stays 0 until showHalfWebView loads a URL, so the duration is then
            // 0.
            long stayDuration = webViewShowTime > 0 ? SystemClock.elapsedRealtime() - webViewShowTime : 0;
            if (!halfWebShown && !reportSent) {
                reportSent = true;
                AdTracker.reportFocus(currentBidInfo, host.playerVideoInfo,
                        7, event, reason, stayDuration);
            }
        }
    }

    /**
     * breakEventSent is set even when the bid is null, so a null bid uses up the cycle's only
     * trace.
     */
    public final void reportFocusEvent(BidInfo currentBidInfo, String event, String reason) {

        if (!breakEventSent) {
            breakEventSent = true;
            AdRequestParams adRequestParams = host.playerVideoInfo;
            if (currentBidInfo != null) {

                Map<String, String> map = new HashMap<>();
                // Ad params go in first, then common params, then break_type, then the bid's
                // extend entries. With putAll, an extend key overwrites an earlier key of the same
                // name.
                ad.weex.util.AdHelper.fillAdParams(map, currentBidInfo);

                AdTracker.fillCommonParams(map, adRequestParams, currentBidInfo);
                if (TextUtils.equals(event, "break")) {
                    map.put("break_type", reason);
                }


                if (currentBidInfo.getAllExtend() != null) {
                    map.putAll(currentBidInfo.getAllExtend());
                }

                // 埋点上报
                UtTracker.getInstance().sendTrace("xad_focus_player", String.valueOf(7), event, map);
            }
        }
    }

    /**
     * 半容器广告是否可以显示在全屏
     */
    public final boolean canShowFullWebView() {
        if (AdConfig.debug)
            MiscUtils.newBuilder("canShowFullWebView 横屏状态下展示webview的判断条件，mHalfScreenWebViewFragment =")
                    .append(halfScreenWebViewFragment).append("mIsReachedShowAdTime= ").append(adTimeReached)
                    .append("---mIsWebViewLoaded=").append(webViewLoaded).toString();
        // Needs a loaded fragment, the focus time reached, webViewLoaded, and a device allowed to
        // show ads.
        return halfScreenWebViewFragment != null && halfScreenWebViewFragment.isLoaded && adTimeReached && webViewLoaded && canShowAd();
    }

    public final boolean canShowHalfWebView() {
        if (AdConfig.debug)
            MiscUtils.newBuilder("canShowHalfWebView mHalfScreenWebViewFragment= ").append(halfScreenWebViewFragment)
                    .append("mIsFocusSuccess").append(focusSuccess).append("mIsShowHalfWebTimeOver")
                    .append(showHalfWebTimeOver).toString();
        // Needs a loaded fragment and focus success; it fails once past duration - 6 or after the
        // page has been opened.
        return halfScreenWebViewFragment != null && halfScreenWebViewFragment.isLoaded && focusSuccess
                && !showHalfWebTimeOver && !halfWebShown;
    }

    /**
     * The duration is in ms. Callers pass mode 1 with 0 at start, and mode 0 with 600 or 0
     * otherwise.
     */
    public final void sendAnimEvent(int mode, int duration) {
        boolean debug = AdConfig.debug;
        Map<String, Object> map = new HashMap<String, Object>(16);
        map.put("video_mode", mode);
        map.put("anim_duration", duration);
        AdEvent adEvent = new AdEvent(1001, map);
        host.adStateTracker.onAdEvent(7, adEvent);
    }

    public final boolean canShowAd() {
        // False on ultra-low devices or when responsive mode is supported.
        return !ad.weex.util.AdHelper.isUltraLowDevice() && !ResponsiveIntelligence.isResponsiveSupported();
    }

    public final void showHalfWebView(BidInfo bidInfo) {
        // Any exception, such as a bid without creative info, is swallowed and leaves
        // webViewShowTime unchanged.
        try {
            CreativeItem sideH5CreativeInfo = bidInfo.getCreativeInfo().getSideH5CreativeInfo();
            // Without a side H5 URL, a break with reason "12" is reported instead of loading.
            if (sideH5CreativeInfo != null && !TextUtils.isEmpty(sideH5CreativeInfo.getUrl())) {
                halfScreenWebViewFragment = new HalfScreenWebViewFragment();
                halfScreenWebViewFragment.bidInfo = bidInfo;
                halfScreenWebViewFragment.callback = webViewCallback;
                halfScreenWebViewFragment.loadUrl(host.context, sideH5CreativeInfo.getUrl());
                // The timestamp taken here is the start of the stay duration that reportFocusOnce
                // reports.
                webViewShowTime = SystemClock.elapsedRealtime();
            } else {
                reportFocusOnce(getCurrentBid(), "break", "12");
            }
        } catch (Exception e) {
        }
    }

    public final void closeHalfWebView() {
        boolean debug = AdConfig.debug;
        if (halfScreenWebViewFragment != null) {
            halfScreenWebViewFragment.webViewContainer.destroy();
            halfScreenWebViewFragment = null;
        }
        Map<String, Object> map = new HashMap<String, Object>(16);
        map.put("state", 0);//关闭
        AdEvent adEvent = new AdEvent(1002, map);
        host.adStateTracker.onAdEvent(7, adEvent);
    }

    public final void sendHideEvent() {
        boolean debug = AdConfig.debug;
        AdEvent adEvent = new AdEvent(1004, null);
        host.adStateTracker.onAdEvent(7, adEvent);
    }

    public final void showCountdownTitle(int time) {
        boolean debug = AdConfig.debug;
        if (canShowFullWebView()) {
            // The time is always 0 to 5, so span 0 to 1 colours exactly that digit red; 5 gives a
            // red "5" followed by the text.
            String title = MiscUtils.concat(time, "即将关闭页面");
            SpannableString spannableString = new SpannableString(title);

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
            spannableString.setSpan(foregroundColorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Map<String, Object> map = new HashMap<String, Object>(16);
            map.put("title", spannableString);
            AdEvent adEvent = new AdEvent(1005, map);
            host.adStateTracker.onAdEvent(7, adEvent);
        }
    }

    public final void showFullWebView() {
        boolean debug = AdConfig.debug;
        // Event 1003 gives a right-side view 195 wide with an opaque grey background (ARGB
        // 0xff666666) and default close text.
        if (canShowFullWebView() && !showHalfWebTimeOver && !adShowDone) {
            Map<String, Object> map = new HashMap<>(16);
            map.put("rightWidth", 195);
            map.put("rightView", halfScreenWebViewFragment);
            map.put("backgroundImg",
                    "https://gw.alicdn.com/imgextra/i4/O1CN01xQqGdJ1QcDIn6MFst_!!6000000001996-2-tps-1334-750.png");
            map.put("backgroundColor", 0xff666666);
            map.put("defaultCloseText", "关闭页面");
            AdEvent adEvent = new AdEvent(1003, map);
            host.adStateTracker.onAdEvent(7, adEvent);

        }
    }

    @Override
    public void onAdStart() {
        if (enabled && started) {
            // From here on, progress tries to open the half view instead of sending animations.
            playbackStopped = true;
            if (AdConfig.debug) {
                android.util.Log.d("HalfScreenAdPresenter", "onAdStart: adShowing=" + host.playerControl.isAdShowing());
            }

            // Only fullscreen or VIP is handled here; a non-126 bid just marks the cycle finished.
            if (isFullscreenOrVip()) {
                if (AdHelper.isTemplate126(getCurrentBid())) {
                    // Closes the half view unless the fragment's web view is attached.
                    if (!(halfScreenWebViewFragment != null && halfScreenWebViewFragment.webViewAttached)) {
                        Map<String, Object> map = new HashMap<>(16);
                        map.put("state", 0);
                        AdEvent adEvent = new AdEvent(1002, map);
                        host.adStateTracker.onAdEvent(7, adEvent);
                    }
                    reportWithAnim(getCurrentBid(), "break", "13", 0);
                    // When the device may not show ads, the player control is destroyed, at most
                    // once per 500 ms of wall-clock time. Otherwise, if the page was already
                    // opened outside fullscreen, the full view is shown at once.
                    if (!canShowAd()) {
                        // 500ms 内不重复调用
                        if (host != null && host.playerControl != null) {
                            if (System.currentTimeMillis() - lastRefreshTime > 500) {
                                host.playerControl.destroy();
                                lastRefreshTime = System.currentTimeMillis();
                            }
                        }
                    } else if (halfWebShown) {
                        if (!adTimeReached) {
                            adTimeReached = true;
                        }
                        showFullWebView();
                    }
                } else {
                    finished = true;
                }
            }
            super.onAdStart();
        }
    }

    @Override
    public void onPlayEnd(int player) {
        if (enabled && started) {
            // A page whose click has been tracked stays open.
            if (halfScreenWebViewFragment != null && !halfScreenWebViewFragment.clickTracked) {
                closeHalfWebView();
            }
            if (AdHelper.isTemplate126(getCurrentBid())) {
                sendAnimEvent(0, 0);
                sendHideEvent();
            }
            super.onPlayEnd(player);
        }
    }

    @Override
    public void destroy() {
        // For template 126, a break with reason "1" and a hide go out before the generic report
        // with reason "1" and the reset.
        if (AdHelper.isTemplate126(getCurrentBid())) {
            reportBreakEvent("1");
            sendHideEvent();
        }
        reportEvent("1", null);
        // Releases the view only when one has been created.
        if (view != null) {
            getView().release();
        }
        resetState();
    }

    @Override
    public void onReset() {
        // A break with reason "2" is reported before the page closes, so reportFocusOnce still
        // sees the fragment's attach state.
        if (AdHelper.isTemplate126(getCurrentBid())) {
            reportBreakEvent("2");
        }
        if (halfScreenWebViewFragment != null) {
            closeHalfWebView();
            // Hide is sent only when the player is still showing an ad.
            if (host.playerControl != null && host.playerControl.isAdShowing()) {
                sendHideEvent();
            }
        }
        if (!loginReported) {
            reportEvent("2", null);
        }
        resetState();
    }

    @Override
    public void onAdEvent(AdEvent adEvent) {
        // Type 1 finishes the cycle and opens the page outside fullscreen if allowed. The "finish"
        // trace is skipped if a break trace already went out, because both share breakEventSent.
        if (adEvent.getType() == 1) {
            finished = true;
            boolean debug = AdConfig.debug;
            focusSuccess = true;
            if (canShowHalfWebView() && !isFullscreenOrVip()) {
                openHalfWebViewEvent();
            }
            reportFocusEvent(getCurrentBid(), "finish", "");
        } else if (adEvent.getType() == 2) {
            // Type 2 reports a break with reason "13" and hides the template-126 view.
            if (AdHelper.isTemplate126(getCurrentBid())) {
                reportBreakEvent("13");
                sendHideEvent();
            }
        }
    }

    @Override
    public void onData(Object data) {
        // When disabled, started stays false, so the other callbacks do nothing.
        if (!enabled) {
            return;
        }
        Objects.requireNonNull(halfScreenViewModel);
        boolean debug = AdConfig.debug;
        BaseAdHolder holder = halfScreenViewModel;
        AdInfo adInfo = (AdInfo) data;
        if (AdHelper.hasBidInfoList(adInfo)) {
            holder.adInfo = adInfo;
            // The list is read while locked on adInfo, and its first bid becomes the holder's
            // current bid.
            synchronized (adInfo) {
                List<BidInfo> bidInfoList = adInfo.getBidInfoList();
                holder.bidInfo = bidInfoList.get(0);
                AdInfo holderAdInfo = holder.adInfo;
                // 同步每个竞价的广告类型
                if (holderAdInfo != null && holderAdInfo.getBidInfoList() != null && holder.adInfo.getBidInfoList().size() > 0) {
                    int size = holder.adInfo.getBidInfoList().size();
                    for (int i = 0; i < size; i++) {
                        try {
                            holder.adInfo.getBidInfoList().get(i).setType(adInfo.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Set even when there is no bid list; startAd then finds a null bid.
        started = true;
    }

    @Override
    public void onError(int position, int what) {
        if (AdHelper.isTemplate126(getCurrentBid())) {
            // Reports a break with reason "4" before the base error handling runs.
            reportBreakEvent("4");
        }
        super.onError(position, what);
    }

    @Override
    public void onPause() {
        super.onPause();
        boolean debug = AdConfig.debug;
        // Checked before finished is cleared, so only an unfinished cycle resets the video mode.
        if (!finished) {
            sendAnimEvent(0, 0);
        }

        // Re-arms every per-cycle flag so the next ad can show and report again; the fragment and
        // started are left unchanged.
        cacheTipPending = true;
        finished = false;
        focusSuccess = false;
        halfWebShown = false;
        showHalfWebTimeOver = false;
        breakEventSent = false;
        reportSent = false;
        adShowDone = false;
        adTimeReached = false;
        webViewLoaded = false;
        playbackStopped = false;
        webViewShowTime = 0;
    }

    @Override
    public void onActivityPause() {
        if (AdHelper.isTemplate126(getCurrentBid())) {
            // Only reportWithAnim runs, with reason "0": no AdTracker focus report is sent and the
            // page is not closed.
            reportWithAnim(getCurrentBid(), "break", "0", 0);
        }
    }
}
