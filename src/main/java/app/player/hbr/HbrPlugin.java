/*
 * Runs the player's frame-rate ("帧享", hbr) mode: it listens on the player event bus, switches the
 * stream into or out of stream type 57, plays the switching animation through HbrPluginView, and
 * shows top tips and tracking events. Two automatic checks suggest a different frame rate, and
 * both end in showFpsSwitchTip. The handler runs an upgrade check when a timer fires, and
 * on_loading_start runs a downgrade check. The timer state (hintStartTime, hintDelayMs) is shared
 * by startFpsTimer, cancelFpsTimer, the pause handler and the handler, and startFpsTimer only arms
 * when hintStartTime is 0, so a restart must call cancelFpsTimer first. pendingTips and
 * pendingSwitchTip carry a shown switch tip and an accepted switch from the tip's listener to
 * on_real_video_start.
 */
package app.player.hbr;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.base.api.config.LoginHelper;
import app.tvkit.base.AppGlobals;
import app.common.helpers.MiscUtils;
import app.format.PlanetUtils;
import app.log3.Logger2;
import app.player.QualityService;
import app.player.detail.utils.DetailPlayerUtils;
import app.player.effects.CutoutDrawable;
import app.player.helpers.AxpSwitch;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils3;
import app.player.helpers.QualityUtils;
import app.player.helpers.TipsBuilder;
import app.player.core.plugin.overlay.AdHost;
import app.player.tips.TipsViewBase;
import app.player.util3.PlayerUtils;
import player.ups.cache.PlayInfoCacheManager;
import app.video.player.base.layer.impl.BaseListLayer;
import app.plugin3.base.BaseListPlugin;
import app.core.playflow.track.tips.remote.RemoteTipsConfig;
import app.plugin3.tips.TipFrequencyChecker;
import app.plugin.config.PluginConfig;
import video.prefs.VideoPreferences;
import app.stream.stats.NetworkStats2;
import app.core.common.state.registry.StateRegistry;
import app.stream.strategy.FpsStrategy;
import tlog.report.TLogReporter;
import app.util3.PlayerPreferences;
import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.media.arch.instruments.utils.RemoteLogger;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.player2.PlayerImpl;
import com.youku.player2.plugin.tipsview.TipsConfig;
import com.youku.player2.plugin.tipsview.leftbottom.info.LeftBottomInfoTipsView;
import com.youku.playerservice.data.MediaMap;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.vip.info.VipUserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HbrPlugin extends BaseListPlugin {
    /**
     * Switch tip built by showFpsSwitchTip; the click and close listeners act only while it is
     * non-null and then set it to null, so a second click on the same tip does nothing.
     */
    public TipsViewBase pendingTips;
    /**
     * Set by onShowHdrInstruction to true when the current video offers more than one fps option,
     * false otherwise; it keeps its previous value when no video info is available.
     */
    public boolean multiBitrate;
    /**
     * True when open_hbr started from stream type 99; it makes on_player_release skip hiding the
     * view, and it is reset by each release, error, cancel or smooth-change-failure event.
     */
    public boolean fromSpecialMode = false;
    /**
     * Stream type recorded by open_hbr before switching; 500 ms after a smooth-change failure the
     * hbr tip is shown only if this was not 57 and the player is now on 57.
     */
    public int lastVideoType = -1;
    //  首次提示间隔3分钟显示
    public long hintDelayMs = 3 * 60 * 1000;
    /**
     * Timer state: 0 means not armed, -1 means the check already fired, any other value is the
     * wall-clock time in ms when the timer was armed.
     */
    public long hintStartTime = 0;
    /**
     * Set when the user accepts a switch tip, so the next on_real_video_start shows a confirmation
     * tip for the new fps and then clears it; switchFps clears it when it only changes quality.
     */
    public boolean pendingSwitchTip = false;

    /**
     * Fallback that hides the switching view; handleChangingEvent schedules it 15 s ahead, and
     * cancelChangingView and the cancel/failure path remove it.
     */
    public Runnable hideViewRunnable = new Runnable() {

        @Override
        public void run() {
            LazyInflatedView hbrView = HbrPlugin.this.hbrView;
            // hide is only called on an inflated view, because the view is created lazily.
            if (hbrView != null && hbrView.isInflated()) {
                HbrPlugin.this.hbrView.hide();
            }
        }
    };

    /**
     * Main-looper handler whose only message is MSG_TYPE_START_FPS_HINT, sent by startFpsTimer
     * after hintDelayMs; handling it runs the upgrade decision.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TYPE_START_FPS_HINT:
                    // fps 计时结束触发逻辑
                    if (!isHbrEnabled()) {
                        return;
                    }
                    // Marking the timer as fired keeps startFpsTimer from re-arming (it needs 0)
                    // and keeps the pause handler from computing a remaining time, until
                    // cancelFpsTimer resets it.
                    hintStartTime = -1;
                    // 强插帧不进入下面的逻辑
                    if (VideoPreferences.getZrealConfitType() == 1) {
                        break;
                    }

                    // 升档逻辑
                    if (mPlayerContext == null || mPlayerContext.getPlayer() == null) {
                        break;
                    }
                    SdkVideoInfo mPlayVideoInfo = mPlayerContext.getPlayer().getVideoInfo();
                    // Only stream type 57, which refreshHbrState treats as hbr playback, has fps
                    // options to move between.
                    if (null != mPlayVideoInfo && mPlayVideoInfo.currentStreamType == 57) {
                        Map<Integer, Integer> fpsOptions = mPlayVideoInfo.getFpsOptions();
                        if (null != fpsOptions) {
                            // fpsIndex is a position in the map's iteration order; it indexes the
                            // values array here and the keySet list at the end, which relies on
                            // both views iterating in the same order.
                            int fpsIndex = mPlayVideoInfo.getFpsIndexIn(fpsOptions);

                            TLogReporter.getInstance().reportTLog("播放器插件", "帧享", "进行帧享升档判断，是否不是帧享最大fps：" + String.valueOf(fpsIndex != fpsOptions.size() - 1));

                            // The current fps is already the last option, so there is nothing
                            // higher to offer.
                            if (fpsIndex == fpsOptions.size() - 1) {
                                break;
                            }
                            List<Integer> listOfBitrate = new ArrayList<>(fpsOptions.values());

                            // makeDecision takes a primitive array of the option values
                            // (bitrates), in the same order as the keys.
                            int[] mListOfBitrate = new int[listOfBitrate.size()];
                            for (int i = 0; i < listOfBitrate.size(); i++) {
                                mListOfBitrate[i] = listOfBitrate.get(i);
                            }

                            // 根据网络状况判断能否升档
                            FpsStrategy strategy = FpsStrategy.Holder.INSTANCE;
                            int result;
                            // With one option or none there is no alternative, so result is -1.
                            if (listOfBitrate.size() > 1) {
                                String flowKey = NetworkStats2.flowKey;
                                double hSpeed;
                                double lSpeed;
                                double lLoading;
                                double vvlCount;
                                // Network stats come from the shared StateRegistry; without them
                                // every figure is -1, which makes sinceLoading -1 below and so
                                // yields no upgrade.
                                if (StateRegistry.get(flowKey) != null) {
                                    NetworkStats2 stats = (NetworkStats2) StateRegistry.get(flowKey);
                                    // Both speeds are multiplied by 8 before they are compared
                                    // against the bitrate list in makeDecision.
                                    hSpeed = stats.getHSpeed() * 8.0;
                                    lSpeed = stats.lSpeed * 8.0;
                                    lLoading = stats.lLoading;
                                    vvlCount = stats.vvlCount;
                                } else {
                                    hSpeed = -1.0;
                                    lSpeed = -1.0;
                                    lLoading = -1.0;
                                    vvlCount = -1.0;
                                }
                                AdapterForTLog.loge("ZrealFpxStrategy",
                                        MiscUtils.createBuilderWithDouble("up hspeed:", hSpeed, ",lspeed:").append(lSpeed)
                                                .append(",lloading:").append(lLoading).append(",vvlcount:").append(vvlCount)
                                                .toString());
                                AdapterForTLog.loge("ZrealFpxStrategy",
                                        "upLi:" + strategy.upLi + ",upMaxLi:" + strategy.upMaxLi);
                                for (int i = 0; i < listOfBitrate.size(); i++) {
                                    AdapterForTLog.loge("ZrealFpxStrategy",
                                            MiscUtils.createBuilderWithInt("bitrates[", i, "]=").append(mListOfBitrate[i])
                                                    .toString());
                                }
                                MiscUtils.logErrorWithInt("index=", fpsIndex, "ZrealFpxStrategy");
                                // 距上次卡顿结束的秒数
                                double sinceLoading;
                                // lLoading is a millisecond timestamp of the last stall; e.g. a
                                // stall ending 45000 ms ago gives 45.0 seconds, while 0 or -1
                                // gives -1.
                                if (lLoading > 0.0) {
                                    sinceLoading = (System.currentTimeMillis() - lLoading) / 1000.0;
                                } else {
                                    sinceLoading = -1.0;
                                }
                                // Long since the last stall (over upMaxLi seconds): decide from
                                // lSpeed alone, and treat a result equal to the current index as
                                // no change.
                                if (sinceLoading > strategy.upMaxLi) {
                                    result = strategy.makeDecision(mListOfBitrate, lSpeed);
                                    if (result == fpsIndex) {
                                        result = -1;
                                    }
                                    MiscUtils.logErrorWithInt("up result=", result, "ZrealFpxStrategy");
                                } else if (sinceLoading > strategy.upLi && vvlCount < 1.0) {
                                    result = strategy.makeDecision(mListOfBitrate, lSpeed);
                                    int highResult = strategy.makeDecision(mListOfBitrate, hSpeed);
                                    if (result == -1) {
                                        result = highResult;
                                    } else if (highResult != -1) {
                                        result = Math.min(result, highResult);
                                    }
                                    if (result == fpsIndex) {
                                        result = -1;
                                    }
                                    MiscUtils.logErrorWithInt("up result=", result, "ZrealFpxStrategy");
                                } else {
                                    AdapterForTLog.loge("ZrealFpxStrategy", "up result=-1");
                                    result = -1;
                                }
                            } else {
                                AdapterForTLog.loge("ZrealFpxStrategy", "up result=-1");
                                result = -1;
                            }

                            TLogReporter.getInstance().reportTLog("播放器插件", "帧享", "进行帧享升档判断，是否存在能降级的fps：" + String.valueOf(result != -1));

                            // result is an index into the option keys, and the key at that index
                            // is the fps offered in the tip.
                            if (result != -1) {
                                // 显示切换提示
                                List<Integer> fpsOptionsList = new ArrayList<>(fpsOptions.keySet());
                                showFpsSwitchTip(fpsOptionsList.get(result));
                            }
                        }
                    }
                    break;
            }
        }
    };
    /**
     * what value of Message that the handler reacts to; removeMessages and sendEmptyMessageDelayed
     * use it to find the same pending check.
     */
    private static final int MSG_TYPE_START_FPS_HINT = 8738;

    public HbrPluginView hbrView;  // 负责帧享ui逻辑

    public HbrPlugin(final PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        mAttachToParent = true;
        mPlayerContext.getEventBus().register(this);

        // createPluginView assigns hbrView itself when it is null, so this assignment stores the
        // same instance.
        this.hbrView = (HbrPluginView) createPluginView();

        //加载 lottie 动画资源
        PlayerUtils.loadAndSubscribe(playerContext.getContext(),  "https://files.example/lottie/hbr_changing.zip", "hbr_changing_lottie");
        PlayerUtils.loadAndSubscribe(playerContext.getContext(), "https://files.example/lottie/hbr_logo_changing.zip", "hbr_logo_changing_lottie");
        PlayerUtils.loadAndSubscribe(playerContext.getContext(), "https://files.example/lottie/hbr_logo_changed.zip", "hbr_logo_changed_lottie");
    }

    /**
     * 通知画质提示已隐藏
     */
    public static void notifyQualityTipHidden(HbrPlugin plugin) {
        // Posted sticky so that subscribers registering later still read visible=false.
        Event event = new Event("kubus://quality/notification/quality_tip_visible_changed");
        HashMap<String, Object> map = new HashMap<>();
        map.put("visible", Boolean.FALSE);
        event.data = map;
        plugin.mPlayerContext.getEventBus().postSticky(event);
    }

    /**
     * 显示帧享已开启的顶部提示
     */
    public void showHBRChangedTips() {
        // The text is wrapped in a font tag and turned into a Spanned by Html.fromHtml below; the
        // branches only choose the text, the tip id and the action type.
        StringBuilder builder = MiscUtils.createBuilder("<font color=#FFDD9A>");
        boolean premiumVip = VipUserService.Holder.INSTANCE.isVip();
        String tipId = "25";
        String premiumText = "\u5df2\u4e3a\u60a8\u5f00\u542fExampleVIP\u4e13\u5c5e\u7684\u5e27\u4eab\u89c6\u542c\u4f53\u9a8c\uff0c\u8bf7\u786e\u4fdd\u5f53\u524d\u7f51\u7edc\u73af\u5883\u826f\u597d";
        int actionTextType = 52;
        boolean filmPass;
        // The detailed branches run only for stream type 57 with an active UPS result; any other
        // state falls to the generic text at the end.
        if (mPlayerContext != null && mPlayerContext.getPlayer() != null
                && mPlayerContext.getPlayer().getVideoInfo() != null && mPlayerContext.getPlayer().getVideoInfo().currentStreamType == 57
                && mPlayerContext.getPlayer().getVideoInfo().getActiveUpsResult() != null) {
            SdkVideoInfo videoInfo = mPlayerContext.getPlayer().getVideoInfo();
            filmPass = PlayerHelper.isMovieCategory(videoInfo);
            // Movie-category videos use the icon-style tip below and set tipId to null.
            if (filmPass) {
                builder.append("\u5df2\u4e3a\u60a8\u5f00\u542f\u7535\u5f71\u901a\u4e13\u5c5e\u7684\u5e27\u4eab\u89c6\u542c\u4f53\u9a8c\uff0c\u8bf7\u786e\u4fdd\u5f53\u524d\u7f51\u7edc\u73af\u5883\u826f\u597d");
                actionTextType = 59;
                tipId = null;
            } else if (!PlayerHelper.hasSpecialIden(videoInfo)) {
                builder.append(premiumVip
                        ? "\u60a8\u6b63\u5728\u4f7f\u7528ExampleVIP\u4e13\u5c5e\u7684\u5e27\u4eab\u4f53\u9a8c\u7279\u6743"
                        : "\u60a8\u6b63\u5728\u4f7f\u7528VIP\u4e13\u5c5e\u7684\u5e27\u4eab\u4f53\u9a8c\u7279\u6743");
                tipId = premiumVip ? "23" : "22";
                if (!premiumVip) {
                    actionTextType = 57;
                } else {
                    actionTextType = -1;
                }
            } else {
                builder.append(!premiumVip
                        ? "\u5df2\u4e3a\u60a8\u5f00\u542fVIP\u4e13\u5c5e\u7684\u5e27\u4eab\u89c6\u542c\u4f53\u9a8c\uff0c\u8bf7\u786e\u4fdd\u5f53\u524d\u7f51\u7edc\u73af\u5883\u826f\u597d"
                        : premiumText);
                if (!premiumVip) {
                    tipId = "24";
                }
                if (premiumVip) {
                    actionTextType = -1;
                }
            }
        } else {
            // Same choice of text, id and action as the special-flag branch, used when video info
            // is incomplete or not in stream type 57.
            builder.append(!premiumVip
                    ? "\u5df2\u4e3a\u60a8\u5f00\u542fVIP\u4e13\u5c5e\u7684\u5e27\u4eab\u89c6\u542c\u4f53\u9a8c\uff0c\u8bf7\u786e\u4fdd\u5f53\u524d\u7f51\u7edc\u73af\u5883\u826f\u597d"
                    : premiumText);
            if (!premiumVip) {
                tipId = "24";
            }
            filmPass = false;
            if (premiumVip) {
                actionTextType = -1;
            } else {
                actionTextType = 52;
            }
        }
        Spanned spanned = Html.fromHtml(builder.append("</font>").toString());
        if (Logger2.DEBUG) {
            Logger2.logVerbose("HBRPlugin", "[showHBRChangedTips]");
        }
        // The movie tip is built field by field: style 4, 3000 ms, the movie icon, not closable,
        // and a dismiss listener bound to this plugin.
        if (filmPass) {
            AdHost tipInfo = new AdHost();
            tipInfo.tipId = "video_quality_change";
            tipInfo.style = 4;
            tipInfo.duration = 3000;
            tipInfo.text = spanned;
            tipInfo.gravity = -1;
            tipInfo.iconRes = R.drawable.ykplayer_film_pass_hbr_tip_icon;
            tipInfo.closable = false;
            tipInfo.clickListener = null;
            // tipId was set to null in the movie branch, so the tip keeps the id
            // video_quality_change.
            if (tipId != null) {
                tipInfo.tipId = tipId;
            }
            tipInfo.dismissListener = new QualityTipDismissListener(this);
            PlayerHelper.showTopTip(mPlayerContext, tipInfo);
        } else {
            // All other cases show a 3000 ms non-closable top tip with the chosen action type and
            // tip id.
            PlayerHelper.showTopTipWithAction(mPlayerContext, "video_quality_change", spanned, actionTextType, -1, 3000,
                    false, null, new QualityTipDismissCallback(this), tipId);
        }
    }

    @Override
    public BaseListLayer createPluginView() {
        if (hbrView == null) {
            hbrView = new HbrPluginView(mPlayerContext, mPlayerContext.getLayerManager(), mLayerId, R.layout.frame_plugin_view, getPlayerContext().getPluginManager().getViewPlaceholder(mName));
        }
        return hbrView;
    }

    // 获取当前fps信息
    public int getCurrentFps() {
        // The player is not null-checked here; only missing video info maps to -1.
        PlayerContext mPlayerContext = getPlayerContext();
        SdkVideoInfo mPlayVideoInfo = mPlayerContext.getPlayer().getVideoInfo();
        if (null == mPlayVideoInfo) {
            return -1;
        }
        return mPlayVideoInfo.getFps();
    }

    /** Shows the panel's frame-rate option (60 or 120) as picked or not picked. */
    public void setFpsActive(boolean active, int fps) {
        HbrPluginView view = hbrView;
        if (view == null || !view.isInflated()) {
            return;
        }
        android.widget.RadioButton radio = fps == 120 ? view.radio120 : view.radio60;
        TextView text = fps == 120 ? view.tv120 : view.tv60;
        if (radio != null) {
            radio.setChecked(active);
        }
        if (text != null) {
            text.setTextColor(view.getContext().getResources().getColor(active ? R.color.cv_4 : R.color.cw_1));
        }
    }

    // 结束帧享切换动画，播放切换完成动画
    public final void cancelChangingView() {
        // The 15 s fallback hide is removed because the switch has ended normally.
        removeRunnable(hideViewRunnable);
        if (hbrView != null) {
            // The pending flag is set even when the changing animation has not finished; the
            // logo-changed animation only starts here when changingAnimDone is already true.
            hbrView.isIntroductionPending = true;
            if (hbrView.changingAnimDone) {
                LottieAnimationView changingView = hbrView.changingLottie;
                if (changingView != null) {
                    changingView.cancelAnimation();
                }
                hbrView.showLogoChangedAnimation();
            }
        }
    }

    /**
     * 根据清晰度显示或隐藏帧享相关功能
     */
    public final void refreshHbrState() {
        // The player is not null-checked; stream type 57 ends the switching animation, any other
        // type hides the view.
        SdkVideoInfo info = mPlayerContext.getPlayer().getVideoInfo();
        if (info != null && info.currentStreamType == 57) {
            // 设置帧享
            cancelChangingView();
        } else {
            // 设置非帧享时，需要取消帧享动画
            if (hbrView != null && hbrView.isInflated()) {
                hbrView.hide();
            }
        }
    }

    /**
     * 执行帧享切换逻辑
     */
    public final void handleChangingEvent() {
        boolean debug = Logger2.DEBUG;
        if (debug) {
            Logger2.logVerbose("HBRPlugin", "[handleChangingEvent]");
        }

        // 隐藏controller view
        MiscUtils.postEvent("kubus://player/request/hide_control", mPlayerContext.getEventBus());

        // 隐藏顶部提示
        PlayerHelper.hideTopTip(mPlayerContext);
        if (hbrView != null) {
            if (!hbrView.isInflated()) {
                // Inflation happens on first use only; all views below stay null until then.
                hbrView.inflate();
            }
            hbrView.show();
            if (debug) {
                Logger2.logVerbose("HBRPlugin", "[handleChangingEvent] REQUEST_START_HBR_CHANGING");
            }
            // 开始帧享切换动画
            HbrPluginView view = hbrView;
            // logoChangedLottie is hidden here and again at the end of this method, so a leftover
            // "changed" state never shows during the switch.
            View changedLayout = view.logoChangedLottie;
            if (changedLayout != null) {
                changedLayout.setVisibility(View.GONE);
            }
            // Resetting both flags makes a later cancelChangingView wait for the changing
            // animation before it plays the logo-changed animation.
            view.changingAnimDone = false;
            view.isIntroductionPending = false;
            TextView titleText = view.hbrText;
            if (titleText != null) {
                titleText.setAlpha(1.0F);
                view.hbrText.setText("帧享影音");
            }
            // This is the same view as logoChangingLottie below, so it is hidden and dimmed to 0.3
            // here and then made visible and played with that alpha.
            View logoLayout = view.logoChangingLottie;
            if (logoLayout != null) {
                logoLayout.setVisibility(View.GONE);
                logoLayout.setAlpha(0.3F);
            }
            FrameLayout centerHoleMask = view.centerHoleMask;
            if (centerHoleMask != null) {
                centerHoleMask.setVisibility(View.VISIBLE);
                view.centerHoleMask.setAlpha(0.7F);
                // Fades the mask from 0 to 0.7 over 800 ms; setFillAfter keeps the final alpha
                // after the animation ends.
                view.animation = new AlphaAnimation(0.0F, 0.7F);
                view.animation.setFillAfter(true);
                view.animation.setDuration(800L);
                view.animation.setInterpolator(new AlphaInterpolator(view, 0.4F, 0.0F, 0.2F, 1.0F));
                view.centerHoleMask.startAnimation(view.animation);
                if (debug) {
                    Logger2.logVerbose("HBRPluginView", "[handleStartHBRChanging] mCenterHoleMask startAnimation");
                }
            }
            LottieAnimationView changingLottie = view.changingLottie;
            if (changingLottie != null) {
                changingLottie.setVisibility(View.VISIBLE);
                view.changingLottie.playAnimation();
                if (debug) {
                    Logger2.logVerbose("HBRPluginView", "[handleStartHBRChanging] mHBRChangingLottieView playAnimation");
                }
            }
            LottieAnimationView logoChangingLottie = view.logoChangingLottie;
            if (logoChangingLottie != null) {
                logoChangingLottie.setVisibility(View.VISIBLE);
                view.logoChangingLottie.playAnimation();
                if (debug) {
                    Logger2.logVerbose("HBRPluginView", "[handleStartHBRChanging] mHBRLogoChangingLottieView playAnimation");
                }
            }
            LottieAnimationView logoChangedLottie = view.logoChangedLottie;
            if (logoChangedLottie != null) {
                logoChangedLottie.cancelAnimation();
                view.logoChangedLottie.setVisibility(View.GONE);
            }
            // Fallback: if no finish or cancel event arrives within 15 s, hideViewRunnable hides
            // the view.
            runDelay(hideViewRunnable, 15000L);
        }
    }

    /**
     * 是否开启帧享
     *
     * @return
     */
    public boolean isHbrEnabled() {
        // Feature switch "64" with default false; it gates the timer, both fps checks, the switch
        // tip and the confirmation tip.
        return isFuncEnable("64", false);
    }

    /**
     * fps切换入口
     */
    public void switchFps(int fps, int configType) {
        // 设置fps
        if (fps > 0) {
            VideoPreferences.cachedQualityCode = fps;
            VideoPreferences.zrealConfitType = configType;
            // Read back from the field just written, so it equals fps.
            int maxFps = VideoPreferences.cachedQualityCode;
            if (MediaMap.extraInfo == null) {
                MediaMap.extraInfo = new JSONObject();
            }
            RemoteLogger.log("SamplePlayer-MelroVik", "MediaMap setZrealMaxFps = " + maxFps);
            // max_fps goes into the shared request extras, and the play-info cache is cleared so
            // the next request does not reuse data fetched under the old limit.
            MediaMap.extraInfo.put("max_fps", String.valueOf(maxFps));
            PlayInfoCacheManager.getInstance().clearAll();
            // The same fps and config type are also saved to default shared preferences under
            // zreal_max_fps and zreal_config_type.
            PreferenceManager.getDefaultSharedPreferences(AppGlobals.app.mAppCtx).edit().putInt("zreal_max_fps", fps)
                    .putInt("zreal_config_type", configType).apply();
        }

        if (mPlayerContext == null || mPlayerContext.getPlayer() == null) {
            return;
        }
        SdkVideoInfo info = mPlayerContext.getPlayer().getVideoInfo();
        // Video info is not null-checked; with fps 0 this branch is skipped and only the stream
        // type decides.
        if (info.getFps() != fps && fps > 0) {
            if (AxpSwitch.isEnabled()) {
                Event event = new Event("kubus://player/request/continueplay");
                HashMap<String, String> eventDataMap = new HashMap<>();
                // The continue-play request carries the preferred clarity 57 as a string.
                eventDataMap.put("preferenceClarity", String.valueOf(57));
                event.data = eventDataMap;
                mPlayerContext.getEventBus().post(event);

                TLogReporter.getInstance().reportTLog("播放器插件", "帧享", "帧享播放，axp链路请求帧享fps切换");
            } else {
                ((PlayerImpl) mPlayerContext.getPlayer()).replayForUps(57);

                TLogReporter.getInstance().reportTLog("播放器插件", "帧享", "帧享播放，非axp链路请求帧享fps切换");
            }
        } else if (info.currentStreamType != 57) {
            // 设置画质
            QualityService service = (QualityService) mPlayerContext.getServices("video_quality_manager");
            if (null != service) {
                service.setQuality(57);

                TLogReporter.getInstance().reportTLog("播放器插件", "帧享", "帧享播放，由非帧享切换到帧享");

                // Entering stream 57 from another quality clears the flag, so no "raised/lowered"
                // confirmation tip follows this switch.
                pendingSwitchTip = false;
            }
        }
    }

    public final void cancelFpsTimer() {
        // With the feature disabled the timer state is left as it is.
        if (!isHbrEnabled()) {
            return;
        }
        // Restoring 0 and three minutes makes the next startFpsTimer arm a full three-minute
        // delay.
        handler.removeMessages(MSG_TYPE_START_FPS_HINT);
        hintStartTime = 0;
        hintDelayMs = 3 * 60 * 1000;
    }

    /**
     * @Description 触发帧享升降档提示弹窗
     */
    public void showFpsSwitchTip(final int fps) {
        if (!isHbrEnabled()) {
            return;
        }

        // 用户已手动关闭时不再提示
        boolean hbrBlockGuide = LoginHelper.getBoolean("hbr_tip_show_id", "hbr_tip_show_user_choose_key", false);
        if (hbrBlockGuide) {
            return;
        }

        // RemoteTipsConfig supplies the text, button, id, duration and frequency fields used
        // below; a missing config shows nothing.
        RemoteTipsConfig config = null;
        String performanceTipId = "66";

        if (fps == 120) {
            config = ((DetailPlayerUtils) null).getCachedPlugin("66");
        } else {
            config = ((DetailPlayerUtils) null).getCachedPlugin("65");
        }

        if (null == config) {
            return;
        }
        if (fps == 120) {
            performanceTipId = "65";
        }
        String tipsId = config.toastId;
        int tipsCount = config.count;
        // An unknown remote frequency type falls back to DAYS with a count of 10 for the checks
        // below.
        TipsConfig.FrequencyType frequencyType = toFrequencyType(config);
        if (frequencyType == null) {
            frequencyType = TipsConfig.FrequencyType.DAYS;
            tipsCount = 10;
        }

        // Both the fixed id and the remote toastId must still have showings left.
        boolean hasCount = TipFrequencyChecker.canShow(performanceTipId, frequencyType, tipsCount)
                && TipFrequencyChecker.canShow(tipsId, frequencyType, tipsCount);

        // 大小屏兼容多屏模式下，不展示
        if (hasCount && !ModeManager.isInMultiScreenMode(mPlayerContext)) {
            TipsBuilder tipsBuilder = new TipsBuilder();
            tipsBuilder.playerContext = mPlayerContext;
            tipsBuilder.text = config.text;
            tipsBuilder.rightButtonText = config.button;
            tipsBuilder.tipsKey = config.toastId;
            tipsBuilder.showTimeMillis = config.duration;
            tipsBuilder.isVipTips = false;
            tipsBuilder.enableCloseButton = true;
            // The builder receives the converted type and the remote count directly, not the
            // DAYS/10 fallback used for the check above.
            tipsBuilder.frequencyType = toFrequencyType(config);
            tipsBuilder.tipsCount = config.count;
            LeftBottomInfoTipsView.OnTipsClickListener listener = new LeftBottomInfoTipsView.OnTipsClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (pendingTips != null) {
                        // The flag is set before switchFps so that the confirmation tip appears on
                        // the next on_real_video_start; config type 0 lets the automatic checks
                        // keep running.
                        pendingSwitchTip = true;
                        switchFps(fps, 0);
                        pendingTips.hide();
                        pendingTips = null;
                        reportZhenxiangGuide(fps, false, true);
                    }
                }
                @Override
                public void onCloseClick() {
                    if (pendingTips != null) {
                        pendingTips.hide();
                        pendingTips = null;
                        // A close is reported with isUp true, which adds the _close suffix to the
                        // tracking value.
                        reportZhenxiangGuide(fps, true, true);
                    }
                }
            };
            tipsBuilder.tipsListener = listener;
            pendingTips = tipsBuilder.build();
            // Building the tip counts as an exposure; both the plain and the _close value are
            // reported through the event-code path.
            reportZhenxiangGuide(fps, false, false);
            reportZhenxiangGuide(fps, true, false);
        }
    }

    /**
     * 启动fps计时，计时结束，触发升档判断
     */
    public final void startFpsTimer() {
        if (!isHbrEnabled()) {
            return;
        }
        if (mPlayerContext != null && mPlayerContext.getPlayer() != null) {
            if (hintStartTime == 0 && mPlayerContext.getPlayer().getVideoInfo().currentStreamType == 57) {
                handler.sendEmptyMessageDelayed(MSG_TYPE_START_FPS_HINT, hintDelayMs);
                hintStartTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * 将云端下发的频次配置转换为提示频次类型，未知配置返回 null
     */
    public final TipsConfig.FrequencyType toFrequencyType(RemoteTipsConfig config) {
        // Maps the remote codes 0 to 4 to NO_LIMIT, APP_INSTALL, APP_RUN, DAY and DAYS, and any
        // other code to null, which callers treat as unknown.
        TipsConfig.FrequencyType frequencyType = TipsConfig.FrequencyType.NO_LIMIT;

        switch (config.frequencyType) {
            case 0:
                break;
            case 1:
                frequencyType = TipsConfig.FrequencyType.APP_INSTALL;
                break;
            case 2:
                frequencyType = TipsConfig.FrequencyType.APP_RUN;
                break;
            case 3:
                frequencyType = TipsConfig.FrequencyType.DAY;
                break;
            case 4:
                frequencyType = TipsConfig.FrequencyType.DAYS;
                break;
            default:
                frequencyType = null;
                break;
        }

        return frequencyType;
    }

    /**
     * @param fps 120 时为升档提示，否则为降档提示
     * @param isUp true 时上报关闭按钮（追加 _close）
     * @param isSpmAB true 走 trackGuideEvent，false 走 trackGuideEventWithCode
     */
    public void reportZhenxiangGuide(int fps,boolean isUp, boolean isSpmAB) {
        // The value is "fullplayer" or "smallplayer", plus _up for 120 or _down otherwise, plus
        // _close when isUp. Example: full screen, fps 120, isUp true gives
        // fullplayer.zhenxiangguide_up_close.
        String spm = ModeManager.isFullScreen(getPlayerContext()) ? "fullplayer" : "smallplayer";
        String contolName = "";
        // Both branches choose the same suffix; only the _close step below depends on isUp.
        if (isUp) {
            contolName = fps == 120 ? ".zhenxiangguide_up" : ".zhenxiangguide_down";;
        } else {
            contolName = fps == 120 ? ".zhenxiangguide_up": ".zhenxiangguide_down";
          ;
        }
        String value = spm;
        // contolName is always one of the two suffixes here, so the checks only matter if that
        // assignment changes.
        if (null != contolName) {
            value += contolName;
        }
        if (null != contolName && isUp) {
            value = MiscUtils.concat(value, "_close");
        }

        if (isSpmAB) {
            trackGuideEvent(value, "zhenxiangguide", "");
        } else {
            trackGuideEventWithCode(value, "zhenxiangguide", "");
        }
    }

    // 上报帧享引导埋点
    public void trackGuideEvent(String pagespmD, String pagespmC, String action) {
        // vid and showid fall back to "" without media info and uid to "" without a user id; the
        // callers here pass an empty action, so source_from is not added by them.
        HashMap<String, String> properties = new HashMap<>();
        properties.put("vid", getPlayerContext().getPlayer().getMediaInfo() != null ? getPlayerContext().getPlayer().getMediaInfo().getVid() : "");
        properties.put("uid", PlanetUtils.getUserId() != null ? PlanetUtils.getUserId() : "");
        properties.put("showid", getPlayerContext().getPlayer().getMediaInfo() != null ? getPlayerContext().getPlayer().getMediaInfo().getShowId() : "");
        if (!TextUtils.isEmpty(action)) {
            properties.put("source_from", action);
        }

        // The value built by reportZhenxiangGuide is passed as the spm D part, with the spm C part
        // given separately.
        PlayerUtHelper.trackWithSpm(pagespmC, properties, pagespmD);
    }

    // 以 2201 事件上报帧享引导埋点
    public void trackGuideEventWithCode(String code, String pagespmC, String action) {
        HashMap<String, String> properties = new HashMap<>();
        properties.put("vid", getPlayerContext().getPlayer().getMediaInfo() != null ? getPlayerContext().getPlayer().getMediaInfo().getVid() : "");
        properties.put("uid", PlanetUtils.getUserId() != null ? PlanetUtils.getUserId() : "");
        properties.put("showid", getPlayerContext().getPlayer().getMediaInfo() != null ? getPlayerContext().getPlayer().getMediaInfo().getShowId() : "");
        if (!TextUtils.isEmpty(action)) {
            properties.put("source_from", action);
        }
        // Same properties as trackGuideEvent, sent as event code 2201 with the value as the spm
        // argument and empty strings for the two middle arguments.
        PlayerUtHelper.trackEventWithSpm(2201, pagespmC, "", "", properties, code);
    }

    /**
     * @Description 上报帧享功能说明页
     */
    public void reportZhenxiangExplain(boolean fps60Show, int fps) {
        // Example: fps 60 gives fullplayer.zhenxiang_explain_setting_60; the boolean only picks
        // which of the two tracking paths is used.
        String fpsValue = fps == 120 ? "_120" : "_60";
        String showSpmB = "fullplayer.zhenxiang_explain_setting" + fpsValue;

        if (fps60Show) {
            trackGuideEvent(showSpmB, "zhenxiang", "");
        } else {
            trackGuideEventWithCode(showSpmB, "zhenxiang", "");
        }
    }

    /**
     * Every listed event arrives on the main thread with priority 1, so the shared fields above
     * are only changed on that thread here, except by onMultiScreenEnter.
     */
    @Subscribe(eventType = {
            "kubus://player/notification/open_hbr",
            "kubus://player/notification/close_hbr",
            "kubus://player/notification/on_quality_change_success",
            "kubus://player/notification/on_quality_smooth_change_fail",
            "kubus://player/notification/frame_quality_changing",
            "kubus://player/notification/frame_quality_finished",
            "kubus://player/notification/frame_quality_cancel",
            "kubus://player/notification/on_player_release",
            "kubus://activity/notification/on_activity_destroy",
            "kubus://player/notification/on_player_error",
            "kubus://player/notification/on_real_video_start",
            "kubus://player/notification/on_loading_start",
            "kubus://player/notification/on_player_start",
            "kubus://player/notification/on_player_pause",
    }, priority = 1, threadMode = ThreadMode.MAIN)
    public void dispatchEvent(final Event event) {
        if (null == event) {
            return;
        }
        if (Logger2.DEBUG) {
            Logger2.logVerbose("HBRPlugin", "[dispatchEvent] event.type : " + event.type);
        }
        switch (event.type) {
            // Downgrade check run on each stall: it gives up when disabled, when the player is
            // missing, for config type 1, outside stream 57 or when already at index 0.
            case "kubus://player/notification/on_loading_start": {
                if (!isHbrEnabled()) {
                    return;
                }
                // fps 降档逻辑
                if (mPlayerContext == null || mPlayerContext.getPlayer() == null) {
                    return;
                }
                if (VideoPreferences.getZrealConfitType() == 1) {
                    return;
                }
                SdkVideoInfo mPlayVideoInfo = mPlayerContext.getPlayer().getVideoInfo();
                if (null != mPlayVideoInfo && mPlayVideoInfo.currentStreamType == 57) {
                    Map<Integer, Integer> fpsOptions = mPlayVideoInfo.getFpsOptions();
                    if (null != fpsOptions) {
                        int fpsIndex = mPlayVideoInfo.getFpsIndexIn(fpsOptions);

                        TLogReporter.getInstance().reportTLog("播放器插件", "帧享", "进行帧享降档判断，是否不是帧享最小fps：" + String.valueOf(fpsIndex != 0));

                        // Index 0 is the first option, so nothing lower exists.
                        if (fpsIndex == 0) {
                            return;
                        }
                        List<Integer> listOfBitrate = new ArrayList<>(fpsOptions.values());

                        int[] mListOfBitrate = new int[listOfBitrate.size()];
                        for (int i = 0; i < listOfBitrate.size(); i++) {
                            mListOfBitrate[i] = listOfBitrate.get(i);
                        }

                        // 根据卡顿次数、卡顿间隔和网速判断能否降档
                        FpsStrategy strategy = FpsStrategy.Holder.INSTANCE;
                        int result;
                        // The labelled block lets each rule leave with break decide once result is
                        // set, skipping the time-since-stall rule below.
                        decide:
                        {
                            if (listOfBitrate.size() > 1) {
                                String flowKey = NetworkStats2.flowKey;
                                double hSpeed;
                                double lSpeed;
                                double lLoading;
                                double vvlCount;
                                if (StateRegistry.get(flowKey) != null) {
                                    NetworkStats2 stats = (NetworkStats2) StateRegistry.get(flowKey);
                                    hSpeed = stats.getHSpeed() * 8.0;
                                    lSpeed = stats.lSpeed * 8.0;
                                    lLoading = stats.lLoading;
                                    vvlCount = stats.vvlCount;
                                } else {
                                    // Without shared stats every figure is -1, so loadingCount
                                    // becomes 0 and only rules that pass with zero stalls can
                                    // apply.
                                    lSpeed = -1.0;
                                    lLoading = -1.0;
                                    hSpeed = -1.0;
                                    vvlCount = -1.0;
                                }
                                // Adds one for the stall that triggered this event; e.g. two
                                // earlier stalls give 3.
                                double loadingCount = vvlCount + 1.0;
                                AdapterForTLog.loge("ZrealFpxStrategy",
                                        MiscUtils.createBuilderWithDouble("down hspeed:", hSpeed, ",lspeed:").append(lSpeed)
                                                .append(",lloading:").append(lLoading).append(",vvlcount:").append(loadingCount)
                                                .toString());
                                AdapterForTLog.loge("ZrealFpxStrategy",
                                        "maxLc:" + strategy.maxLc + ",minLc:" + strategy.minLc + ",lInter:" + strategy.lInter);
                                for (int i = 0; i < listOfBitrate.size(); i++) {
                                    AdapterForTLog.loge("ZrealFpxStrategy",
                                            MiscUtils.createBuilderWithInt("bitrates[", i, "]=").append(mListOfBitrate[i])
                                                    .toString());
                                }
                                MiscUtils.logErrorWithInt("index=", fpsIndex, "ZrealFpxStrategy");
                                // Too many stalls: jump straight to index 0. fpsIndex 0 has
                                // already returned, so this branch always picks 0.
                                if (loadingCount >= strategy.maxLc) {
                                    if (fpsIndex != 0) {
                                        AdapterForTLog.loge("ZrealFpxStrategy", "down result=0");
                                        result = 0;
                                        break decide;
                                    }
                                } else {
                                    // Medium stall count: decide from lSpeed, use 0 when it gives
                                    // -1, and report no change when the pick equals the current
                                    // index.
                                    if (loadingCount >= strategy.midLc) {
                                        result = strategy.makeDecision(mListOfBitrate, lSpeed);
                                        if (result == -1) {
                                            result = 0;
                                        }
                                        if (result == fpsIndex) {
                                            result = -1;
                                        }
                                        MiscUtils.logErrorWithInt("down result=", result, "ZrealFpxStrategy");
                                        break decide;
                                    }
                                    // Low stall count with a known hSpeed: take the higher of the
                                    // two decisions, i.e. the option closer to the end of the
                                    // list.
                                    if (loadingCount >= strategy.minLc && hSpeed > 0.0) {
                                        result = Math.max(strategy.makeDecision(mListOfBitrate, lSpeed),
                                                strategy.makeDecision(mListOfBitrate, hSpeed));
                                        if (result == fpsIndex) {
                                            result = -1;
                                        }
                                        MiscUtils.logErrorWithInt("down result=", result, "ZrealFpxStrategy");
                                        break decide;
                                    }
                                }
                                // 距上次卡顿结束的秒数
                                double sinceLoading;
                                if (lLoading > 0.0) {
                                    sinceLoading = (System.currentTimeMillis() - lLoading) / 1000.0;
                                } else {
                                    sinceLoading = -1.0;
                                }
                                // Otherwise downgrade only if this stall comes within lInter
                                // seconds of the last one; e.g. lInter 30 and a stall 12 s ago
                                // qualifies, while -1 (no data) never does.
                                if (sinceLoading > 0.0 && sinceLoading < strategy.lInter) {
                                    result = Math.max(strategy.makeDecision(mListOfBitrate, lSpeed),
                                            strategy.makeDecision(mListOfBitrate, hSpeed));
                                    if (result == fpsIndex) {
                                        result = -1;
                                    }
                                    MiscUtils.logErrorWithInt("down result=", result, "ZrealFpxStrategy");
                                } else {
                                    AdapterForTLog.loge("ZrealFpxStrategy", "down result=-1");
                                    result = -1;
                                }
                            } else {
                                AdapterForTLog.loge("ZrealFpxStrategy", "down result=-1");
                                result = -1;
                            }
                        }

                        TLogReporter.getInstance().reportTLog("播放器插件", "帧享", "进行帧享降档判断，是否存在能升级的fps：" + String.valueOf(result != -1));

                        // As in the upgrade path, the result indexes the key list, and that key is
                        // the fps offered in the tip.
                        if (result != -1) {
                            // 显示切换提示
                            List<Integer> fpsOptionsList = new ArrayList<>(fpsOptions.keySet());
                            showFpsSwitchTip(fpsOptionsList.get(result));
                        }
                    }
                }
                break;
            }
            case "kubus://player/notification/frame_quality_changing": {
                handleChangingEvent();

                break;
            }
            // Release and error stop the timer and then fall through, with no break, into the hide
            // logic of the next two cases.
            case "kubus://player/notification/on_player_release":
            case "kubus://player/notification/on_player_error": {
                cancelFpsTimer();
            }
            case "kubus://player/notification/on_quality_smooth_change_fail":
            case "kubus://player/notification/frame_quality_cancel": {
                // Only a release after an open_hbr that started from stream type 99 leaves the
                // view shown.
                if (fromSpecialMode && "kubus://player/notification/on_player_release".equals(event.type)) {
                    // ignore hide on player release.
                } else {
                    removeRunnable(hideViewRunnable);
                    if (hbrView != null) {
                        // The pending flag is cleared before hiding so that a finishing animation
                        // does not move on to the introduction.
                        hbrView.isIntroductionPending = false;
                        hbrView.hide();
                    }
                    if(hbrView != null && hbrView.isInflated()){
                        hbrView.hide();
                    }
                }
                // Cleared in all four cases, so the special-mode exception covers one release at
                // most.
                fromSpecialMode = false;
                // smooth switch failed but the video already plays as hbr: show the hbr tips
                if ("kubus://player/notification/on_quality_smooth_change_fail".equals(event.type)) {
                    // The 500 ms delay gives the player time to report its new stream type before
                    // it is compared with lastVideoType; video info is not null-checked inside.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mPlayerContext != null && mPlayerContext.getPlayer() != null) {
                                SdkVideoInfo mPlayVideoInfo = mPlayerContext.getPlayer().getVideoInfo();
                                if (lastVideoType != 57
                                        && mPlayVideoInfo.currentStreamType == 57) {
                                    showHBRChangedTips();
                                }
                            }
                        }
                    }, 500);

                }
                break;
            }
            case "kubus://player/notification/frame_quality_finished": {
                cancelChangingView();
                break;
            }
            case "kubus://player/notification/on_quality_change_success": {
                // cancelFpsTimer runs before startFpsTimer so the check is re-armed with a fresh
                // three-minute delay for the new quality.
                refreshHbrState();
                cancelFpsTimer();
                startFpsTimer();
                break;
            }
            case "kubus://player/notification/on_real_video_start": {
                // The current fps chooses the text: 120 gives the "raised to 120" text with id
                // "68", anything else the 60 text with id "67".
                refreshHbrState();
                int listModel = getCurrentFps();
                if (pendingSwitchTip && isHbrEnabled()) {
                    StringBuilder sb = MiscUtils.createBuilder("<font color=#FFDD9A>");
                    String id;
                    if (120 == listModel) {
                        sb.append("已为您升至帧享120帧视听体验，效果更佳");
                        id = "68";
                    } else {
                        sb.append("已为您降至帧享60帧视听体验，更加流畅");
                        id = "67";
                    }
                    Spanned spanned = Html.fromHtml(sb.append("</font>").toString());
                    PlayerHelper.showTopTipWithAction(mPlayerContext, "video_quality_change",
                            spanned, 52, -1, 3000, false, null,
                            new LoggingDismissListener(this),
                            id);
                    // Cleared after showing, so the confirmation appears only once per accepted
                    // switch.
                    pendingSwitchTip = false;
                }
                // Arms the upgrade check if none is armed or fired.
                startFpsTimer();
                break;
            }
            case "kubus://player/notification/on_player_start": {
                startFpsTimer();
                break;
            }
            case "kubus://player/notification/on_player_pause": {
                if (!isHbrEnabled()) {
                    return;
                }
                // 播放暂停，暂停计时器并记录剩余时长
                if (hintStartTime != -1 && hintStartTime != 0) {
                    handler.removeMessages(MSG_TYPE_START_FPS_HINT);
                    hintDelayMs = hintDelayMs - (System.currentTimeMillis() - hintStartTime);
                    hintStartTime = 0;
                }
                break;
            }
            case "kubus://activity/notification/on_activity_destroy": {
                // Animator listeners are removed so the Lottie views stop calling back after the
                // activity is gone.
                if (hbrView != null) {
                    hbrView.isIntroductionPending = false;
                    if (hbrView.changingLottie != null) {
                        hbrView.changingLottie.removeAllAnimatorListeners();
                    }
                    if (hbrView.changingLottie != null) {
                        hbrView.changingLottie.removeAllAnimatorListeners();
                    }
                    if (hbrView.logoChangedLottie != null) {
                        hbrView.logoChangedLottie.removeAllAnimatorListeners();
                    }
                }

                LazyInflatedView hbrView = this.hbrView;
                if (hbrView != null && hbrView.isInflated()) {
                    this.hbrView.hide();
                }

                if (handler != null) {
                    // Passing null removes every pending message and runnable on this handler,
                    // including the upgrade check and the delayed smooth-failure check.
                    handler.removeCallbacksAndMessages(null);
                }
                break;
            }
            case "kubus://player/notification/open_hbr": {
                // With the hbr feature on the video, it either opens the introduction on first use
                // or switches into stream 57; without the feature it opens the introduction or the
                // VIP pay page.
                if (mPlayerContext != null && mPlayerContext.getPlayer() != null) {
                    SdkVideoInfo playVideoInfo = mPlayerContext.getPlayer().getVideoInfo();
                    if (playVideoInfo != null && PlayerHelper.hasFeature(playVideoInfo, 57)) {
                        // 首次开启时，由帧享按钮触发的先展示帧享介绍
                        if (!(PlayerHelper.isMovieCategory(playVideoInfo)
                                ? PlayerHelper.hasSpecialTag(playVideoInfo) : PlayerHelper.hasSpecialIden(playVideoInfo))
                                && playVideoInfo.getActiveUpsResult() != null
                                && playVideoInfo.getActiveUpsResult().getUser() != null
                                && PlayerPreferences.getInt(playVideoInfo.getActiveUpsResult().getUser().uid) == 0) {
                            if (null != event.data) {
                                Map<String, String> map = (Map<String, String>) event.data;
                                // The per-user value is set to 1 whenever event data is present,
                                // so the introduction is tied to the first open for that user id
                                // even if that open did not come from the button.
                                PlayerPreferences.putInt(playVideoInfo.getActiveUpsResult().getUser().uid, 1);
                                if (map.get("type") != null && map.get("type").equalsIgnoreCase("HBRButton")) {
                                    HashMap<String, String> data = MiscUtils.mapOf("source_from", "0");
                                    Event introEvent = new Event("kubus://player/request/show_hbr_introduction");
                                    introEvent.data = data;
                                    mPlayerContext.getEventBus().post(introEvent);
                                    break;
                                }
                            }
                        }
                        // Auto quality switching is turned off and 57 is stored as the preferred
                        // quality before the switch is requested.
                        VideoPreferences.setAutoSwitchQuality(false);
                        VideoPreferences.setVideoQuality(57);
                        fromSpecialMode = false;
                        lastVideoType = playVideoInfo.currentStreamType;
                        // Starting from stream type 99 sets fromSpecialMode, which keeps the next
                        // player release from hiding the view.
                        if (lastVideoType == 99) {
                            fromSpecialMode = true;
                        }

                        handleChangingEvent();
                        int fps = 0;
                        if (null != event.data) {
                            Map<String, String> map = (Map<String, String>) event.data;
                            // A missing or unparsable fps stays 0, so switchFps only turns on
                            // stream 57 without storing a maximum.
                            if (map.get("fps") != null) {
                                try {
                                    fps = Integer.parseInt(map.get("fps"));
                                } catch (Exception e) {
                                    // 非法的 fps 按 0 处理
                                    fps = 0;
                                }
                            }
                        }
                        // Without the quality service no switch can start, so the animation just
                        // begun is hidden again.
                        if ((QualityService) mPlayerContext.getServices("video_quality_manager") != null) {
                            pendingSwitchTip = false;
                            switchFps(fps, 1);
                        } else {
                            if (hbrView != null) {
                                hbrView.hide();
                            }
                        }
                    } else {
                        String scm;
                        if (null != event.data) {
                            Map<String, String> map = (Map<String, String>) event.data;
                            // The spm value from the event becomes the source passed to the pay
                            // page; without event data it is "".
                            scm = map.get("spm");

                            if (map.get("type") != null && map.get("type").equalsIgnoreCase("HBRButton")) {
                                HashMap<String, String> data = MiscUtils.mapOf("source_from", "0");
                                Event introEvent = new Event("kubus://player/request/show_hbr_introduction");
                                introEvent.data = data;
                                mPlayerContext.getEventBus().post(introEvent);
                                break;
                            }
                        } else {
                            scm = "";
                        }
                        VideoPreferences.setAutoSwitchQuality(false);
                        VideoPreferences.setVideoQuality(57);

                        // 帧享浮层
                        PlayerUtils3.jumpToVipPay(mPlayerContext, "hbr", scm);
                    }
                }
                break;
            }
            case "kubus://player/notification/close_hbr": {
                // The player is not null-checked; the fallback quality is derived from the current
                // video and stream type, then stored as the preference and applied.
                SdkVideoInfo playVideoInfo = mPlayerContext.getPlayer().getVideoInfo();
                int definition = QualityUtils.getFallbackQuality(playVideoInfo,
                        playVideoInfo.currentStreamType);

                VideoPreferences.setAutoSwitchQuality(false);
                VideoPreferences.setVideoQuality(definition);

                QualityService service =
                        (QualityService) mPlayerContext.getServices("video_quality_manager");
                if (null != service) {
                    service.setQuality(definition);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Answers the request with true while the hbr view is shown, which handleChangingEvent causes
     * and the hide paths end.
     */
    @Subscribe(eventType = "kubus://player/notification/is_changing_hbr", priority = 1, threadMode = ThreadMode.MAIN)
    public void isHBRChanging(Event event) {
        EventBus eventBus = this.mPlayerContext.getEventBus();
        LazyInflatedView lazyInflatedView = this.hbrView;
        // 返回当前是否处于帧享切换中
        eventBus.response(event, Boolean.valueOf(lazyInflatedView != null && lazyInflatedView.isShow()));
    }

    /**
     * Only a view that is currently shown has its layout recomputed after the fold state changes.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_fold_screen_folded_mode_change"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onFoldScreenFoldedStatusChanged(Event event) {
        if (hbrView != null) {
            ModeManager.isFoldScreenOnHoveredMode(mPlayerContext);
            if (hbrView.isShow()) {
                hbrView.updateLayout();
            }
        }
    }

    /**
     * Runs on the posting thread; a switch tip that is still showing is hidden when multi-screen
     * mode begins, matching the multi-screen check in showFpsSwitchTip.
     */
    @Subscribe(eventType = {"kubus://multiscreen/notification/notify_multi_screen_entered"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onMultiScreenEnter(Event event) {
        //大小屏模式 隐藏Tip
        if(pendingTips != null && pendingTips.isShowing){
            pendingTips.hide();
        }
    }

    @Subscribe(eventType = "kubus://player/request/show_hbr_introduction", priority = 1, threadMode = ThreadMode.MAIN)
    public void onShowHdrInstruction(Event event) {
        // While playing, the pause ad is hidden at once, and 500 ms later the player is paused
        // without an ad and the controls are hidden, so the introduction shows over a paused
        // frame.
        if (getPlayerContext().getPlayer().isPlaying()) {
            MiscUtils.postEvent("kubus://advertisement/request/hide_pause_ad",this.mPlayerContext.getEventBus());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MiscUtils.postEvent("kubus://advertisement/request/pause_no_ad",HbrPlugin.this.mPlayerContext.getEventBus());
                    MiscUtils.postEvent("kubus://player/request/hide_control",HbrPlugin.this.mPlayerContext.getEventBus());
                }
            }, 500);

        }

        String sourceFrom = "";
        // source_from defaults to "" and is read from the event map when present.
        if (event.data !=null) {
            Map<String,String> data = (Map<String,String>)event.data;
            if (data !=null)
                sourceFrom = data.get("source_from");

        }
        if (mPlayerContext != null && mPlayerContext.getPlayer() != null) {
            SdkVideoInfo mPlayVideoInfo = mPlayerContext.getPlayer().getVideoInfo();
            if (mPlayVideoInfo != null) {
                Map<Integer, Integer> fpsOptions = mPlayVideoInfo.getFpsOptions();
                // More than one fps option marks the video as multi-rate; with no video info the
                // previous value stays.
                if (null != fpsOptions && fpsOptions.size() > 1) {
                    multiBitrate = true;
                } else {
                    multiBitrate = false;
                }
            }
        }

        if (hbrView != null) {
            // inflate is called before showIntroduction, since the introduction views belong to
            // the lazily inflated layout.
            hbrView.inflate();

            if(hbrView != null){
                if (mPlayerContext != null && mPlayerContext.getPlayer() != null && mPlayerContext.getPlayer().getVideoInfo() != null) {
                    SdkVideoInfo mPlayVideoInfo = mPlayerContext.getPlayer().getVideoInfo();
                    boolean hasHbr = PlayerHelper.hasFeature(mPlayVideoInfo, 57);
                    boolean available;
                    // For movies the special tag, for other videos the special flag, makes hbr
                    // unavailable even when the feature exists.
                    boolean filmPass = PlayerHelper.isMovieCategory(mPlayVideoInfo);
                    if (filmPass) {
                        available = hasHbr && !PlayerHelper.hasSpecialTag(mPlayVideoInfo);
                    } else {
                        available = hasHbr && !PlayerHelper.hasSpecialIden(mPlayVideoInfo);
                    }
                    hbrView.showIntroduction(hasHbr, available, filmPass, sourceFrom);
                } else {
                    // Without video info the introduction is shown as "feature present but
                    // unavailable" with an empty source.
                    hbrView.showIntroduction(true , false, false, "");
                }
            }
        }
    }

    public void ensurePlaying(){
        // Starts the player only when it is not already playing, so repeated calls do not restart
        // playback.
        if (!getPlayerContext().getPlayer().isPlaying())
            getPlayerContext().getPlayer().start();
    }

}
