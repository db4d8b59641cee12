/*
 * Drives a paster ad slot through its life: startAd picks the bid for the given index, sends its
 * impression and fills the PasterView, onPlayProgress redraws the countdowns and fires timed
 * playing monitors, and onPlayEnd, onSkip, onError, onRealVideoStart and destroy report the
 * outcome and tear state down. Subclasses supply the BidTask through getAdModel, and its bidInfo
 * is the current bid that every method here reads or writes. getView creates the view lazily and
 * caches it, and presenter and view reference each other. onPause is the common reset step that
 * resetState and most of the ending callbacks go through.
 */
package app.ad.bid2;

import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alimm.xadsdk.base.model.AdCreativeInfo;
import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.base.model.MonitorInfo;
import com.hihonor.youku.video.R;
import com.youku.detail.constant.PageMode;
import com.youku.usercenter.passport.api.Passport;
import com.youku.xadsdk.config.model.MidConfigInfo;
import com.youku.xadsdk.config.model.PreConfigInfo;
import com.youku.xadsdk.playerad.model.VipErrorInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.base.stats.ad.internal.helper.AdStatsReporter;
import app.common.helpers.MiscUtils;
import ad.weex.util.AdHelper;
import app.core.ads.AdConfig;
import app.ads.config.AdOrangeConfigHolder;
import app.ads.config.ConfigStore;
import ad.interaction.state.BidInfoCache;
import app.ad.click.AdClickProxy;
import ad.interaction.view.GestureInteractionHandler;
import ad.interaction.view.InteractionController;
import ad.interaction.view.InteractionUtils;
import ad.track.AdTracker;
import ad.paster.PlayerAdContext;
import app.ad.listener.AdPlayer;
import fenmenix.detail.BaseAdHolder;
import app.seltenex.util.SelteNexUtils;
import app.main.base.common.device.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.framework.activity.ActivityProvider;
import app.main.base.common.switches.TaskScheduler;
import com.youku.onepage.service.detail.playmode.PlayModeService;
import app.main.log.tag.LogTags;
import app.main.network.state.NetworkUtils;
import app.ads.AdSdkManager;
import ad.offline.expose.ExposeManager;

/**
 * 处理各种接口回调,例如来广告/开始播放/播放进度/播放结束等,还处理数据上报相关
 */

public abstract class BasePasterPresenter extends GestureInteractionHandler implements PasterPresenter {

    /**
     * Last countdown value handled by onPlayProgress; a repeated value is dropped, so playTime and
     * the monitors advance once per distinct tick. onPause sets it back to 0.
     */
    public int lastProgress = 0;
    /**
     * Set by onError and read by onRealVideoStart, so the normal-start event "0" is not reported
     * after a playback error; onRealVideoStart clears it once it has been used.
     */
    public boolean hasError = false;
    /**
     * Guards onUserLogin so event "3" is reported at most once; nothing in this class sets it back
     * to false.
     */
    public boolean loginReported = false;
    /**
     * Limits the "error_countdown" report to one per play; onPause clears it.
     */
    public boolean overtimeReported = false;
    /**
     * Slot kind: 7 and 8 choose the pre or mid shake config, and only 7 enables DLNA and
     * isSpecialSlot.
     */
    public int slotType;
    public PasterView view;
    /**
     * Position in adInfo's bid list of the ad being shown; startAd uses it to choose the current
     * bid.
     */
    public int adIndex;
    /**
     * Number of distinct progress ticks since startAd, compared with the times of "playing"
     * monitors.
     */
    public int playTime;

    /**
     * slotType is fixed here and handed to PasterView when getView first creates it.
     */
    public BasePasterPresenter(PlayerAdContext playerContext, ViewGroup container, int slotType) {
        super(playerContext, container);
        this.slotType = slotType;
    }

    @Override
    public void startAd(int adIndex) {
        if (AdConfig.DEBUG) {
        }
        // playTime restarts for each ad in the sequence, while lastProgress is only cleared by
        // onPause.
        this.adIndex = adIndex;
        playTime = 0;
        showing = true;
        // 按广告位置选出当前bid
        BaseAdHolder adModel = getAdModel();
        try {
            // The current bid is replaced only when the list has an entry at adIndex; otherwise
            // the previous bid stays current. Any exception while reading the list is swallowed,
            // so the ad still starts.
            if (app.ad.util2.AdHelper.hasBidInfoList(adModel.adInfo)) {
                List<BidInfo> bidInfoList = adModel.adInfo.getBidInfoList();
                if (bidInfoList.size() > adIndex) {
                    adModel.bidInfo = bidInfoList.get(adIndex);
                }
            }
        } catch (Exception e) {}
        // bidInfo reported imp
        if (getCurrentBid() != null && host.playerControl != null) {
            BidInfo bidInfo = getCurrentBid();
            bidInfo.putExtend("fullscreen", host.playerControl.isAdShowing() ? "1" : "0");
            AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(bidInfo, "imp", true, isSpecialSlot());
            BidInfoCache.getInstance().add(bidInfo);
        }
        PasterView adView = getView();
        if (adView.playerContext.playerControl != null) {
            // The ad plays muted unless the view's muteDisabled flag is set.
            adView.playerContext.playerControl.setMuted(!adView.muteDisabled);
            adView.rootView.setVisibility(View.VISIBLE);
            AdInfo adInfo = adView.presenter.getAdInfo();
            if (adInfo != null) {
                adView.setAdContentVisible(true);
                BidInfo bidInfo = adView.presenter.getCurrentBid();
                // The plain description label shows only for clickable bids without the shake
                // style. Its text depends on the type of the first landing entry: 2 and 22 each
                // pick their own string, and any other type gets the default one.
                if (adView.shakeDescView != null && AdClickProxy.isAdClickable(adView.slotType, bidInfo) && !adView.isInteractive()) {
                    int type = bidInfo.getLandingInfo().get(0).getType();
                    if (2 == type) {
                        adView.descText.setText(R.string.xadsdk_ad_descrip_play_youku);
                    } else if (22 == type) {
                        adView.descText.setText(R.string.xadsdk_download_app);
                    } else {
                        adView.descText.setText(R.string.xadsdk_ad_descrip_youku);
                    }
                    adView.descText.setVisibility(View.VISIBLE);
                } else {
                    adView.descText.setVisibility(View.GONE);
                }

                // 摇一摇PV
                if (adView.isInteractive() && AdClickProxy.hasGestureClick(adView.slotType, adView.presenter.getCurrentBid())) {
                    if (adView.shakeHintView != null && adView.presenter != null) {
                        // 摇一摇对应交互样式pv上报
                        AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeByMonitorKey(adView.presenter.getCurrentBid(), "interact_shake_imp", true, true);
                        adView.shakeHintView.setVisibility(View.VISIBLE);
                        if (adView.shakeIconView != null) {
                            // The pre config gives the threshold for slot 7 and the mid config for
                            // slot 8; any other slot keeps the threshold the icon already has.
                            if (adView.slotType == 7) {
                                // 前贴
                                ConfigStore configStore = AdOrangeConfigHolder.instance.getAdOrangeConfig().getPreConfig();
                                configStore.load(PreConfigInfo.class);
                                PreConfigInfo config = (PreConfigInfo) configStore.config;
                                adView.shakeIconView.setShakeThreshold(config.getShakeThreshold());
                            } else if (adView.slotType == 8) {
                                // 中贴
                                ConfigStore configStore = AdOrangeConfigHolder.instance.getAdOrangeConfig().getMidConfig();
                                configStore.load(MidConfigInfo.class);
                                MidConfigInfo config = (MidConfigInfo) configStore.config;
                                adView.shakeIconView.setShakeThreshold(config.getShakeThreshold());
                            }
                            adView.shakeIconView.startShakeAnim();
                            adView.shakeIconView.setShakeCallback(adView.shakeCallback);
                            adView.shakeIconView.registerShakeListener(adView.context);
                        }
                        BidInfo bidInfo0 = adView.presenter.getCurrentBid();
                        if (AdClickProxy.isAdClickable(adView.slotType, bidInfo0)) {
                            if (adView.context != null && adView.context.getResources() != null && adView.shakeDescView != null) {
                                // The shake text is the prefix plus the play string for landing
                                // type 2 or the download string for type 22; any other type shows
                                // the plain string unchanged.
                                String pre = adView.context.getResources().getString(R.string.xadsdk_ad_shake_descrip_youku_pref);
                                String youku = adView.context.getResources().getString(R.string.xadsdk_ad_shake_descrip_youku);
                                int type = bidInfo0.getLandingInfo().get(0).getType();
                                if (2 == type) {
                                    StringBuilder stringBuilder = MiscUtils.newBuilder(pre);
                                    youku = stringBuilder.append(adView.context.getResources().getString(R.string.xadsdk_ad_descrip_play_youku)).toString();

                                } else if (22 == type) {
                                    StringBuilder stringBuilder = MiscUtils.newBuilder(pre);
                                    youku = stringBuilder.append(adView.context.getResources().getString(R.string.xadsdk_download_app)).toString();
                                }
                                if (adView.shakeDescView != null) {
                                    adView.shakeDescView.setText(youku);
                                    // After 3000 ms a ChatActionListener runs with this view and
                                    // bid.
                                    adView.shakeDescView.postDelayed(new ChatActionListener(adView, bidInfo0), 3000);
                                }
                            }
                        }
                    }
                } else {
                    adView.hideShakeHint();
                }
                // Built once per view. totalSeconds is the sum of the durations of the bids before
                // the first one with template 121, plus that bid's skip time: the first "skip"
                // monitor's time, or 5 if there is none. Example: durations 15 and 10 ahead of it
                // and a skip monitor of 5 give 30. Missing skip texts fall back to string
                // resources.
                if (adView.skipCountdown == null) {
                    AdInfo adInfo0 = adView.presenter.getAdInfo();
                    if (adInfo0 != null && adInfo0.getBidInfoList() != null) {
                        // 倒计时loading样式
                        int seconds = 0;
                        for (BidInfo bidInfo0 : adInfo0.getBidInfoList()) {
                            AdCreativeInfo creativeInfo = bidInfo0.getCreativeInfo();
                            if (bidInfo0.getTemplateId() == 121 && creativeInfo != null) {
                                adView.trueViewState = 1;
                                String template1 = creativeInfo.getSkipText1() != null ? creativeInfo.getSkipText1() :
                                        adView.context.getResources().getString(R.string.xadsdk_trueview_wait_close);
                                String template2 = creativeInfo.getSkipText2() != null ? creativeInfo.getSkipText2() :
                                        adView.context.getResources().getString(R.string.xadsdk_trueview_close_ad);
                                List<MonitorInfo> monitorList = bidInfo0.getMonitorList("skip");
                                int time = 5;
                                if ((monitorList != null) && (!monitorList.isEmpty())) {
                                    time = monitorList.get(0).getTime();
                                }
                                int totalSeconds = seconds + time;
                                adView.skipCountdown = adView.new SkipCountdown(adView.context,
                                        totalSeconds, template1, template2);
                                break;
                            }
                            seconds += bidInfo0.getDuration();
                        }
                    }
                }

                // The click listeners are attached again on every start with AdInfo and replace
                // the earlier ones.
                AdHelper.bindDspName(adView.dspName, bidInfo);
                adView.countdownLayout.setOnClickListener(new CountdownClickListener(adView));
                adView.descText.setOnClickListener(new DescClickListener(adView));
                adView.closeButton.setOnClickListener(new CloseClickListener(adView));

                VipErrorInfo vipErrorInfo = adView.playerContext.vipErrorInfo;
                // loginListener is kept after the first registration, so the login callback is
                // registered once per view.
                if (adView.loginListener == null) {
                    adView.loginListener = new PasterLoginListener(adView);
                    Passport.registerLoginCallback(adView.loginListener);
                }
                AdHelper.showVipErrorText(adView.context, adView.vipErrorText, vipErrorInfo);

            } else {
                // With no AdInfo the ad content is hidden, but the interaction, VIP and DLNA steps
                // below still run.
                adView.setAdContentVisible(false);
            }
            BidInfo adBidInfo = adView.presenter.getCurrentBid();
            // A non-shake interaction gets a controller that is created once and then reused. Its
            // listeners are set after show and before startInteraction, and PasterEventListener
            // drops the controller when it attaches.
            if (InteractionUtils.hasInteraction(adBidInfo) && !adView.isInteractive()) {
                if (adView.interactionController == null) {
                    adView.interactionController = new InteractionController(adView.playerContext.context, adView.presenter.getCurrentBid());
                }
                adView.interactionController.show(adView.interactionContainer, false);
                adView.interactionController.viewListener = new AvatarEditView(adView);
                adView.interactionController.listener = new PasterEventListener(adView);
                adView.interactionController.startInteraction();
            }
            // The VIP view is built for the first ad, or again when the container is empty, so
            // later ads in a sequence reuse it.
            if (adIndex == 0 || adView.vipContainer.getChildCount() == 0) {
                AdPlayer player = adView.playerContext.playerControl;
                if (player != null) {
                    AdInfo adInfo0 = adView.presenter.getAdInfo();
                    if (adInfo0 != null) {
                        adView.vipContainer.removeAllViews();
                        String vipTips = adInfo0.getVipTips();
                        int mediatype = adView.playerContext.playerVideoInfo.retryCount;
                        String vid = adView.playerContext.playerVideoInfo.format;
                        String showId = adView.playerContext.playerVideoInfo.slotId;
                        boolean hasTrueviewAds = adView.skipCountdown != null;

                        // The player receives the VIP tips, plus an EXTR JSON string with
                        // MEDIA_TYPE, VID and SHOWID from playerVideoInfo, MAX_LENGTH 6, and
                        // HAS_TRUE_VIEW_AD "1" when a skip countdown exists.
                        Map<String, String> params = MiscUtils.newMap(16, "VIP_SERVIC_DATA", vipTips);
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("MEDIA_TYPE", mediatype);
                            obj.put("VID", vid);
                            obj.put("SHOWID", showId);
                            obj.put("MAX_LENGTH", 6);
                            obj.put("HAS_TRUE_VIEW_AD", hasTrueviewAds ? "1" : "0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String objStr = obj.toJSONString();
                        params.put("EXTR", objStr);
                        if (AdConfig.DEBUG) {
                        }
                        final View vipView = player.createAdView(params);
                        // With accessibility on, the container takes focus and handles clicks
                        // itself, while the inner view is kept out of the accessibility tree.
                        if (DeviceUtils.isAccessibilityEnabled()) {
                            adView.vipContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                            vipView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                            adView.vipContainer.setOnClickListener(new VipAccessibilityClickListener(adView, vipView));
                        }
                        // -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height.
                        adView.vipContainer.addView(vipView, -2, -1);
                    }
                }
                ImageView dlnaBtn = (ImageView) adView.rootView.findViewById(R.id.xadsdk_dlna);

                if (DebugConfig.isAlternateBrand()) {
                    dlnaBtn.setImageDrawable(adView.context.getResources().getDrawable(R.drawable.xadsdk_dlna_btn_tudou));
                }

                ConfigStore configStore = AdOrangeConfigHolder.instance.getAdOrangeConfig().getPreConfig();
                configStore.load(PreConfigInfo.class);
                PreConfigInfo preConfigInfo = (PreConfigInfo) configStore.config;
                // Casting needs the DLNA feature switch and the pre config's multi-screen flag; in
                // restricted mode the device must also not be restricted.
                boolean preAdDlna;
                if (app.core.service.api.util.DeviceUtils.isRestrictedMode()) {
                    preAdDlna = TaskScheduler.isFeatureOn("DLNA") && !app.core.service.api.util.DeviceUtils.isRestricted() && preConfigInfo.getMultiScreenEnabled();
                } else {
                    preAdDlna = TaskScheduler.isFeatureOn("DLNA") && preConfigInfo.getMultiScreenEnabled();
                }

                // 只有前贴才支持投屏
                if (preAdDlna && (adView.slotType == 7) && adView.playerContext.playerVideoInfo.retryCount == 0) {
                    boolean isDlnaMode = false;
                    try {
                        // The detail page that plays the video serves its play mode.
                        Object page = ActivityProvider.getTopActivity();
                        if (page instanceof PlayModeService && ((PlayModeService) page).getCurrentPlayMode().getPageMode().equals(PageMode.DSP.getPageMode())) {
                            isDlnaMode = true;
                        }
                    } catch (Throwable e) {}
                    if (!isDlnaMode) {
                        dlnaBtn.setVisibility(View.VISIBLE);
                        dlnaBtn.setOnClickListener(new DlnaClickListener(adView));
                    } else {
                        dlnaBtn.setVisibility(View.GONE);
                    }
                } else {
                    dlnaBtn.setVisibility(View.GONE);
                }
            }
        }

        // This runs even without a player control, so the slot is marked visible whether or not
        // the view was filled.
        host.markVisible(slotType);
    }


    /**
     * 重置状态
     */
    @Override
    public void resetState() {
        // Order matters: onPause clears the model and view state first, and only then is the model
        // itself reset.
        super.resetState();
        onPause();
        getAdModel().reset();
    }

    /**
     * A failed gesture interaction is handled as an ordinary click, going through all of
     * onAdClick's checks.
     */
    @Override
    public void fallbackInteraction() {
        // 降级走普通交互
        onAdClick();
    }

    /**
     * Creates the view on first use and caches it. Methods that must not create it check the view
     * field directly instead.
     */
    public PasterView getView() {
        return view != null ? view : (view = new PasterView(this, host.context, host, container, slotType));
    }

    /**
     * Hook that onPlayProgress calls for each new countdown value, passing playTime before it is
     * incremented; it is empty here.
     */
    public void onProgressChanged(int currentPosition, int playedAdTimes) {
    }

    public boolean isFullscreenOrVip() {
        return host != null && host.playerControl != null && (host.playerControl.isAdShowing() || AdHelper.isLandscape());
    }

    /**
     * The player position is divided by 1000, turning milliseconds into whole seconds; it is 0
     * when there is no player. This class uses event types "0" real video start, "1" destroy, "3"
     * login, "4" error and "5" skip.
     */
    public void reportEvent(String eventType, Map<String, String> params) {
        int time = 0;
        if (host.playerControl != null) {
            time = host.playerControl.getCurrentPosition() / 1000;
        }
        AdTracker.reportImpressions(getAdModel().adInfo, host.playerVideoInfo, slotType, eventType, adIndex, time, params);
    }

    @Override
    public BidInfo getCurrentBid() {
        return getAdModel().bidInfo;
    }

    /**
     * Subclasses supply the holder whose adInfo and bidInfo every method here reads and writes.
     */
    public abstract BidTask getAdModel();

    /**
     * True only for slot 7 once the player video info is loaded; it is passed to every exposure
     * call.
     */
    public final boolean isSpecialSlot() {
        return host.playerVideoInfo.loaded && slotType == 7;
    }

    @Override
    public void onAdStart() {
        // Returns early before the view exists, so an early call cannot create it.
        if (!enabled || !started || null == view) {
            return;
        }
        PasterView adView = getView();
        // Re-applies the view's current state, and reloads the interaction only while the current
        // bid still has one.
        adView.applyState(adView.getCurrentState(), adView.playerContext.playerVideoInfo.shown);
        if (adView.interactionController != null) {
            if (InteractionUtils.hasInteraction(adView.presenter.getCurrentBid())) {
                adView.interactionController.reload();
            }
        }
    }

    @Override
    public void onPlayProgress(int currentPosition) {
        // Ticks are ignored unless the presenter is enabled, started and showing, and a value
        // equal to the last one is dropped.
        if (!enabled || !started || !showing) {
            return;
        }
        if (lastProgress == currentPosition) {
            return;
        }
        lastProgress = currentPosition;
        if (AdConfig.DEBUG) {
        }
        onProgressChanged(currentPosition, playTime);

        // 倒计时达到200且开启倒计时优化时，隐藏倒计时
        boolean countdownHidden = false;
        // When the pre config turns on countdown optimisation and the value is 200 or more, both
        // countdown views are hidden and the skip and number updates below are skipped for this
        // tick.
        if (currentPosition >= 200
                && AdOrangeConfigHolder.instance.getAdOrangeConfig() != null
                && AdOrangeConfigHolder.instance.getAdOrangeConfig().getPreConfig() != null) {
            ConfigStore configStore = AdOrangeConfigHolder.instance.getAdOrangeConfig().getPreConfig();
            configStore.load(PreConfigInfo.class);
            PreConfigInfo config = (PreConfigInfo) configStore.config;
            if (config.getCountDownOpt()) {
                PasterView adView = getView();
                if (adView.countdownText != null) {
                    adView.countdownText.setVisibility(View.GONE);
                }
                if (adView.countdownLayout != null) {
                    adView.countdownLayout.setVisibility(View.GONE);
                }
                countdownHidden = true;
            }
        }

        if (!countdownHidden) {
            PasterView adView = getView();
            PasterView.SkipCountdown skipCountdown = adView.skipCountdown;
            if (skipCountdown != null) {
                // initialTime keeps the first countdown value seen. Because the countdown falls,
                // elapsed is initialTime minus the current value. Example: initialTime 30, current
                // 27 and totalSeconds 8 give elapsed 3 and remaining 5.
                if (adView.initialTime == 0) {
                    adView.initialTime = currentPosition;
                }
                int elapsed = adView.initialTime - currentPosition;
                try {
                    int remaining = skipCountdown.totalSeconds - elapsed;
                    String remainingText = String.valueOf(remaining);
                    // While time remains, every "|" in the wait template is replaced by the
                    // seconds, and the first one is coloured and resized. If the template has no
                    // "|", start is -1, setSpan throws, and the plain text is shown instead.
                    if (remaining > 0) {
                        // 模板中的"|"替换为剩余秒数并高亮
                        String template = skipCountdown.waitTemplate;
                        String text = template.replace("|", remainingText);
                        try {
                            int start = template.indexOf("|");
                            int end = remainingText.length() + start;
                            int color = skipCountdown.context.getResources().getColor(R.color.xadsdk_skip_text_color);
                            int textSize = skipCountdown.context.getResources()
                                    .getDimensionPixelSize(R.dimen.xadsdk_paster_countdown_text_size);
                            SpannableString spannable = new SpannableString(text);
                            // 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
                            spannable.setSpan(new ForegroundColorSpan(color), start, end, 17);
                            spannable.setSpan(new AbsoluteSizeSpan(textSize), start, end, 17);
                            adView.skipText.setText(spannable);
                        } catch (Exception e) {
                            adView.skipText.setText(text);
                        }
                        skipCountdown.finished = false;
                    } else {
                        // At zero or below, the close text is shown in white (-1) and finished is
                        // set, which lets the countdown label below appear again.
                        SpannableString spannable = new SpannableString(skipCountdown.closeText);
                        spannable.setSpan(new ForegroundColorSpan(-1), 0, skipCountdown.closeText.length(), 17);
                        adView.skipText.setText(spannable);
                        skipCountdown.finished = true;
                    }
                    adView.skipText.setVisibility(View.VISIBLE);
                    adView.skipLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {}
            }
            // The countdown label shows only when there is no skip countdown or it has finished.
            if (adView.countdownNumber != null) {
                adView.countdownLayout.setVisibility(View.VISIBLE);
                if (adView.skipCountdown == null || adView.skipCountdown.finished) {
                    adView.countdownText.setVisibility(View.VISIBLE);
                } else {
                    adView.countdownText.setVisibility(View.GONE);
                }
                // Pads to at least two digits: 5 becomes "05", and 120 stays "120".
                String countdown = String.format("%02d", currentPosition);
                // The number view gets a fixed width so it does not jump as digits change. The
                // width is measured on first use and whenever the digit count changes: it is the
                // widest of all values from the current one down to 100 (three or more digits), or
                // down to 0 zero-padded, plus one pixel.
                if (!adView.widthMeasured || adView.countdownNumber.length() != countdown.length()) {
                    TextPaint paint = adView.countdownNumber.getPaint();
                    int maxWidth = 0;
                    if (currentPosition / 100 > 0) {
                        // 超过3位
                        for (int i = currentPosition; i >= 100; i--) {
                            int w = Math.round(paint.measureText(String.valueOf(i))) + 1;
                            if (w > maxWidth) {
                                maxWidth = w;
                            }
                        }
                    } else {
                        for (int i = currentPosition; i >= 0; i--) {
                            int w = Math.round(paint.measureText(i >= 10 ? String.valueOf(i) : MiscUtils.appendInt(i, MiscUtils.newBuilder("0")))) + 1;
                            if (w > maxWidth) {
                                maxWidth = w;
                            }
                        }
                    }
                    if (AdConfig.DEBUG) {
                    }
                    adView.countdownNumber.setWidth(maxWidth);
                    adView.widthMeasured = true;
                }
                adView.countdownNumber.setText(countdown);
                adView.countdownNumber.setVisibility(View.VISIBLE);
            }
        }
        BidInfo bidInfo = getCurrentBid();

        // 播放进度监控上报
        List<MonitorInfo> playMonitors = null;
        if (bidInfo != null && bidInfo.getAdItem() != null && bidInfo.getAdItem().getMonitorInfo() != null) {
            playMonitors = bidInfo.getAdItem().getMonitorInfo().get("playing");
        }
        boolean match = false;
        // A playing monitor fires when its time equals playTime. Since ticks count from 0, a
        // monitor at time 3 fires on the fourth distinct tick.
        if (playMonitors != null && !playMonitors.isEmpty()) {
            for (MonitorInfo m : playMonitors) {
                int second = m.getTime();
                if (playTime == second) {
                    match = true;
                    break;
                }
            }
        }
        if (match) {
            ExposeManager exposeManager = AdSdkManager.SingletonHolder.INSTANCE.getExposeManager();
            int time = playTime;
            boolean specialSlot = isSpecialSlot();
            if (bidInfo != null) {
                // The list is read again through AdStatsReporter. All monitors at this time are
                // sent together and then removed, so they are not sent twice.
                List<MonitorInfo> monitors = AdStatsReporter.getMonitorList(bidInfo, "playing");
                if (monitors != null && !monitors.isEmpty()) {
                    ArrayList<MonitorInfo> matched = new ArrayList<>();
                    for (MonitorInfo monitor : monitors) {
                        int monitorTime = monitor.getTime();
                        if (time >= 0 && time == monitorTime) {
                            matched.add(monitor);
                        }
                    }
                    if (!matched.isEmpty()) {
                        exposeManager.dispatchExposure(bidInfo, matched, "playing", time, false, specialSlot);
                        exposeManager.removeSentMonitors(monitors, matched);
                    }
                }
            }
        }
        // The increment comes after the monitor check, so the first tick matches time 0.
        playTime++;

        // A countdown above 200 is reported once per play as error_countdown, with the value under
        // "al".
        if (!overtimeReported && currentPosition > 200) {
            // 倒计时超过200 异常上报
            overtimeReported = true;
            Map<String, String> error = new HashMap<>(16);
            error.put("al", String.valueOf(currentPosition));
            AdHelper.reportErrorDetect(bidInfo, slotType, "error_countdown", error);
        }
    }

    @Override
    public void destroy() {
        // Event "1" is reported before the view and the state are cleared.
        reportEvent("1", null);
        if (view != null) {
            getView().clearState();
        }

        resetState();
    }

    @Override
    public void onPause() {
        // Common reset: hides the ad and clears the per-play counters and the model and view
        // state. playTime, hasError and loginReported are left as they are.
        showing = false;
        adIndex = 0;
        lastProgress = 0;
        overtimeReported = false;
        getAdModel().clearState();
        if (view != null) {
            getView().clearState();
        }
    }

    @Override
    public void onAdClick() {
        BidInfo bidInfo = getCurrentBid();
        // Clicks the proxy disallows are dropped. With no network a toast is shown, and nothing is
        // opened or reported.
        if (!AdClickProxy.isClickAllowed(slotType, bidInfo)) {
            return;
        }
        String tag = LogTags.TAG;
        // 网络检测
        if (!NetworkUtils.isNetworkAvailable()) {
            SelteNexUtils.showToast(host.context, host.context.getResources().getString(R.string.xadsdk_no_network_tips), 1);
            return;
        }
        // The click exposure, tagged with the fullscreen flag, goes out only after the landing
        // request has been handed to AdClickProxy.
        new AdClickProxy().handleClick(host.context, host.createLandingRequest(bidInfo.getLandingInfo(), bidInfo));
        bidInfo.putExtend("fullscreen", host.playerControl != null && host.playerControl.isAdShowing() ? "1" : "0");
        AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(bidInfo, "click", false, isSpecialSlot());
    }

    @Override
    public void onRealVideoStart() {
        if (!enabled || !started) {
            return;
        }
        if (AdConfig.DEBUG) {
        }
        // This counts only when the player has not completed: event "0" is reported unless an
        // error came first, then the error flag is cleared and the presenter pauses.
        if (host.playerControl != null && !host.playerControl.isCompleted()) {
            if (!hasError) {
                reportEvent("0", null);
            }
            hasError = false;

            onPause();
        }
    }

    /**
     * 用户完成登录
     */
    @Override
    public void onUserLogin() {
        if (AdConfig.DEBUG) {
        }
        if (!loginReported) {
            loginReported = true;
            reportEvent("3", null);
        }
    }

    @Override
    public void onPlayEnd(final int adIndex) {
        if (AdConfig.DEBUG) {
        }
        // Every ended ad sends play_end and leaves BidInfoCache, before the current bid may be
        // cleared.
        AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(getCurrentBid(), "play_end", true, isSpecialSlot());
        BidInfoCache.getInstance().remove(getCurrentBid());
        // 已是最后一个广告时清除当前bid
        BaseAdHolder adModel = getAdModel();
        try {
            // The bid is cleared once adIndex reaches the last list position. Example: with three
            // bids, adIndex 2 gives 3 - 1 <= 2, so bidInfo becomes null; adIndex 1 keeps it until
            // the next startAd.
            if (app.ad.util2.AdHelper.hasBidInfoList(adModel.adInfo) && adModel.adInfo.getBidInfoList().size() - 1 <= adIndex) {
                adModel.bidInfo = null;
            }
        } catch (Exception e) {}
        PasterView adView = getView();
        // The interaction controller is stopped and dropped only when the bid still has an
        // interaction.
        if (adView.interactionController != null) {
            if (InteractionUtils.hasInteraction(adView.presenter.getCurrentBid())) {
                adView.interactionController.stopInteraction();
                adView.interactionController = null;
            }
        }
        // Only after the last ad does the slot pause and clear its visibility.
        if (getCurrentBid() == null) {
            onPause();
            host.clearVisibility(slotType);
            showing = false;
        }
    }

    @Override
    public void onSkip(int skipType) {
        AdPlayer playerService = host.playerControl;
        if (playerService == null) {
            return;
        }
        // Player milliseconds become whole seconds.
        int currentPosition = playerService.getCurrentPosition() / 1000;
        // Only skipType 1 sends the skip exposure, and -1 leaves skip_type out of event "5".
        if (skipType == 1) {
            BidInfo bidInfo = getCurrentBid();
            AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithPosition(bidInfo, "skip", currentPosition, false, isSpecialSlot());
        }

        Map<String, String> params = new HashMap<>(16);
        if (-1 != skipType) {
            params.put("skip_type", String.valueOf(skipType));
        }
        reportEvent("5", params);

        // Playback resumes on the player before the presenter resets.
        playerService.play();
        onPause();
    }

    @Override
    public AdInfo getAdInfo() {
        return getAdModel().adInfo;
    }

    @Override
    public void setAdVisible(boolean visible) {
        // Hiding when no view exists does nothing, so the view is not created just to be hidden.
        if (view == null && !visible) {
            return;
        }
        PasterView adPasterView = getView();
        if (!visible) {
            adPasterView.adLayout.setVisibility(View.GONE);
        } else {
            adPasterView.adLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onError(int type, int code) {
        // Event "4" carries the error code. hasError is set before onPause, so a later
        // onRealVideoStart skips event "0".
        Map<String, String> map = new HashMap<>();
        map.put("error_code", String.valueOf(code));
        reportEvent("4", map);
        hasError = true;

        onPause();
    }
}
