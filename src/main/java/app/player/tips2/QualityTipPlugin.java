/*
 * Shows player top tips about the current or changing video quality, plus a delayed left-bottom
 * VIP recommendation, driven by event-bus notifications. On a real video start, onRealVideoStart
 * waits 5000 ms and shows the first usage tip that matches, in the order offline video, source
 * type 57, type 99, HDR, 1080P and 720P, through showTip. Quality changes arrive through
 * onNotifyChangeVideoQuality and onQualityChangeSuccess. Both build HTML in showSmoothQualityTip,
 * store it in tipText and hand off to QualityTipTask on the UI thread. Shared flags such as
 * tipShown, cacheTipActive, suppressNextChange, qualityChangePending and lastQuality carry state
 * between these handlers and the task, so the order in which they are set matters.
 */
package app.player.tips2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

import app.common.helpers.MiscUtils;
import app.plugin3.BasePlugin2;
import app.player.helpers.AxpSwitch;
import app.player.helpers.PlayerHelper;
import app.player.core.helpers.QualityNameConfig;
import app.player.helpers.QualityUtils;
import app.player.core.plugin.overlay.AdHost;
import player.tips.leftbottom.LeftBottomPositionConfig;
import player.tips.leftbottom.vip.LeftBottomVipTipsPresenter;
import app.player.util3.PlayerUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.base.api.config.LoginHelper;
import app.plugin.config.PluginConfig;
import app.util3.ColorConstants;
import app.player2.Player;
import app.evnelor.util.GpuSupport;
import playback.session.VideoInfoAccessor;
import video.prefs.VideoPreferences;
import app.log3.Logger2;
import app.format.PlanetUtils;

import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.player2.plugin.tipsview.TipsConfig;
import com.youku.player2.plugin.tipsview.leftbottom.vip.LeftBottomVipTipsUiConfig;
import com.youku.player2.plugin.tipsview.leftbottom.vip.LeftBottomVipTipsView;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.sr.manager.SRManager;
import com.youku.vip.info.VipUserService;

import java.util.HashMap;

public class QualityTipPlugin extends BasePlugin2 implements TipsPresenter, OnInflateListener {
    public Activity activity;
    public CharSequence tipText;
    public QualityTipView tipLayer;
    public Player player;
    /**
     * Main-looper handler that holds the 1500 ms delayed VIP recommendation. QualityTipTask.run
     * clears every callback on it, so a quality tip shown within that window cancels a
     * recommendation that is still pending.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Toggled by setEnable. When false, onNotifyChangeVideoQuality ignores external quality-change
     * notices, while the other tip paths still run.
     */
    public boolean tipEnabled = true;
    /**
     * Chooses the top-tip style: true gives style 4 and false gives style 5, both in
     * QualityTipTask and in the start-of-play tips. Many paths reset it before deciding.
     */
    public boolean tipShown = false;
    /**
     * Set true in the movie-category branch of showSmoothQualityTip. While it is true,
     * QualityTipTask adds the icon, disables closing and attaches DismissListenerFour.
     */
    public boolean cacheTipActive = false;
    /**
     * Records that the VIP recommendation was deferred because play started outside full screen. A
     * later onScreenModeChange to mode 1 or 2 then shows it.
     */
    public boolean delayedTipPending = false;
    /**
     * One-shot latch set by onPlayerRealStart and consumed by onRealVideoStart. It makes the
     * start-of-play tips run once per real start, even though onStart and the video-info event
     * also call onRealVideoStart.
     */
    public boolean awaitingRealStart = false;
    /**
     * Source type seen when the last tip was shown; -1 means unknown. QualityTipTask compares it
     * with the current type to detect a move into or out of type 99.
     */
    public int lastQuality = -1;
    /**
     * True from the real-start notice until the next new request, release or valid-stream onStart.
     * The video-info success handler acts only while it is true.
     */
    public boolean videoStarted = false;
    /**
     * Set by ad-start notices and cleared by the post-ad end notice and by onRealVideoStart. Among
     * the tips, only the 720P usage tip checks it.
     */
    public boolean adPlaying = false;
    /**
     * Set when a quality change succeeds with the player flag on. While it is set, the next real
     * start hides the top tip instead of starting the tip sequence. The next change without the
     * flag hides the tip and clears this flag.
     */
    public boolean qualityChangePending = false;
    /**
     * Mode supplied as arg1 with an external change. -1 skips the next smooth tip and the
     * following change-success notice. 1, together with pendingHtmlText, shows that HTML instead
     * of built text. showSmoothQualityTip resets it to 0 after each call that gets past its early
     * checks.
     */
    public int pendingQuality;
    /**
     * HTML supplied as arg2; it is read only when pendingQuality is 1 and is cleared along with
     * it.
     */
    public String pendingHtmlText;
    /**
     * When true, the next onQualityChangeSuccess returns at once and clears it. onRealVideoStart
     * also clears it, so a stale value cannot hide a change after a new start.
     */
    public boolean suppressNextChange;
    /**
     * Refreshed at each real start from the video info. When true, it switches the 1080P texts to
     * the light-member wording.
     */
    public boolean lightMemberPrivilege = false;
    /**
     * Presenter of the last VIP recommendation, kept so that a switch to screen mode 0 can hide
     * it.
     */
    public LeftBottomVipTipsPresenter vipTipHolder;

    /**
     * The tip layer, activity and player are set before the plugin registers on the bus, because
     * the handlers read these fields.
     */
    public QualityTipPlugin(PlayerContext context, PluginConfig config) {
        super(context, config);
        this.mAttachToParent = true;
        this.tipLayer = new QualityTipView(this.mContext, context.getLayerManager(), this.mLayerId, R.layout.yp_plugin_changequality_tip, context.getPluginManager().getViewPlaceholder(this.mName), config);
        this.tipLayer.setOnInflateListener(this);
        this.activity = this.mPlayerContext.getActivity();
        this.player = this.mPlayerContext.getPlayer();
        this.mPlayerContext.getEventBus().register(this);
    }

    /**
     * Static click-tracking helper that sends spm, vid, uid and showid. A null user id is sent as
     * an empty string.
     */
    public static void trackTipClick(QualityTipPlugin qualityTipPlugin, String spmD, String eventName) {
        HashMap<String, String> args = new HashMap<>();
        args.put("spm", qualityTipPlugin.getSpm(spmD));
        args.put("vid", qualityTipPlugin.safeGetVid());
        args.put("uid", PlanetUtils.getUserId() != null ? PlanetUtils.getUserId() : "");
        args.put("showid", qualityTipPlugin.safeGetSid());
        qualityTipPlugin.trackClick(eventName, args);
    }

    /**
     * Mutable holder that showSmoothQualityTip fills with the top-tip id and type. A tipType of -1
     * means no type, and a null tipId means no id.
     */
    public class TipParams {
        public String tipId;
        public int tipType;

        public TipParams() {
            this.tipType = -1;
        }
    }

    /**
     * Passes autoHide into QualityTipTask's switching slot, so false makes the task show the tip
     * only when the player reports a user manual quality change. tipParams is read at call time;
     * null gives a null id and type -1. Nothing is posted once the activity is finishing.
     */
    public final void postTipTask(int duration, boolean autoHide, TipParams tipParams) {
        if (!this.activity.isFinishing()) {
            this.activity.runOnUiThread(new QualityTipTask(this, autoHide, duration, tipParams != null ? tipParams.tipId : null, tipParams != null ? tipParams.tipType : -1));
        }
    }

    /**
     * Asked synchronously over the event bus. The recommendation and most of the usage predicates
     * skip audio-only playback.
     */
    public final boolean isPlayingAudio() {
        return PlayerUtils.requestBooleanByName(this.mPlayerContext, "kubus://audio/request/is_playing_audio");
    }

    /**
     * Returns null when the player has no media info yet. Callers check for null before reading
     * features.
     */
    public final SdkVideoInfo getCurrentVideoInfo() {
        VideoInfoAccessor mediaInfo = this.player.getMediaInfo();
        if (mediaInfo == null) {
            return null;
        }
        return mediaInfo.sdkVideoInfo;
    }

    /**
     * Clears tipShown first and sets it true only when the recommendation is queued. Returns true
     * only in that case.
     */
    public final boolean showVipRecommendTip() {
        this.tipShown = false;
        VideoInfoAccessor mediaInfo = this.player.getMediaInfo();
        // Requires stream feature 57 in the video info, no audio-only playback and no DLNA mode.
        if (mediaInfo != null && mediaInfo.sdkVideoInfo != null && PlayerHelper.hasFeature(this.player.getMediaInfo().sdkVideoInfo, 57) && !isPlayingAudio() && !ModeManager.isDlna(this.mPlayerContext)) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("ChangeQualityTipPlugin", "containPlayStream HBR");
            }
            // Non-VIP users, and users already playing source type 57, get no recommendation.
            if (!VipUserService.getInstance().isVip() || this.player.getMediaInfo().getSourceType() == 57) {
                return false;
            }
            this.tipShown = true;
            StringBuilder sb = MiscUtils.newBuilder("VIP专属帧享更清晰");
            if (this.player.getMediaInfo() != null && !TextUtils.isEmpty(sb)) {
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("ChangeQualityTipPlugin", MiscUtils.appendToString(sb, MiscUtils.newBuilder("show recom quality,sb=")));
                }
                String sb2 = sb.toString();
                String string = this.mContext.getResources().getString(R.string.player_onekey_open);
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("ChangeQualityTipPlugin", "showVipLeftBottomTips");
                }
                LeftBottomVipTipsUiConfig leftBottomVipTipsUiConfig = new LeftBottomVipTipsUiConfig();
                leftBottomVipTipsUiConfig.setText(sb2);
                leftBottomVipTipsUiConfig.setImgSmallRes(R.drawable.player_vip_tip_icon);
                leftBottomVipTipsUiConfig.setRightBtnText(string);
                leftBottomVipTipsUiConfig.setEnableCloseButton(true);
                LeftBottomVipTipsPresenter leftBottomVipTipsPresenter = new LeftBottomVipTipsPresenter(this.mContext);
                this.vipTipHolder = leftBottomVipTipsPresenter;
                // The tip appears after a 5000 ms delay and stays for 10000 ms, with frequency
                // type DAYS and count 30. Its type and id are both "4", the same id passed to
                // VipTipsCallback.
                LeftBottomPositionConfig leftBottomPositionConfig = new LeftBottomPositionConfig();
                leftBottomPositionConfig.type = "4";
                leftBottomPositionConfig.displayTime = 10000;
                leftBottomPositionConfig.id = "4";
                leftBottomPositionConfig.uiConfig = leftBottomVipTipsUiConfig;
                leftBottomPositionConfig.frequencyType = TipsConfig.FrequencyType.DAYS;
                leftBottomPositionConfig.frequencyCount = 30;
                leftBottomPositionConfig.view = leftBottomVipTipsPresenter;
                leftBottomPositionConfig.setDelayMillis(5000L);
                PlayerUtils.showLeftBottomTips(getPlayerContext(), leftBottomPositionConfig);
                // Exposure is tracked when the tip is queued, before its 5000 ms delay has passed.
                HashMap params = MiscUtils.newMap("spm", getSpm("fullplayer.vip_zrealtoast"));
                params.put("vid", safeGetVid());
                params.put("uid", PlanetUtils.getUserId() != null ? PlanetUtils.getUserId() : "");
                params.put("showid", safeGetSid());
                trackExposure(params);
                // The callback goes on the presenter and, if its view already exists, on the view
                // too, because the view can still be null at this point.
                VipTipsCallback callback = new VipTipsCallback(this, leftBottomVipTipsPresenter, "4");
                leftBottomVipTipsPresenter.clickListener = callback;
                LeftBottomVipTipsView mTips = leftBottomVipTipsPresenter.view;
                if (mTips != null) {
                    mTips.setOnTipsClickListener(callback);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Used for the start-of-play usage tips. Does nothing for null text or a finishing activity; a
     * null activity does not block it.
     */
    public final void showTip(StringBuilder sb, String tipId, int style, String statName) {
        if (sb != null && (this.activity == null || !this.activity.isFinishing())) {
            MiscUtils.postEvent("kubus://advertisement/request/hide_scene_ad", this.mPlayerContext.getEventBus());
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("ChangeQualityTipPlugin", MiscUtils.appendToString(sb, MiscUtils.newBuilder("[showQualityTipsOnPlay] txt : ")));
            }
            // Records the current source type so that QualityTipTask can later tell whether the
            // next tip crosses type 99.
            this.lastQuality = getPlayerContext().getPlayer().getMediaInfo().getSourceType();
            Spanned fromHtml = Html.fromHtml(sb.toString());
            // Unlike QualityTipTask's hosts, this one sets priority 1 and frequency type DAY, and
            // it leaves the duration unset.
            AdHost adHost = new AdHost(tipId);
            adHost.bizType = "video_quality_change";
            adHost.text = fromHtml;
            adHost.statName = statName;
            adHost.style = style;
            adHost.priority = 1;
            adHost.frequencyType = TipsConfig.FrequencyType.DAY;
            PlayerHelper.showTopTip(this.mPlayerContext, adHost);
        }
    }

    /**
     * v is true while a switch is in progress, i is the source type switched from and i2 the type
     * switched to; the change-success path passes false, -1, -1. Builds HTML into tipText and
     * fills tipParams. It then posts QualityTipTask for 10000 ms when switching or 3000 ms
     * otherwise. Empty text posts nothing.
     */
    public final void showSmoothQualityTip(boolean v, int i, int i2, TipParams tipParams) {
        int trigger;
        boolean is88VipActive;
        StringBuilder sb;
        String str2;
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("ChangeQualityTipPlugin", "showSmoothChangeQualityTip() called with: switching = [" + v + "], fromQuality = [" + i + "], toQuality = [" + i2 + "]");
        }
        if (this.player.getMediaInfo() == null) {
            return;
        }
        // A pendingQuality of -1 asks for silence: reset the pending state, set suppressNextChange
        // so the next change-success notice is skipped, and show nothing now.
        if (this.pendingQuality == -1) {
            this.pendingQuality = 0;
            this.pendingHtmlText = null;
            this.suppressNextChange = true;
            return;
        }
        String str4 = "<font color=#F7C3A7>";
        // Text is built here unless pendingQuality is 1 with supplied HTML. In that case the last
        // branch shows the supplied HTML with tipShown false, which gives style 5, and also skips
        // the next change-success notice.
        if (this.pendingQuality != 1 || this.pendingHtmlText == null) {
            // Clears state left by an earlier tip, so each branch sets only what it needs.
            this.tipText = null;
            this.tipShown = false;
            this.cacheTipActive = false;
            trigger = VipUserService.initTrigger;
            is88VipActive = VipUserService.getInstance().is88VipActive();
            // Leaving type 57 while switching. Movie-category videos get the closing text with
            // cacheTipActive set and type 60. Others get type 53 and id 26, or type -1 and id 27
            // when is88VipActive is true.
            if (v && i == 57) {
                sb = new StringBuilder();
                Player player2 = this.player;
                if (player2 == null || !PlayerHelper.isMovieCategory(player2.getVideoInfo())) {
                    sb.append(str4);
                    tipParams.tipType = 53;
                    String str;
                    if (is88VipActive) {
                        tipParams.tipType = -1;
                        str = "正在关闭优酷X88VIP专属的帧享视听体验";
                    } else {
                        str = "正在关闭VIP专属的帧享视听体验";
                    }
                    sb.append(str);
                    tipParams.tipId = is88VipActive ? "27" : "26";
                    sb.append("</font>");
                    this.tipShown = true;
                } else {
                    MiscUtils.appendThree(sb, "<font color=#F7C3A7>", "正在关闭电影通专属的帧享视听体验", "</font>");
                    this.tipShown = true;
                    this.cacheTipActive = true;
                    tipParams.tipType = 60;
                }
            } else if (!v || i2 != 57) {
                // str2 stays empty unless the type-4 branch fills it with an id. Because of this,
                // the type-99 branch builds empty text and shows nothing.
                str2 = "";
                // Leaving type 99 while switching: closing text with type 35 and id 34, or type -1
                // and id 35 when is88VipActive is true.
                if (v && i == 99) {
                    sb = MiscUtils.newBuilderWith("正在关闭", "<font color=#F7C3A7>");
                    MiscUtils.appendThree(sb, is88VipActive ? "优酷X88VIP尊享" : "VIP尊享", "</font>", "杜比影音");
                    tipParams.tipType = 35;
                    tipParams.tipId = is88VipActive ? "35" : "34";
                    if (is88VipActive) {
                        tipParams.tipType = -1;
                    }
                    this.tipShown = true;
                } else if (v && PlayerHelper.isKnownStreamCode(i) && getPlayerContext().getPlayer().getMediaInfo() != null && !PlayerHelper.isOriginalVideo(getPlayerContext().getPlayer().getMediaInfo().sdkVideoInfo)) {
                    // Leaving a known stream code while switching, on a non-original video: shows
                    // trial-ended text with the quality title, and tipParams keeps its default id
                    // and type.
                    sb = MiscUtils.newBuilder("<font color=#F7C3A7>");
                    StringBuilder sb2 = MiscUtils.newBuilder(is88VipActive ? "优酷X88VIP尊享" : "VIP尊享");
                    sb2.append(QualityUtils.getQualityTitle(i));
                    sb.append(sb2.toString());
                    sb.append("</font>");
                    sb.append("视听体验试用结束");
                    this.tipShown = true;
                } else if (v || VideoPreferences.getVideoQuality() != 57) {
                    // i5 becomes the quality to announce. While switching it is i2, or 3 if auto
                    // switch is on; after a completed change it is the saved preference. Example:
                    // switching with auto switch off and i2 = 6 gives i5 = 6, which takes the 4K
                    // branch.
                    int i5 = 3;
                    // A completed change with auto switch on, or with a saved preference of 3,
                    // goes to the smart-quality text in the matching else branch.
                    if (v || (!VideoPreferences.getAutoSwitchQuality() && VideoPreferences.getVideoQuality() != 3)) {
                        int videoQuality = VideoPreferences.getVideoQuality();
                        if (v) {
                            if (!VideoPreferences.getAutoSwitchQuality()) {
                                i5 = i2;
                            }
                        } else {
                            i5 = videoQuality;
                        }
                        String i6 = QualityUtils.getQualityText(i5);
                        // Switching into a known stream code gives opening text with type 30 and
                        // id 36, or type -1 and id 37 when is88VipActive is true. For i2 = 14
                        // without is88VipActive the id is left unset.
                        if (v && PlayerHelper.isKnownStreamCode(i5)) {
                            sb = MiscUtils.newBuilder(str4);
                            tipParams.tipType = 30;
                            if (i2 == 14) {
                                if (is88VipActive) {
                                    tipParams.tipType = -1;
                                    tipParams.tipId = "37";
                                    sb.append("正在开启优酷X88VIP尊享HDR视听体验，请稍候...");
                                } else {
                                    sb.append("正在开启VIP尊享HDR 1080P+视听体验");
                                }
                            } else {
                                String str3 = "36";
                                if (is88VipActive) {
                                    tipParams.tipType = -1;
                                    sb.append("正在开启优酷X88VIP尊享HDR视听体验，请稍候...");
                                    str3 = "37";
                                } else {
                                    sb.append("正在开启VIP尊享HDR视听体验，请稍候...");
                                }
                                tipParams.tipId = str3;
                            }
                            sb.append("</font>");
                            this.tipShown = true;
                        } else if (i5 == 4) {
                            // Type 4: light members get a resource text with no id and type -1.
                            // Others get the prefix and the quality text, with ids 48/49 while
                            // switching or 28/29 afterwards, and type 44 or 46, which becomes -1
                            // when is88VipActive is true.
                            this.tipShown = true;
                            if (this.lightMemberPrivilege) {
                                sb = new StringBuilder();
                                sb.append(this.activity.getResources().getString(R.string.player_tiny_vip_enjoy_quality_1080p));
                                if (v) {
                                    sb.append(this.activity.getResources().getString(R.string.quality_change_end));
                                }
                                tipParams.tipId = null;
                                tipParams.tipType = -1;
                            } else {
                                sb = new StringBuilder();
                                sb.append(this.activity.getResources().getString(v ? R.string.xianfeng_quality_change : R.string.xianfeng_quality_change_finish));
                                sb.append(str4);
                                tipParams.tipType = v ? 44 : 46;
                                sb.append(this.activity.getResources().getString(is88VipActive ? R.string.player_88_vip_enjoy_quality_1080p : R.string.player_vip_enjoy_quality_1080p));
                                sb.append(i6);
                                if (v) {
                                    if (is88VipActive) {
                                        tipParams.tipType = -1;
                                        str2 = "49";
                                    } else {
                                        str2 = "48";
                                    }
                                } else if (is88VipActive) {
                                    tipParams.tipType = -1;
                                    str2 = "29";
                                } else {
                                    str2 = "28";
                                }
                                tipParams.tipId = str2;
                                sb.append("</font>");
                                if (v) {
                                    sb.append(this.activity.getResources().getString(R.string.quality_change_end));
                                }
                            }
                        } else if (i5 == 6) {
                            // Type 6 uses the 4K resource string, with type -1 and no id.
                            sb = new StringBuilder();
                            sb.append(this.activity.getResources().getString(v ? R.string.xianfeng_quality_change : R.string.xianfeng_quality_change_finish));
                            sb.append(str4);
                            sb.append(this.activity.getResources().getString(R.string.player_vip_enjoy_quality_4k));
                            sb.append(i6);
                            sb.append("</font>");
                            if (v) {
                                sb.append(this.activity.getResources().getString(R.string.quality_change_end));
                            }
                            tipParams.tipType = -1;
                            this.tipShown = true;
                        } else if (i5 == 99) {
                            // str2 is still empty here, so type 99 produces no tip.
                            sb = MiscUtils.newBuilder(str2);
                        } else if (!(i5 == 10 || i5 == 11 || i5 == 12 || i5 == 14 || i5 == 16 || i5 == 20 || i5 == 24 || i5 == 26 || i5 == 40 || i5 == 50 || i5 == 44 || i5 == 54 || i5 == 46 || i5 == 56)) {
                            // Any type outside the listed set gets the generic prefix plus the
                            // quality text in red. Type 3 also gets a suffix word.
                            sb = new StringBuilder();
                            if (i5 == 1) {
                                // For type 1 after a completed change, the super-resolution finish
                                // string is used when the device supports it and either the switch
                                // is on with srtype not 0 (the default -1 counts) or the switch is
                                // off with GPU support and a nonzero bitrate.
                                boolean isSRDevice = SRManager.getInstance().isSRDevice();
                                boolean b = AxpSwitch.isEnabled();
                                int r = LoginHelper.getIntConfig("SuperResolutionConfig", "srtype", -1);
                                int bitrate = this.player.getBitrate();
                                boolean hardwareSr = isSRDevice && b && r != 0;
                                boolean softwareSr = isSRDevice && !b && GpuSupport.isSupported() && bitrate != 0;
                                int i7 = (hardwareSr || softwareSr) ? R.string.xianfeng_quality_change_finish_superResolution : R.string.xianfeng_quality_change_finish;
                                sb.append(this.activity.getResources().getString(v ? R.string.xianfeng_quality_change : i7));
                            } else {
                                sb.append(this.activity.getResources().getString(v ? R.string.xianfeng_quality_change : R.string.xianfeng_quality_change_finish));
                            }
                            sb.append("<font color=");
                            Integer defaultColor = ColorConstants.DEFAULT_COLOR;
                            MiscUtils.appendThree(sb, "#F84637", ">", i6);
                            if (i5 == 3) {
                                sb.append("清晰度");
                            }
                            sb.append("</font>");
                            if (v) {
                                sb.append(this.activity.getResources().getString(R.string.quality_change_end));
                            }
                        } else {
                            // Types in the listed set get the quality title in upper case, with
                            // PWHDR shortened to HDR. They get ids 36/37 while switching or 38/39
                            // afterwards, and type 31.
                            sb = new StringBuilder();
                            sb.append(this.activity.getResources().getString(v ? R.string.xianfeng_quality_change : R.string.xianfeng_quality_change_finish));
                            sb.append(str4);
                            String str3;
                            if (v) {
                                str3 = is88VipActive ? "37" : "36";
                            } else {
                                str3 = is88VipActive ? "39" : "38";
                            }
                            tipParams.tipId = str3;
                            sb.append(MiscUtils.newBuilder(is88VipActive ? "优酷X88VIP尊享" : "VIP尊享").append(QualityUtils.getQualityTitle(i5).toUpperCase().replace("PWHDR", "HDR").trim()).append("视听体验").toString());
                            tipParams.tipType = 31;
                            // Types 24 and 54 override these with ids 40/41 while switching or
                            // 42/43 afterwards, and type 45 or 47.
                            if (i5 == 24 || i5 == 54) {
                                String str5 = "42";
                                if (v) {
                                    str5 = is88VipActive ? "41" : "40";
                                } else if (is88VipActive) {
                                    str5 = "43";
                                }
                                tipParams.tipId = str5;
                                tipParams.tipType = v ? 45 : 47;
                            }
                            // is88VipActive clears the type after the 24/54 override has been
                            // applied.
                            if (is88VipActive) {
                                tipParams.tipType = -1;
                            }
                            this.tipShown = true;
                            // After a completed change on a non-original video with a known stream
                            // code, appends the trial length: the remote value hdr_trial_time
                            // divided by 60. The default "360" shows 6. A non-numeric value makes
                            // Long.parseLong throw.
                            if (!v && PlayerHelper.isKnownStreamCode(i5) && getPlayerContext().getPlayer().getMediaInfo() != null && !PlayerHelper.isOriginalVideo(getPlayerContext().getPlayer().getMediaInfo().sdkVideoInfo)) {
                                tipParams.tipType = -1;
                                sb.append(MiscUtils.newBuilder("，您可试看").append(Long.parseLong(OrangeConfigImpl.a.a("youku_detail_player_hdr_config", "hdr_trial_time", "360")) / 60L).append("分钟").toString());
                            }
                            sb.append("</font>");
                            if (v) {
                                sb.append(this.activity.getResources().getString(R.string.quality_change_end));
                            }
                        }
                    } else {
                        // Reached after a completed change with auto switch on or a preference of
                        // 3. No id or type is set.
                        sb = MiscUtils.newBuilder("已为您切换到");
                        Integer defaultColor = ColorConstants.DEFAULT_COLOR;
                        MiscUtils.appendThree(sb, "<font color=#F84637>", "智能清晰度", "</font>");
                    }
                } else {
                    // A completed change whose saved preference is 57 builds empty text, so
                    // nothing is shown.
                    sb = new StringBuilder();
                }
            } else {
                // Switching into type 57 builds empty text, so nothing is shown.
                sb = new StringBuilder();
            }
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("ChangeQualityTipPlugin", MiscUtils.appendToString(sb, MiscUtils.newBuilder("show smooth quality,sb=")));
            }
            // An empty builder gives empty Spanned text, which the isEmpty check below uses to
            // skip posting.
            this.tipText = Html.fromHtml(sb.toString());
        } else {
            this.tipText = Html.fromHtml(this.pendingHtmlText);
            this.tipShown = false;
            this.suppressNextChange = true;
        }
        // The pending mode and HTML apply to one tip only.
        this.pendingQuality = 0;
        this.pendingHtmlText = null;
        if (!TextUtils.isEmpty(this.tipText)) {
            // Posted with autoHide false, so QualityTipTask shows the tip only when the player
            // reports a user manual change.
            postTipTask(v ? 10000 : 3000, false, tipParams);
        }
    }

    /**
     * True for a VIP on source type 0, with no ad playing, media info present, no audio-only
     * playback, not a special user and not in DLNA mode.
     */
    public final boolean shouldShow720PUsedTip() {
        if (!this.adPlaying && this.player.getMediaInfo() != null && !isPlayingAudio() && !PlanetUtils.isSpecialUser() && !ModeManager.isDlna(this.mPlayerContext)) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("ChangeQualityTipPlugin", "will720PUsedTip");
            }
            if (this.player.getMediaInfo().getSourceType() == 0) {
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("ChangeQualityTipPlugin", "[will720PUsedTip]");
                }
                if (VipUserService.getInstance().isVip()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True for a VIP on source type 4, outside audio-only playback and DLNA mode.
     */
    public final boolean shouldShow1080PUsedTip() {
        return this.player.getMediaInfo() != null && !isPlayingAudio() && !ModeManager.isDlna(this.mPlayerContext) && this.player.getMediaInfo().getSourceType() == 4 && VipUserService.getInstance().isVip();
    }

    /**
     * Requires stream feature 99 and a current source type of 99. It does not check VIP status.
     */
    public final boolean shouldShowDolbyUsedTip() {
        SdkVideoInfo mdSdkVideoInfo = getCurrentVideoInfo();
        return mdSdkVideoInfo != null && PlayerHelper.hasFeature(mdSdkVideoInfo, 99) && !isPlayingAudio() && !ModeManager.isDlna(this.mPlayerContext) && this.player.getMediaInfo().getSourceType() == 99;
    }

    /**
     * Requires stream feature 57, a current source type of 57 and VIP status.
     */
    public final boolean shouldShowVipHbrUsedTip() {
        SdkVideoInfo mdSdkVideoInfo = getCurrentVideoInfo();
        if (mdSdkVideoInfo != null && PlayerHelper.hasFeature(mdSdkVideoInfo, 57) && !isPlayingAudio() && !ModeManager.isDlna(this.mPlayerContext) && this.player.getMediaInfo().getSourceType() == 57 && VipUserService.getInstance().isVip()) {
            return true;
        }
        return false;
    }

    /**
     * Requires playable HDR, a known stream code as the current stream type, and VIP status.
     */
    public final boolean shouldShowHdrUsedTip() {
        SdkVideoInfo mdSdkVideoInfo = getCurrentVideoInfo();
        if (mdSdkVideoInfo != null && PlayerHelper.hasPlayableHdr(this.mPlayerContext) && !isPlayingAudio() && !ModeManager.isDlna(this.mPlayerContext) && PlayerHelper.isKnownStreamCode(mdSdkVideoInfo.currentStreamType) && VipUserService.getInstance().isVip()) {
            return true;
        }
        return false;
    }

    /**
     * True for a logged-in user playing an offline video. It checks neither audio-only playback
     * nor DLNA mode.
     */
    public final boolean shouldShowPlayCacheTip() {
        return DeviceUtils.isLogin() && this.player != null && this.player.getVideoInfo() != null && this.player.getVideoInfo().isOffline;
    }

    /**
     * Answers a synchronous bus request with whether the tip layer is currently showing.
     */
    @Subscribe(eventType = {"kubus://quality/request/is_showing_change_quality_tip"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void isChangeQualityTipShowing(Event event) {
        this.mPlayerContext.getEventBus().response(event, Boolean.valueOf(this.tipLayer.isShow()));
    }

    @Subscribe(eventType = {"kubus://player/notification/on_post_vipad_play_end"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onAdEnd(Event event) {
        this.adPlaying = false;
    }

    @Subscribe(eventType = {"kubus://player/notification/on_ad_play_start", "kubus://player/notification/on_pre_vipad_play_start", "kubus://player/notification/on_mid_ad_play_start", "kubus://player/notification/on_post_vipad_play_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onAdStart(Event event) {
        this.adPlaying = true;
    }

    @Subscribe(eventType = {"kubus://player/notification/notify_control_show_change", "kubus://player/notification/notify_control_top_show_change"}, priority = 5, threadMode = ThreadMode.MAIN)
    public void onControlShowChange(Event event) {
        if (((Boolean) event.data).booleanValue() && this.tipLayer.isInflated()) {
            onVisibleChanged(false);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onDestroy(Event event) {
        if (this.mPlayerContext != null) {
            this.mPlayerContext.getEventBus().unregister(this);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_get_youku_video_info_success"}, priority = 2, threadMode = ThreadMode.POSTING)
    public void onGetYoukuVideoInfoSuccess(Event event) {
        if (this.videoStarted) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("ChangeQualityTipPlugin", "ON_GET_YOUKU_VIDEO_INFO_SUCCESS");
            }
            onRealVideoStart();
        }
    }

    @Override
    public void onInflate() {
        this.mHolderView = this.tipLayer.getInflatedView();
    }

    @Override
    @Subscribe(eventType = {"kubus://player/notification/on_new_request"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onNewRequest(Event event) {
        this.videoStarted = false;
        if (this.tipLayer != null && this.tipLayer.isShow()) {
            this.tipLayer.hide();
        }
        this.qualityChangePending = false;
    }

    @Subscribe(eventType = {"kubus://player/notification/on_change_quality_with_external_tip"}, threadMode = ThreadMode.POSTING)
    public void onNotifyChangeVideoQuality(Event event) {
        if (!this.tipEnabled) {
            Logger2.logVerbose("ChangeQualityTipPlugin", "onChangeVideoQuality, tip disabled, return");
            return;
        }
        HashMap data = (HashMap) event.data;
        Integer qualityMode = (Integer) data.get("quality_mode");
        Integer fromQuality = (Integer) data.get("from_quality");
        Integer toQuality = (Integer) data.get("to_quality");
        if (qualityMode != null && qualityMode.intValue() == 2) {
            Integer pendingArg = (Integer) data.get("arg1");
            if (pendingArg != null) {
                this.pendingQuality = pendingArg.intValue();
            }
            this.pendingHtmlText = (String) data.get("arg2");
            if (fromQuality != null && toQuality != null) {
                showSmoothQualityTip(true, fromQuality.intValue(), toQuality.intValue(), new TipParams());
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("ChangeQualityTipPlugin", "onNotifyChangeVideoQuality() called with: fromQuality = [" + fromQuality + "]toQuality = [" + toQuality + "]");
                }
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_hdr_state_success"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPhoneSideHDRChangedSuccess(Event event) {
        Object data = event.data;
        if (data != null) {
            boolean isEnabled = ((Integer) data).intValue() == 1;
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("ChangeQualityTipPlugin", MiscUtils.concatBoolean("[onPhoneSideHDRChangedSuccess] show hdr tips : enable : ", isEnabled));
            }
            if (!isEnabled) {
                this.tipShown = true;
                this.tipText = Html.fromHtml("<font color=#F7C3A7>" + "已关闭VIP尊享HDR视听体验" + "</font>");
                if (!this.activity.isFinishing()) {
                    this.activity.runOnUiThread(new QualityTipTask(this, false, 3000, null, 33));
                }
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"}, priority = 2, threadMode = ThreadMode.POSTING)
    public void onPlayerRealStart(Event event) {
        this.videoStarted = true;
        this.awaitingRealStart = true;
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("ChangeQualityTipPlugin", "ON_PLAYER_REAL_VIDEO_START");
        }
        if (!this.qualityChangePending) {
            onRealVideoStart();
        } else {
            PlayerHelper.hideTopTip(this.mPlayerContext);
        }
        // Updated after onRealVideoStart has queued its delayed work; the 1080P branch reads it
        // when that work runs.
        if (this.player != null && this.player.getVideoInfo() != null) {
            this.lightMemberPrivilege = PlayerHelper.hasIden100008(this.player.getVideoInfo());
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_quality_change_success"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onQualityChangeSuccess(Event event) {
        // Consumes the one-shot skip set by a pendingQuality of -1 or by supplied HTML.
        if (this.suppressNextChange) {
            this.suppressNextChange = false;
            return;
        }
        // The first source type seen seeds lastQuality, so QualityTipTask has a baseline to
        // compare against.
        if (this.lastQuality == -1) {
            this.lastQuality = getPlayerContext().getPlayer().getMediaInfo().getSourceType();
        }
        // With the player flag on, the change is marked pending and the tip still shows. A later
        // change without the flag only hides the top tip and clears the mark.
        if (PlayerHelper.isPlayerFlagOn(this.mPlayerContext)) {
            this.qualityChangePending = true;
        } else if (this.qualityChangePending) {
            PlayerHelper.hideTopTip(this.mPlayerContext);
            this.qualityChangePending = false;
            return;
        }
        TipParams tipParams = new TipParams();
        if (PlayerHelper.isKnownStreamCode(getPlayerContext().getPlayer().getMediaInfo().getSourceType())) {
            showSmoothQualityTip(false, -1, -1, tipParams);
        } else {
            showSmoothQualityTip(false, -1, -1, tipParams);
        }
    }

    /**
     * Runs once per armed latch: clears the ad and skip flags, schedules the VIP recommendation,
     * then after 5000 ms shows at most one usage tip.
     */
    public final void onRealVideoStart() {
        if (this.awaitingRealStart) {
            this.awaitingRealStart = false;
            this.adPlaying = false;
            this.suppressNextChange = false;
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("ChangeQualityTipPlugin", "onRealVideoStart");
            }
            // In full screen the recommendation runs after 1500 ms; otherwise it waits for
            // onScreenModeChange. A QualityTipTask run within the delay clears mainHandler and
            // cancels the recommendation.
            if (ModeManager.isFullScreen(this.mPlayerContext) || ModeManager.isVerticalFullScreen(this.mPlayerContext)) {
                this.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        QualityTipPlugin.this.showVipRecommendTip();
                        QualityTipPlugin.this.delayedTipPending = false;
                    }
                }, 1500);
            } else {
                this.delayedTipPending = true;
            }
            runDelay(new Runnable() {
                @Override
                public void run() {
                    QualityTipPlugin.this.tipShown = false;
                    if (DebugConfig.isDebug() && QualityTipPlugin.this.getCurrentVideoInfo() != null) {
                        Log.e("ChangeQualityTipPlugin", MiscUtils.newBuilder("run: getCurrentQuality = ").append(QualityTipPlugin.this.player.getMediaInfo().getSourceType()).toString());
                    }
                    boolean playCache = QualityTipPlugin.this.shouldShowPlayCacheTip();
                    String statName = null;
                    // Style 4 goes with tipShown true and style 5 with false. position keeps its
                    // default of 5 only for the free-privilege 1080P text.
                    int vipPosition = 4;
                    int position = 5;
                    // Checked in this order, and the first match wins: offline, type 57, type 99,
                    // HDR, 1080P, 720P.
                    if (playCache) {
                        QualityTipPlugin plugin = QualityTipPlugin.this;
                        if (Logger2.debugEnabled) {
                            Logger2.logVerbose("ChangeQualityTipPlugin", "showPlayCacheTip");
                        }
                        plugin.tipShown = false;
                        // tipShown was just cleared, so this tip gets style 5, with id -8.
                        plugin.showTip(MiscUtils.newBuilder("正在播放本地下载视频"), "-8", !plugin.tipShown ? 5 : vipPosition, null);
                    } else if (QualityTipPlugin.this.shouldShowVipHbrUsedTip()) {
                        QualityTipPlugin plugin = QualityTipPlugin.this;
                        plugin.tipShown = true;
                        int trigger = VipUserService.initTrigger;
                        boolean is88VipActive = VipUserService.getInstance().is88VipActive();
                        StringBuilder sb = MiscUtils.newBuilder("<font color=#F7C3A7>");
                        if (is88VipActive) {
                            sb.append("正在使用优酷X88VIP专属的帧享视听体验");
                        } else {
                            sb.append("正在使用VIP专属的帧享视听体验");
                        }
                        // Uses id 16 or 17 depending on is88VipActive, with style 4.
                        plugin.showTip(sb.append("</font>"), is88VipActive ? "17" : "16", !plugin.tipShown ? 5 : vipPosition, null);
                    } else if (QualityTipPlugin.this.shouldShowDolbyUsedTip()) {
                        QualityTipPlugin plugin = QualityTipPlugin.this;
                        plugin.tipShown = true;
                        int trigger = VipUserService.initTrigger;
                        boolean is88VipActive = VipUserService.getInstance().is88VipActive();
                        StringBuilder sb = MiscUtils.newBuilder("<font color=#F7C3A7>");
                        if (is88VipActive) {
                            sb.append("已为您开启优酷X88VIP尊享杜比影音");
                        } else {
                            sb.append("已为您开启VIP尊享杜比影音");
                        }
                        sb.append("</font>");
                        // Shown for a VIP or a logged-in user, with id 32 or 33; a logged-out
                        // non-VIP sees nothing.
                        boolean vip = VipUserService.getInstance().isVip();
                        if (vip) {
                            plugin.showTip(sb, !is88VipActive ? "32" : "33", !plugin.tipShown ? 5 : vipPosition, null);
                        } else if (DeviceUtils.isLogin() && !VipUserService.getInstance().isVip()) {
                            plugin.showTip(sb, !is88VipActive ? "32" : "33", !plugin.tipShown ? 5 : vipPosition, null);
                        }
                    } else {
                        boolean hdr = QualityTipPlugin.this.shouldShowHdrUsedTip();
                        String userTitle = "尊贵的VIP";
                        if (hdr) {
                            QualityTipPlugin plugin = QualityTipPlugin.this;
                            plugin.tipShown = true;
                            StringBuilder sb = new StringBuilder();
                            // A null VIP title keeps the default wording.
                            String title = PlayerHelper.getVipUserTitle();
                            if (title == null) {
                                String defaultTitle = userTitle;
                            } else {
                                userTitle = title;
                            }
                            if (DebugConfig.isDebug()) {
                                MiscUtils.logConcat("showHDRUsedTip: userTitle = ", userTitle, "ChangeQualityTipPlugin");
                            }
                            MiscUtils.appendFour(sb, "<font color=#F7C3A7>", userTitle, "，", "您正在尊享HDR画质");
                            plugin.showTip(sb.append("</font>"), "-5", !plugin.tipShown ? 5 : vipPosition, null);
                        } else if (QualityTipPlugin.this.shouldShow1080PUsedTip()) {
                            QualityTipPlugin plugin = QualityTipPlugin.this;
                            plugin.tipShown = true;
                            StringBuilder sb = new StringBuilder();
                            // tipShown was just set, so vipPosition stays 4.
                            if (!plugin.tipShown) {
                                vipPosition = 5;
                            }
                            // Light members and titled VIPs get style 4. The free-privilege text
                            // keeps style 5 and adds stat name freeprivilege.1080p. All three use
                            // id 78.
                            if (plugin.lightMemberPrivilege) {
                                MiscUtils.appendThree(sb, "<font color=#F7C3A7>", "尊贵的轻享会员，正在尊享1080P画质", "</font>");
                                position = vipPosition;
                            } else if (!PlanetUtils.isSpecialUser() && PlayerHelper.hasFreePrivilege(plugin.getCurrentVideoInfo())) {
                                sb.append("您正在享受1080P体验特权");
                                statName = "freeprivilege.1080p";
                            } else {
                                sb.append("<font color=#F7C3A7>");
                                String title = PlayerHelper.getVipUserTitle();
                                if (title == null) {
                                    String defaultTitle = userTitle;
                                } else {
                                    userTitle = title;
                                }
                                if (DebugConfig.isDebug()) {
                                    MiscUtils.logConcat("show1080UsedTip: 2 userTitle = ", userTitle, "ChangeQualityTipPlugin");
                                }
                                MiscUtils.appendFour(sb, userTitle, "，", "正在尊享1080P画质", "</font>");
                                position = vipPosition;
                            }
                            plugin.showTip(sb, "78", position, statName);
                        } else if (QualityTipPlugin.this.shouldShow720PUsedTip()) {
                            QualityTipPlugin plugin = QualityTipPlugin.this;
                            if (Logger2.debugEnabled) {
                                Logger2.logVerbose("ChangeQualityTipPlugin", "show720UsedTip");
                            }
                            plugin.tipShown = false;
                            String qualityName;
                            // The configured name for type 0 replaces 720P only when the name
                            // config is enabled and returns non-empty text.
                            if (!QualityNameConfig.isEnabled() || TextUtils.isEmpty(qualityName = QualityUtils.getQualityName(0))) {
                                qualityName = "720P";
                            }
                            StringBuilder sb = MiscUtils.newBuilder("您正在使用");
                            Integer defaultColor = ColorConstants.DEFAULT_COLOR;
                            MiscUtils.appendFour(sb, "<font color=#F84637>", qualityName, "</font>", "画质");
                            // Shown with style 5 and id -7.
                            plugin.showTip(sb, "-7", !plugin.tipShown ? 5 : vipPosition, null);
                        }
                    }
                }
            }, 5000);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_release"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onRelease(Event event) {
        // Clears videoStarted and broadcasts the tip as hidden; the layer itself is not hidden
        // here.
        this.videoStarted = false;
        onVisibleChanged(false);
    }

    @Override
    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        // Mode 0 calls setLayout(true) and removes the VIP recommendation. Modes 1 and 2 call
        // setLayout(false) and show any recommendation deferred by onRealVideoStart. Null and
        // other values do nothing.
        Integer screenMode = (Integer) event.data;
        if (screenMode != null) {
            switch (screenMode.intValue()) {
                case 0:
                    this.tipLayer.setLayout(true);
                    if (this.vipTipHolder != null) {
                        this.vipTipHolder.hide();
                        this.vipTipHolder = null;
                        return;
                    }
                    return;
                case 1:
                case 2:
                    this.tipLayer.setLayout(false);
                    if (this.delayedTipPending) {
                        showVipRecommendTip();
                        this.delayedTipPending = false;
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A state that passes isStreamVersionValid resets as for a new video. A state that passes
        // canShowQualityTip runs onRealVideoStart, which acts only if a real start has armed the
        // latch.
        if (PlayerUtils.isStreamVersionValid(this.player.getCurrentState())) {
            this.videoStarted = false;
            if (this.tipLayer != null && this.tipLayer.isShow()) {
                this.tipLayer.hide();
            }
        }
        if (PlayerUtils.canShowQualityTip(this.player.getCurrentState())) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("ChangeQualityTipPlugin", "onStart");
            }
            onRealVideoStart();
        }
    }

    public final void onVisibleChanged(boolean visible) {
        // Posted as a sticky event whose data is a map holding the visible flag.
        Event event = new Event("kubus://quality/notification/quality_tip_visible_changed");
        HashMap eventData = new HashMap();
        eventData.put("visible", Boolean.valueOf(visible));
        event.data = eventData;
        this.mPlayerContext.getEventBus().postSticky(event);
    }

    @Subscribe(eventType = {"kubus://player/notification/request/toptip/happen/one/vv"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void requestWillShowQualityTipsOnLoad(Event event) {
        int trigger = VipUserService.initTrigger;
        boolean is88VipActive = VipUserService.getInstance().is88VipActive();
        String str;
        if (shouldShowVipHbrUsedTip()) {
            str = is88VipActive ? "17" : "16";
        } else if (shouldShowDolbyUsedTip()) {
            str = is88VipActive ? "33" : "32";
        } else if (shouldShowHdrUsedTip()) {
            str = "-5";
        } else if (shouldShow1080PUsedTip()) {
            str = "78";
        } else if (shouldShow720PUsedTip()) {
            str = "-7";
        } else if (shouldShowPlayCacheTip()) {
            str = "-8";
        } else {
            str = null;
        }
        if (!TextUtils.isEmpty(str)) {
            AdHost adHost = new AdHost(str);
            adHost.bizType = "video_quality_change";
            adHost.priority = 1;
            adHost.frequencyType = TipsConfig.FrequencyType.DAY;
            Object data = event.data;
            // Null data becomes a new map. Data of any other non-HashMap type is left alone and
            // receives nothing.
            if (data == null) {
                data = new HashMap();
            }
            if (data instanceof HashMap) {
                ((HashMap) data).put(str, adHost);
            }
            event.data = data;
        }
    }

    @Subscribe(eventType = {"kubus://quality/request/quality_tip_enable"}, threadMode = ThreadMode.POSTING)
    public void setEnable(Event event) {
        this.tipEnabled = ((Boolean) event.data).booleanValue();
    }

    @Subscribe(eventType = {"kubus://player/request/show_hdr_push_open_tip"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void showHDRPushOpenTip(Event event) {
        // Shows a 3000 ms opening tip with switching true, so it skips the manual-change check.
        // Without is88VipActive, the value from the event map follows the VIP text; a missing
        // value leaves that part empty.
        this.tipShown = true;
        Object obj = event.data;
        String str = "";
        if (obj != null && ((HashMap) obj).get("value") != null) {
            str = (String) ((HashMap) obj).get("value");
        }
        StringBuilder sb = MiscUtils.newBuilderWith("即将为您开启", "<font color=#F7C3A7>");
        int trigger = VipUserService.initTrigger;
        MiscUtils.appendThree(sb, VipUserService.getInstance().is88VipActive() ? "优酷X88VIP尊享" : MiscUtils.concat("VIP尊享", str), "</font>", "视听体验");
        if (this.player.getMediaInfo() != null && !TextUtils.isEmpty(sb)) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("ChangeQualityTipPlugin", MiscUtils.appendToString(sb, MiscUtils.newBuilder("show smooth quality,sb=")));
            }
            this.tipText = Html.fromHtml(sb.toString());
            postTipTask(3000, true, null);
        }
    }
}
