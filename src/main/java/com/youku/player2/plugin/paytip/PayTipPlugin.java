/*
 * Drives the trial-watch pay prompt bar shown over the player and routes taps on it to cashier
 * pages, H5 panels or navigation. A real video start, or a bitstream-list event while no pay info
 * is held, calls VipInfoFetcher. A successful fetch runs refreshTipView on the UI thread. That
 * method parses the media's pay info JSON, keeps the first trial_playing or definition_recommend
 * scene in sceneName, and stores its title and button components in fields that the click,
 * exposure and simple-text paths read later. tipState and lastVideoId persist across refreshes, so
 * the bar's full, simple or closed state holds for one video id and resets only when the id
 * changes. DLNA trial status events re-run the fetch with push-TV parameters, and once that
 * succeeds pushTvSucceeded makes each later video start replay the stored DLNA event instead.
 */
package com.youku.player2.plugin.paytip;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Space;

import app.analytics.DlnaUtils;
import app.common.helpers.MiscUtils;
import app.config.ConfigCenter;
import app.format.PlanetUtils;
import app.log3.Logger2;
import app.monitor.PayMonitor;
import app.multiscreen.hotvideo.MultiScreenUtils;
import app.pay.alarm.AlarmReporter;
import app.player.cluster.VipInfoFetcher;
import lib.player.ups.model.ShowInfo2;
import app.player.util3.PlayerUtils;
import app.player.helpers.PlayerFeatureFlags;
import app.player.paytip.PayTipPresenter;
import app.plugin.config.PluginConfig;
import app.player.quality.QualitySwitcher;
import app.player2.Player;
import app.video.playback.error.GoPlayException;
import app.sdk.responsive.util.DeviceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.stats.StatsReporter;
import player.interact.vip.ConnectionHolder;
import player.interact.vip.InteractVipView;
import player.interact.vip.NlsEngine;
import player.interact.vip.PayCallback;
import player.interact.vip.QualityAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfigImpl;
import com.ut.mini.UTPageHitHelper;
import com.youku.android.paysdk.payManager.entity.Component;
import com.youku.android.paysdk.payManager.entity.Param;
import com.youku.android.paysdk.payManager.entity.Scene;
import com.youku.android.paysdk.payManager.entity.VipPayInfoResult;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.playerservice.data.PayInfo;
import com.youku.resource.utils.WoodpeckerLocalConfigCenter;
import com.youku.resource.widget.YKCommonDialog;
import com.youku.usercenter.passport.api.Passport;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 试看付费按钮显示插件
 *
 */
public class PayTipPlugin extends AbsPlugin implements NlsEngine, OnInflateListener {

    private static final String TAG = "PayTipPlugin";

    /**
     * Replaced from the player context on real video start, bitstream-list and video-info-failure
     * events; every media-info read in this class goes through it.
     */
    public Player player;
    public PluginConfig pluginConfig;
    /**
     * Created in the constructor and never replaced; all show, hide and text updates go to this
     * one holder.
     */
    public ConnectionHolder tipView;//试看付费提示条
    public PayTipPresenter payHelper;
    /**
     * Created lazily on the first non-DLNA video start and then kept for the plugin's lifetime.
     */
    public InteractVipView payGuideHelper;
    /**
     * Set only by the real-video-start event; while it is null, bitstream-list events may start
     * the pay flow instead.
     */
    public PayInfo payInfo;
    /**
     * Vid of the last video whose bar was refreshed with components; a different vid resets
     * tipState to SHOW_FULL.
     */
    public String lastVideoId;
    /**
     * 提示条状态：完整文案、简短文案或已关闭
     */
    public TipState tipState = TipState.SHOW_FULL;
    /**
     * Used to hop back to the UI thread, to skip work once the activity is finishing, and as the
     * context for dialogs and colour lookups.
     */
    public Activity activity;
    /**
     * Bound to the main looper; it holds only the delayed full-to-simple switch, and both
     * refreshTipView and onPlayerDestroy clear every pending callback on it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts as "", is set to null before each VIP info fetch, and is set by refreshTipView only
     * when a matching scene is found, so it can keep the previous scene when none matches.
     */
    public String sceneName = "";
    /**
     * Read from the play params extras at construction and null when those are absent; only the
     * value "3.1" makes tipsViewEnabled matter.
     */
    public String playerSource;

    //AI用户行为采集
    public String userId = "";
    /**
     * Set when a pay page is shown and reset on each real video start; while true, reportExpose
     * sends nothing.
     */
    public boolean coverShown = false;
    /**
     * Day of the last video start as yyyy-MM-dd; it forms the "payment_ai_" key shared by the
     * appear and disappear events.
     */
    public String payAiDate;

    //TV投屏
    public boolean pushTvSucceeded = false;
    /**
     * Last DLNA trial status event received; it is kept so onRealVideoStart can replay it while
     * pushTvSucceeded is true.
     */
    public Event pendingDlnaEvent;
    /**
     * Set by the set_vip_plugin_tip_view_isshow request; refreshTipView honours it only when
     * playerSource is "3.1".
     */
    public boolean tipsViewEnabled = true;//默认都展示
    /**
     * Last label component coded "title" in the chosen scene, or null; it is also read by
     * isTrailPayTipVideo.
     */
    public Component titleComponent = null;
    /**
     * Last button component in the chosen scene, or null; its action params feed the toast time,
     * the exposure report and the simple text.
     */
    public Component buttonComponent = null;

    /**
     * The 9000 ms timer moves SHOW_FULL to CLOSED and then to SHOW_SIMPLE if simple text can be
     * built; a new vid puts the state back to SHOW_FULL.
     */
    public enum TipState {
        SHOW_FULL,  // 显示完整文案
        SHOW_SIMPLE,    // 显示简短文案
        CLOSED  // 挂件被关闭
    }

    /**
     * Registers the plugin on the event bus, so every subscriber below is live from construction
     * until the on_player_destroy event unregisters it.
     */
    public PayTipPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);

        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "======PayTipPlugin init======");
        }
        this.pluginConfig = pluginConfig;
        tipView = new ConnectionHolder(playerContext.getActivity());
        // Flag inherited from AbsPlugin, set before any view work so the plugin's view is attached
        // to its parent container.
        mAttachToParent = true;
        this.player = playerContext.getPlayer();
        // Each link of the chain is checked, so playerSource stays null when the player, its
        // params or its extras are absent.
        if (this.player != null && this.player.getPlayParams() != null && this.player.getPlayParams().extras != null) {
            this.playerSource = this.player.getPlayParams().extras.getString("playerSource");
        }
        // The holder keeps a reference back to this plugin, which implements NlsEngine.
        this.tipView.chapterDataSource = this;
        activity = playerContext.getActivity();
        playerContext.getEventBus().register(this);

    }

    /**
     * 按配置对编码过的跳转链接解码
     */
    public final String decodeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (!url.startsWith("https%3A") && !url.startsWith("http%3A") && !url.startsWith("youku%3A")
                && !url.startsWith(OrangeConfigImpl.a.a("yk_pay_sdk_common_config", "playerReplaceUrlDecodeString",
                "playerReplaceUrlDecodeString"))
                && !"true".equals(OrangeConfigImpl.a.a("yk_pay_sdk_common_config", "playerReplaceUrlDecodePayTipPlugin", "false"))) {
            return url;
        }
        // The single-argument URLDecoder.decode uses the platform default charset and also turns
        // "+" into a space.
        return URLDecoder.decode(url);
    }

    /**
     * 给跳转链接拼接视频ID和节目ID
     */
    public final String appendVideoParams(String url) {
        // Without media info the URL comes back unchanged. The separator depends on whether a
        // query already exists: "a/b" becomes "a/b?en_vid=V&en_sid=S", and "a?x=1" becomes
        // "a?x=1&en_vid=V&en_sid=S". Existing en_vid or en_sid values are not checked, so a second
        // call appends them again.
        if (player != null && player.getMediaInfo() != null) {
            if (url.contains("?")) {
                url = MiscUtils.newStringBuilder(url, "&en_vid=").append(player.getMediaInfo().getVid())
                        .append("&en_sid=").append(player.getMediaInfo().getShowId()).toString();
            } else {
                url = MiscUtils.newStringBuilder(url, "?en_vid=").append(player.getMediaInfo().getVid())
                        .append("&en_sid=").append(player.getMediaInfo().getShowId()).toString();
            }
        }
        return url;
    }

    /**
     * 点击试看提示条，按按钮配置执行跳转
     */
    public void onTipClick() {
        // The pay info is re-parsed here rather than reusing refreshTipView's fields. The scene
        // search stops at the first trial_playing or definition_recommend scene even when its
        // components are null, and in that case the tap does nothing beyond the statistic below.
        VipPayInfoResult vipPayInfoResult = getVipPayInfo();
        Component[] components = null;
        if (vipPayInfoResult != null && vipPayInfoResult.pay_scenes != null && vipPayInfoResult.pay_scenes.scenes != null) {
            for (Scene scene : vipPayInfoResult.pay_scenes.scenes) {
                if (scene != null && ("trial_playing".equalsIgnoreCase(scene.scene) || "definition_recommend".equalsIgnoreCase(scene.scene))) {
                    components = scene.components;
                    break;
                }
            }
        }
        // Sent before any component is checked, so every tap is counted even when no action
        // follows.
        StatsReporter.sendCustomEvent(UTPageHitHelper.getInstance().getCurrentPageName(), 19999, "clk_vip", "try_watch_vip", "", null);
        // The branch is chosen by the sceneName field left by the last refreshTipView, not by the
        // scene just found above.
        if ("definition_recommend".equalsIgnoreCase(sceneName) && components != null && components.length > 0) {
            for (Component component : components) {
                // Only button components with a non-null action are handled; labels and incomplete
                // entries are skipped.
                if (component == null || component.type == null || !"button".equalsIgnoreCase(component.type) || component.action == null) {
                    continue;
                }
                if ("cashier".equals(component.action.type) && component.action.params != null) {
                    if (!TextUtils.isEmpty(component.action.params.replaceUrl)) {
                        Event event = new Event("kubus://player/request/request_jump_vip_pay");
                        HashMap map = MiscUtils.singleEntryMap("name", "vip_weex_url");
                        map.put("value", decodeUrl(component.action.params.replaceUrl));
                        map.put("spm", component.action.params.spm);
                        event.data = map;
                        mPlayerContext.getEventBus().post(event);
                    }
                } else if ("switchDefinition".equals(component.action.type)) {
                    // Asks QualitySwitcher for definition 57, the same value
                    // onQualityChangeSuccess watches for before hiding the bar.
                    QualitySwitcher.switchQuality(mPlayerContext, 57, true);
                }
                // The click is reported for the first eligible button even when its action type is
                // neither cashier nor switchDefinition. For example, spm "a.b" is sent as
                // "a.b_fullscreen" or "a.b_halfscreen" depending on the screen mode.
                Param params = component.action.params;
                if (params != null) {
                    String spm;
                    if (mPlayerContext != null && ModeManager.isFullScreen(mPlayerContext)) {
                        spm = MiscUtils.concat(params.spm, "_fullscreen");
                    } else {
                        spm = MiscUtils.concat(params.spm, "_halfscreen");
                    }
                    reportClick("vip_play_end_page", "stopplayer.vipbuy", params.scm, spm, params.sbm, params.traceId, "0", component);
                }
                // Only the first eligible button is acted on in this branch; later buttons are
                // ignored.
                return;
            }
        } else if (components != null && components.length > 0) {
            // Read once before the loop; it gates the pop-up purchase branch for vod and ticket
            // business types.
            String popUpBuySwitch = ConfigCenter.getInstance().getConfig("yk_pay_sdk_common_config", "VodPopUpBuySwitch", "true");
            for (Component component : components) {
                if (component == null || component.type == null || !"button".equalsIgnoreCase(component.type) || component.action == null) {
                    continue;
                }
                // Any exception while handling one button is caught below and the loop moves on,
                // so a later button can act instead and no click is reported for the failed one.
                try {
                    if ("true".equals(ConfigCenter.getInstance().getConfig("yk_pay_sdk_common_config", "PayTipPluginAlarmSwitch", "true"))) {
                        AlarmReporter.report("6080", "试看中点击开始 跳转component=" + JSON.toJSONString(component));
                    }
                    boolean isPad = DeviceUtils.isPad(activity);
                    // On a phone in full screen outside multi-screen mode, the cashier goes
                    // through the interact plugin. This needs the A/B flag "1" or the local
                    // "player_scene_checkstand" value "open", and it needs
                    // interact_screen_2_plugin to be loaded.
                    if (!isPad && ModeManager.isFullScreen(mPlayerContext) && !ModeManager.isInMultiScreenMode(mPlayerContext)
                            && component.action.params != null
                            && ("1".equals(component.action.params.cashierAbTest)
                            || "open".equals(WoodpeckerLocalConfigCenter.getCheckedVal("player_scene_checkstand")))
                            && mPlayerContext.getPluginManager().hasPlugin("interact_screen_2_plugin")) {
                        //全屏下交给互动插件打开收银台
                        Event event = new Event("kubus://player/notification/on_click_InteractVipPlugin");
                        HashMap<String, String> map = new HashMap<>();
                        map.put("name", "vip_weex_url");
                        String url = decodeUrl(component.action.params.replaceUrl);
                        map.put("value", url.contains("?") ? url + "&isAutoShow=0" : url + "?isAutoShow=0");
                        map.put("spm", component.action.params.spm);
                        event.data = map;
                        mPlayerContext.getEventBus().post(event);
                    } else {
                        // When the interact half-screen cashier is already open, the method
                        // returns after the alarm, so no click report is sent.
                        if (PlayerUtils.requestBoolean(mPlayerContext,
                                new Event("kubus://interact/notification/ is_interact_half_screen_opened"))) {
                            AlarmReporter.report("60801", "试看中点击 已经打开子母屏收银台，无法打开半屏收银台 ApiConstants.REQUEST_INTERACT_HALF_SCREEN_OPENED");
                            return;
                        }
                        if ("play_half_act".equals(component.action.type) && component.action.params != null) {
                            // Switches to screen mode 0 first when either full-screen mode is
                            // active, then asks the detail page for the small H5 panel with the
                            // video ids appended.
                            if (mPlayerContext != null && ModeManager.isVerticalFullScreen(mPlayerContext) || ModeManager.isFullScreen(mPlayerContext)) {
                                ModeManager.changeScreenMode(mPlayerContext, 0);
                            }
                            if (!TextUtils.isEmpty(component.action.params.replaceUrl) && mPlayerContext != null) {
                                Event event = new Event("kubus://detail/request/request_small_h5_show");
                                HashMap<String, String> map = new HashMap<>();
                                map.put("value", appendVideoParams(decodeUrl(component.action.params.replaceUrl)));
                                event.data = map;
                                mPlayerContext.getEventBus().post(event);
                            }
                        } else if ("play_half_pay".equals(component.action.type) && component.action.params != null) {
                            // Same screen-mode step as above, but the decoded URL goes out as a
                            // VIP pay jump without the video ids.
                            if (mPlayerContext != null && ModeManager.isVerticalFullScreen(mPlayerContext) || ModeManager.isFullScreen(mPlayerContext)) {
                                ModeManager.changeScreenMode(mPlayerContext, 0);
                            }
                            if (!TextUtils.isEmpty(component.action.params.replaceUrl) && mPlayerContext != null) {
                                Event event = new Event("kubus://player/request/request_jump_vip_pay");
                                HashMap<String, String> map = new HashMap<>();
                                map.put("name", "vip_weex_url");
                                map.put("value", decodeUrl(component.action.params.replaceUrl));
                                map.put("spm", component.action.params.spm);
                                event.data = map;
                                mPlayerContext.getEventBus().post(event);
                            }
                        } else if ("general_jump".equals(component.action.type) && component.action.params != null
                                && !TextUtils.isEmpty(component.action.params.replaceUrl)) {
                            // The URL is decoded and given the video ids before being passed to
                            // Nav; the screen mode is left as it is.
                            String url = decodeUrl(component.action.params.replaceUrl);
                            Nav.c(mPlayerContext.getContext()).k(appendVideoParams(url));
                        } else if ("act_half_screen".equals(component.action.type) && component.action.params != null
                                && !TextUtils.isEmpty(component.action.params.replaceUrl)) {
                            // Same flow as play_half_act, except that an empty replaceUrl rules
                            // this branch out in its condition instead of being checked inside.
                            if (mPlayerContext != null && ModeManager.isVerticalFullScreen(mPlayerContext) || ModeManager.isFullScreen(mPlayerContext)) {
                                ModeManager.changeScreenMode(mPlayerContext, 0);
                            }
                            Event event = new Event("kubus://detail/request/request_small_h5_show");
                            HashMap<String, String> map = new HashMap<>();
                            map.put("value", appendVideoParams(decodeUrl(component.action.params.replaceUrl)));
                            event.data = map;
                            mPlayerContext.getEventBus().post(event);
                        } else if ("act_full_screen".equals(component.action.type) && component.action.params != null
                                && !TextUtils.isEmpty(component.action.params.replaceUrl)) {
                            // Handled exactly like general_jump.
                            String url = decodeUrl(component.action.params.replaceUrl);
                            Nav.c(mPlayerContext.getContext()).k(appendVideoParams(url));
                        } else if ("true".equals(popUpBuySwitch) && component.action.params != null
                                && ("vod".equals(component.action.params.player_biz_type)
                                || "ticket".equals(component.action.params.player_biz_type))) {
                            // These request fields come from the same show-level pay info that the
                            // predialog URL embeds.
                            RecommendReq req = new RecommendReq();
                            req.setShowId(player.getMediaInfo().getShowId());
                            req.setVideoId(player.getMediaInfo().getVid());
                            req.setBaipaiSource(player.getMediaInfo().getPayData().getShowData().getPayInfo().baipai_source);
                            req.setBuyGuide(player.getMediaInfo().getPayData().getShowData().getPayInfo().buy_guide);
                            req.setCcode(YkKeyCenterConstant.getUpsCCodePlay());
                            req.setUpsAttributes(getPlayerContext().getPlayer().getMediaInfo().getPayData().getShowData().getPayInfo().pay_info_ext);
                            if (player != null && player.getMediaInfo() != null && player.getMediaInfo().getPayData() != null) {
                                // The pay info JSON is URL-encoded into params and the request
                                // JSON is appended as vipinfoparams. popType, en_spm and en_scm
                                // follow only when set, and appendVideoParams adds en_vid and
                                // en_sid at the end.
                                String url = "youku://vippay/predialog?params="
                                        + URLEncoder.encode(JSON.toJSONString(player.getMediaInfo().getPayData().getPayInfoJson()))
                                        + "&vipinfoparams=" + JSON.toJSONString(req);
                                if (!TextUtils.isEmpty(component.action.params.popType)) {
                                    url = url + "&popType=" + component.action.params.popType;
                                }
                                if (!TextUtils.isEmpty(component.action.params.spm)) {
                                    String spm;
                                    if (mPlayerContext != null && ModeManager.isFullScreen(mPlayerContext)) {
                                        spm = component.action.params.spm + "_fullscreen";
                                    } else {
                                        spm = component.action.params.spm + "_halfscreen";
                                    }
                                    url = url + "&en_spm=" + spm;
                                }
                                if (!TextUtils.isEmpty(component.action.params.scm)) {
                                    url = url + "&en_scm=" + component.action.params.scm;
                                }
                                Nav.c(getPlayerContext().getContext()).k(appendVideoParams(url));
                            }
                            PlayerContext playerContext = getPlayerContext();
                            // If either full-screen mode is still active after navigating, a
                            // player back-click notification is posted.
                            if (playerContext != null && playerContext.getEventBus() != null
                                    && (ModeManager.isVerticalFullScreen(playerContext) || ModeManager.isFullScreen(playerContext))) {
                                playerContext.getEventBus().post(new Event("kubus://player/notification/on_player_back_click"));
                            }
                            // Only the vod business type with action type cashier also posts the
                            // vod pay notice, carrying the success title and content.
                            if ("cashier".equals(component.action.type) && component.action.params != null
                                    && "vod".equals(component.action.params.player_biz_type) && mPlayerContext != null) {
                                Event event = new Event("kubus://player/request/request_jump_vip_pay_vod");
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("type", component.action.params.player_biz_type);
                                map.put("value", component.action.params.succ_title);
                                map.put("msg", component.action.params.success_content);
                                event.data = map;
                                mPlayerContext.getEventBus().post(event);
                            }
                        } else if ("showErrMsg".equals(component.action.type)) {
                            // Shows the action's title, description and button text in a dialog;
                            // the confirm button only cancels it.
                            final YKCommonDialog dialog = new YKCommonDialog(activity, "dialog_a2");
                            dialog.getTitleView().setText(component.action.params.dialog_title);
                            dialog.getMessageView().setText(component.action.params.dialog_desc1);
                            dialog.getConfirmButton().setText(component.action.params.dialog_desc2);
                            dialog.show();
                            dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                }
                            });
                        } else if (mPlayerContext != null && "fullcashier".equals(component.action.type)
                                && !TextUtils.isEmpty(component.action.params.replaceUrl)) {
                            // Unlike the other branches, the raw replaceUrl is passed on without
                            // decoding or video ids, and the screen mode is not changed.
                            Nav.c(mPlayerContext.getContext()).k(component.action.params.replaceUrl);
                            // For the vodCashier business type, the vod pay notice with the
                            // success title and content is posted after navigating.
                            if (component.action.params != null && "vodCashier".equals(component.action.params.player_biz_type)) {
                                Event event = new Event("kubus://player/request/request_jump_vip_pay_vod");
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("type", component.action.params.player_biz_type);
                                map.put("value", component.action.params.succ_title);
                                map.put("msg", component.action.params.success_content);
                                event.data = map;
                                mPlayerContext.getEventBus().post(event);
                            }
                        } else if (mPlayerContext != null && "cashier".equals(component.action.type)
                                && !TextUtils.isEmpty(component.action.params.replaceUrl)) {
                            // Same screen-mode step as the half-screen branches, followed by the
                            // VIP pay jump with the decoded URL.
                            if (mPlayerContext != null && ModeManager.isVerticalFullScreen(mPlayerContext) || ModeManager.isFullScreen(mPlayerContext)) {
                                ModeManager.changeScreenMode(mPlayerContext, 0);
                            }
                            Event event = new Event("kubus://player/request/request_jump_vip_pay");
                            HashMap<String, String> map = new HashMap<>();
                            map.put("name", "vip_weex_url");
                            map.put("value", decodeUrl(component.action.params.replaceUrl));
                            map.put("spm", component.action.params.spm);
                            event.data = map;
                            mPlayerContext.getEventBus().post(event);
                            if (component.action.params != null && "vodCashier".equals(component.action.params.player_biz_type)) {
                                Event vodEvent = new Event("kubus://player/request/request_jump_vip_pay_vod");
                                HashMap<String, Object> vodMap = new HashMap<>();
                                vodMap.put("type", component.action.params.player_biz_type);
                                vodMap.put("value", component.action.params.succ_title);
                                vodMap.put("msg", component.action.params.success_content);
                                vodEvent.data = vodMap;
                                mPlayerContext.getEventBus().post(vodEvent);
                            }
                        } else if (mPlayerContext != null && !TextUtils.isEmpty(component.action.params.replaceUrl)) {
                            if (mPlayerContext != null && ModeManager.isVerticalFullScreen(mPlayerContext) || ModeManager.isFullScreen(mPlayerContext)) {
                                ModeManager.changeScreenMode(mPlayerContext, 0);
                            }
                            Event event = new Event("kubus://player/request/request_jump_vip_pay");
                            HashMap<String, String> map = new HashMap<>();
                            map.put("name", "vip_weex_url");
                            map.put("value", decodeUrl(component.action.params.replaceUrl));
                            map.put("spm", component.action.params.spm);
                            event.data = map;
                            mPlayerContext.getEventBus().post(event);
                            if (component.action.params != null && "vodCashier".equals(component.action.params.player_biz_type)) {
                                Event vodEvent = new Event("kubus://player/request/request_jump_vip_pay_vod");
                                HashMap<String, Object> vodMap = new HashMap<>();
                                vodMap.put("type", component.action.params.player_biz_type);
                                vodMap.put("value", component.action.params.succ_title);
                                vodMap.put("msg", component.action.params.success_content);
                                vodEvent.data = vodMap;
                                mPlayerContext.getEventBus().post(vodEvent);
                            }
                        }
                    }
                    // Reached by every branch above except the early return for an open
                    // half-screen cashier; the spm suffix follows ModeManager.isFullScreen only.
                    if (component.action != null && component.action.params != null) {
                        Param params = component.action.params;
                        String spm;
                        if (mPlayerContext != null && ModeManager.isFullScreen(mPlayerContext)) {
                            spm = params.spm + "_fullscreen";
                        } else {
                            spm = params.spm + "_halfscreen";
                        }
                        reportClick("vip_play_end_page", "stopplayer.vipbuy", params.scm, spm, params.sbm, params.traceId, "0", component);
                    }
                    // The first button handled without an exception ends the tap.
                    return;
                } catch (Exception e) {
                    //当前组件处理异常时继续处理下一个
                }
            }
        }
    }

    /**
     * Exposes the context inherited from AbsPlugin.
     */
    @Override
    public PlayerContext getPlayerContext() {
        return mPlayerContext;
    }

    @Override
    public void onInflate() {

    }

    /**
     * The bar is hidden only when the map's "visible" entry is true; a missing or false entry
     * leaves the bar unchanged. event.data must be a Map when present.
     */
    @Subscribe(eventType = "kubus://function/notification/func_show_visible_changed", priority = 1, threadMode = ThreadMode.POSTING)
    public void onFuncVisibilityChanged(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "======onFuncVisibilityChanged======");
        }
        if (event.data != null) {
            boolean visible = false;
            Map funcShowVisibleChangedMap = (Map)event.data;
            Boolean visiblePlayer = (Boolean) funcShowVisibleChangedMap.get("visible");
            if (visiblePlayer != null) {
                visible = visiblePlayer;
            }
            if (!visible) {
                return;
            }
            this.tipView.hide();
        }
    }

    /**
     * Answers true only when the last refresh chose the trial_playing scene; null or "" give
     * false.
     */
    @Subscribe(eventType = "kubus://player/request/is_need_pay_video", priority = 1, threadMode = ThreadMode.POSTING)
    public void isNeedPay(Event event){
        mPlayerContext.getEventBus().response(event, "trial_playing".equalsIgnoreCase(sceneName));
    }

    /**
     * True when the last refresh kept a title or a button component, whichever scene supplied
     * them.
     */
    @Subscribe(eventType = "kubus://player/request/is_trial_pay_tip_video", priority = 1, threadMode = ThreadMode.POSTING)
    public void isTrailPayTipVideo(Event event){
        mPlayerContext.getEventBus().response(event,titleComponent != null || buttonComponent != null);
    }

    @Subscribe(eventType = "kubus://player/notification/notify_control_show_change", priority = 1, threadMode = ThreadMode.POSTING)
    public void onControlShowChange(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "======onControlShowChange======");
        }
        boolean visible = (Boolean) event.data;
    }

    /**
     * Unregistering stops every subscriber here, including the same event's priority-2 handler if
     * the bus delivers this one first.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_destroy", priority = 1, threadMode = ThreadMode.POSTING)
    public void onDestroy(Event event) {
        if (mPlayerContext != null) {
            mPlayerContext.getEventBus().unregister(this);
        }
    }

    /**
     * Both "what" and "extra" must hold Integer values, because unboxing a missing entry throws.
     * Nothing further runs once the activity is finishing.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_error", priority = 1, threadMode = ThreadMode.POSTING)
    public void onError(Event event) {
        Map playerErrorMap = (Map)(event.data);
        Integer what = (Integer) playerErrorMap.get("what");
        Integer extra = (Integer) playerErrorMap.get("extra");
        what.intValue();
        extra.intValue();
        if (activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new QualityAdapter(this));
    }

    /**
     * 隐藏提示条
     */
    @Subscribe(eventType = "kubus://pay/notification/pay_tip_hide", priority = 1, threadMode = ThreadMode.POSTING)
    public void hide(Event event) {
        // Only hides the view; tipState and any pending 9000 ms switch stay as they are.
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "======hide======");
        }

        hidePayTipView();
    }

    @Subscribe(eventType = "kubus://pay/notification/pay_tip_show", priority = 1, threadMode = ThreadMode.POSTING)
    public void unhide(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "======unhide======");
        }

        payHelper = new PayTipPresenter(mPlayerContext);
    }

    /**
     * The same event is posted by onGetVideoInfoFailed after a successful fetch, so that path also
     * suppresses exposure reports.
     */
    @Subscribe(eventType = "kubus://pay/request/pay_page_show", priority = 1, threadMode = ThreadMode.MAIN)
    public void showCoverView(Event event) {
        coverShown = true;
    }

    /**
     * Expects a Map with dialogTitle, dialogMsg and dialogBtnText strings; the confirm button only
     * cancels the dialog.
     */
    @Subscribe(eventType = "kubus://player/request/show_pay_dialog")
    public void showYKCommonDialog(Event event) {
        Map data = (Map) event.data;
        final YKCommonDialog dialog = new YKCommonDialog(activity, "dialog_a2");
        dialog.titleView.setText((String)data.get("dialogTitle"));
        dialog.messageView.setText((String)data.get("dialogMsg"));
        dialog.confirmButton.setText((String)data.get("dialogBtnText"));
        dialog.show();
        dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Rebuilds and shows the bar from the current pay info without fetching again.
     */
    @Subscribe(eventType = "kubus://player/request/show_vip_plugin_tip_view", priority = 1, threadMode = ThreadMode.POSTING)
    public void showTipsView(Event event) {
        refreshTipView();
    }

    /**
     * 横竖屏切换事件通知
     */
    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        // Modes 0 and 1 re-send the exposure, whose spm suffix and track info depend on the screen
        // mode; reportExpose does not check whether the bar is showing.
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "======onScreenModeChange======");
        }
        Integer screenMode = (Integer) event.data;
        if (screenMode != null) {
            if (screenMode == 0 || screenMode == 1) {
                reportExpose();
            }
        }
    }

    /**
     * Stores the player and its pay info before the shared start path; a non-null payInfo stops
     * the bitstream-list fallback.
     */
    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        this.player = mPlayerContext.getPlayer();
        if (this.player != null && this.player.getMediaInfo() != null) {
            this.payInfo = this.player.getMediaInfo().getPayInfo();
        }
        onRealVideoStart();
    }

    /**
     * Shared start path for real video starts and the bitstream-list fallback. While a push to a
     * TV is active, it replays the stored DLNA event, which fetches with push-TV parameters, and
     * skips the normal fetch.
     */
    public void onRealVideoStart() {
        if (pushTvSucceeded) {//投屏状态下
            projectScreen(pendingDlnaEvent);
            return;
        }
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "======onRealVideoStart======");
        }

        if (payGuideHelper == null) {
            payGuideHelper = new InteractVipView(mPlayerContext, pluginConfig);
        }

        // userId is "" when logged out, and the AI appear and disappear events below are skipped
        // in that case.
        if (Passport.isLogin()) {
            userId = PlanetUtils.getUid();
        } else {
            userId = "";
        }

        if (activity.isFinishing()) {
            return;
        }
        coverShown = false;

        // Logs the show info once per start under "payment_ai_" plus the day as yyyy-MM-dd; errors
        // from the logger are swallowed.
        if (OrangeConfigImpl.a.a("yk_pay_sdk_common_config", "PlayerPaymentAiUserActionTrackAppearSwitch","true").equals("true")) {
            if (userId != "") {
                if (this.player != null && this.player.getMediaInfo() != null && this.player.getMediaInfo().payData != null
                        && this.player.getMediaInfo().payData.getShowData() != null && this.player.getMediaInfo().payData.getShowData().getShow() != null) {
                    ShowInfo2 showInfo2 = this.player.getMediaInfo().payData.getShowData().getShow();
                    long time = new Date().getTime();
                    payAiDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
                    //权益AI用户行为采集
                    try {
                        DlnaUtils.logEventWithParams("page_playpage", userId, "payment_ai_" + payAiDate, null, new String[]{"show=" + JSON.toJSONString(showInfo2)});
                    } catch (Throwable throwable) {
                    }
                }
            }
        }

        // Cleared so isNeedPay answers false until the coming refresh picks a scene.
        sceneName = null;
        // The callbacks may arrive off the main thread, so both hop to the UI thread. Success
        // rebuilds the bar and failure only hides it, leaving the old components in place.
        VipInfoFetcher.fetchVipInfo(null, mPlayerContext, player, new PayCallback() {
            @Override
            public void onSuccess() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshTipView();
                    }
                });
            }


            @Override
            public void onFailed() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hidePayTipView();
                    }
                });
            }
        });
    }

    @Subscribe(eventType = "kubus://multiscreen/notification/notify_multi_screen_entered", priority = 1, threadMode = ThreadMode.POSTING)
    public void onMultiScreenEnter(Event event) {
        //非试看场景进入多屏时隐藏提示条
        if (!"trial_playing".equals(sceneName)) {
            if (tipView != null) {
                tipView.hide();
            }
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_quality_change_success", priority = 1, threadMode = ThreadMode.POSTING)
    public void onQualityChangeSuccess(Event event) {//清晰度切换成功后，隐藏浮层
        if (mPlayerContext.getPlayer().getMediaInfo().getDefinition() == 57) {
            ConnectionHolder.clearTips(mPlayerContext);
            MiscUtils.postEvent("kubus://pay/notification/pay_tip_hide", mPlayerContext.getEventBus());
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_destroy", priority = 2, threadMode = ThreadMode.POSTING)
    public void onPlayerDestroy(Event event) {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_new_request", priority = 1, threadMode = ThreadMode.MAIN)
    public void onNewRequest(Event event) {
        boolean dlnaMode = ModeManager.isDlna(mPlayerContext);
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, MiscUtils.formatLogMessage("======onNewRequest======",
                    dlnaMode));
        }
        hidePayTipView();
        if (OrangeConfigImpl.a.a("yk_pay_sdk_common_config", "PlayerPaymentAiUserActionTrackDisAppearSwitch","true").equals("true")) {
            if (userId != "") {
                try {
                    DlnaUtils.logEvent("page_playpage", userId, "payment_ai_" + payAiDate, null, new String[]{""});
                } catch (Throwable throwable) {
                }
            }
        }
    }

    /**
     * Both the success and failure events start the pay flow when no pay info has been stored yet
     * and the video-start feature flag is on.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_get_bitstream_list_success",
            "kubus://player/notification/on_get_bitstream_list_failed"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onGetBitstreamList(Event event) {
        this.player = mPlayerContext.getPlayer();
        if (payInfo == null && PlayerFeatureFlags.isVideoStartEnabled()) {
            onRealVideoStart();
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_get_video_info_failed", priority = 1, threadMode = ThreadMode.MAIN)
    public void onGetVideoInfoFailed(Event event) {
        this.player = mPlayerContext.getPlayer();
        Map failedInfo = (Map) event.data;
        GoPlayException exception = (GoPlayException) failedInfo.get("go_play_exception");
        int errorCode = exception.errorCode;
        // For codes -3001 and -3007, a successful fetch posts pay_page_show with the video info
        // and errorcode -3007 in both cases. A failed fetch does nothing.
        if (errorCode == -3001 || errorCode == -3007) {
            VipInfoFetcher.fetchVipInfo(null, mPlayerContext, player, new PayCallback() {
                @Override
                public void onSuccess() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Event dataEvent = new Event("kubus://pay/request/pay_page_show");
                            HashMap<String, Object> eventDataMap = new HashMap<String, Object>();
                            eventDataMap.put("videoinfo", mPlayerContext.getPlayer().getVideoInfo());
                            eventDataMap.put("errorcode", -3007);
                            dataEvent.data = eventDataMap;
                            mPlayerContext.getEventBus().post(dataEvent);
                        }
                    });
                }

                @Override
                public void onFailed() {
                }
            });
        }
    }

    /**
     * Data that is not a Boolean is ignored and the previous value is kept.
     */
    @Subscribe(eventType = "kubus://player/request/set_vip_plugin_tip_view_isshow", priority = 1, threadMode = ThreadMode.POSTING)
    public void setIsShowTipsView(Event event) {
        if (event != null && event.data instanceof Boolean) {
            tipsViewEnabled = (Boolean) event.data;
        }
    }

    /**
     * Hides the view only when it is showing; tipState and the timer are left alone, and the timer
     * itself checks isShowing before acting.
     */
    public final void hidePayTipView() {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "======hidePayTipView======");
        }
        if (tipView != null && tipView.isShowing) {
            tipView.hide();
        }
    }

    /**
     * Rebuilds the bar from the current pay info. It picks the scene and components, applies the
     * tipState rules, shows full or simple text, and on the full trial text starts the 9000 ms
     * switch to simple text. A "3.1" player source with tips disabled returns before the
     * components are touched.
     */
    public final void refreshTipView() {//刷新浮层tips
        if ("3.1".equals(playerSource) && !tipsViewEnabled) {
            return;
        }
        boolean hasTitle = false;
        boolean hasButton = false;
        VipPayInfoResult vipPayInfoResult = getVipPayInfo();
        if (vipPayInfoResult != null && vipPayInfoResult.pay_scenes != null && vipPayInfoResult.pay_scenes.scenes != null) {
            Scene[] scenes = vipPayInfoResult.pay_scenes.scenes;
            Component[] tmpComponents = null;
            for (Scene scene : scenes) {
                // Unlike onTipClick, a scene must have at least one component to be chosen; the
                // first qualifying scene wins.
                if (scene != null && scene.components != null && scene.components.length > 0 && ("trial_playing".equalsIgnoreCase(scene.scene) || "definition_recommend".equalsIgnoreCase(scene.scene))) {
                    tmpComponents = scene.components;
                    if ("trial_playing".equalsIgnoreCase(scene.scene)) {
                        sceneName = "trial_playing";
                    } else {
                        sceneName = "definition_recommend";
                    }
                    break;
                }
            }
            if (tmpComponents != null && tmpComponents.length > 0) {
                Component[] components = tmpComponents;
                int length = tmpComponents.length;
                // Later matches overwrite earlier ones, so the last title label and the last
                // button in the scene are kept.
                for (int i = 0; i < length; ++i) {
                    Component component = components[i];
                    if ("label".equalsIgnoreCase(component.type) && "title".equalsIgnoreCase(component.code)) {
                        titleComponent = component;
                        hasTitle = true;
                    }
                    if ("button".equalsIgnoreCase(component.type)) {
                        buttonComponent = component;
                        hasButton = true;
                    }
                }
            }
        }

        // Clears components left from an earlier video when this pay info supplies none.
        if (!hasButton) {
            buttonComponent = null;
        }
        if (!hasTitle) {
            titleComponent = null;
        }
        // In multi-screen mode a non-trial scene stops here after the components are updated, so
        // isTrailPayTipVideo already reflects them.
        if (ModeManager.isInMultiScreenMode(mPlayerContext)) {
            if (!"trial_playing".equals(sceneName)) {
                return;
            }
        }

        if (titleComponent == null && buttonComponent == null) {
            this.tipView.hide();
        } else {
            //说明切换了试看视频
            if (!TextUtils.equals(lastVideoId, player.getMediaInfo().getVid())) {
                tipState = TipState.SHOW_FULL;
                lastVideoId = player.getMediaInfo().getVid();
            }
            // CLOSED persists only when the timer's showSimpleTip call failed; the bar then stays
            // hidden for this vid.
            if (tipState == TipState.CLOSED) {
                return;
            }
            if (tipState == TipState.SHOW_FULL) {
                if (titleComponent == null && buttonComponent == null) {
                    VipPayInfoResult payInfoResult = getVipPayInfo();
                    if (payInfoResult != null && payInfoResult.play_bar_desc != null) {
                        String desc = payInfoResult.play_bar_desc;
                        String linkText = payInfoResult.play_bar_link_text;
                        String linkUrl = payInfoResult.play_bar_link;
                        StringBuilder sb = new StringBuilder(desc);
                        if (!TextUtils.isEmpty(linkText) && !TextUtils.isEmpty(linkUrl)) {
                            sb.append(" ").append(linkText);
                            SpannableStringBuilder style = new SpannableStringBuilder(sb);
                            ForegroundColorSpan FCS = new ForegroundColorSpan(mPlayerContext.getContext().getResources().getColor(R.color.yp_paytip_text_desc_vip_color));
                            ForegroundColorSpan FCSMore = new ForegroundColorSpan(mPlayerContext.getContext().getResources().getColor(R.color.yp_paytip_text_buy_vip_color));
                            style.setSpan(FCS, 0, desc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            style.setSpan(FCSMore, desc.length() + 1, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tipView.setFullText(style);
                        } else {
                            tipView.setFullText(sb);
                        }
                    }
                } else {
                    // Joins title and button with one space and colours each part. For example,
                    // title "Trial 6 min" (11 chars) and button "Join" give "Trial 6 min Join"
                    // with spans 0–11 and 12–16.
                    StringBuilder sb = new StringBuilder();
                    ForegroundColorSpan FCS = null;
                    ForegroundColorSpan FCSMore = null;
                    if (titleComponent != null && !TextUtils.isEmpty(titleComponent.text)) {//显示开头文案
                        sb.append(titleComponent.text);
                        FCS = new ForegroundColorSpan(mPlayerContext.getContext().getResources().getColor(
                                R.color.yp_paytip_text_desc_vip_color));
                    }
                    if (buttonComponent != null && !TextUtils.isEmpty(buttonComponent.text)) {//显示按钮文案
                        sb.append(" ");
                        sb.append(buttonComponent.text);
                        FCSMore = new ForegroundColorSpan(mPlayerContext.getContext().getResources().getColor(
                                R.color.yp_paytip_text_buy_vip_color));
                    }
                    SpannableStringBuilder style = new SpannableStringBuilder(sb);
                    int titleLength = 0;
                    if (FCS != null) {
                        titleLength = titleComponent.text.length();
                        style.setSpan(FCS, 0, titleLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (FCSMore != null) {
                        // With an empty title, titleLength stays 0 and the text is " Join", so the
                        // span 1–5 still covers just "Join".
                        style.setSpan(FCSMore, titleLength + 1, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tipView.setFullText(style);
                }
            } else if (tipState == TipState.SHOW_SIMPLE) {
                // Rebuilds the simple text, because the button component may have changed since it
                // was last set.
                showSimpleTip();
            }
            // Empty when the button or its params carry no toast_time.
            String toastTime = "";
            if (buttonComponent != null && buttonComponent.action != null && buttonComponent.action.params != null && buttonComponent.action.params.toast_time != null) {
                toastTime = buttonComponent.action.params.toast_time;
            }
            tipView.showTips(mPlayerContext, tipView, sceneName, toastTime);
            if (tipState == TipState.SHOW_FULL) {
                // Clears every pending callback, including an earlier timer, so repeated refreshes
                // do not stack switches.
                mainHandler.removeCallbacksAndMessages(null);//防止叠加
                // Only trial_playing gets the timer. After 9000 ms, a bar that is still showing is
                // hidden and re-shown with simple text; if no simple text can be built, it stays
                // hidden in the CLOSED state.
                if ("trial_playing".equalsIgnoreCase(sceneName)) {//定时器
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!activity.isFinishing() && tipView.isShowing) {
                                tipState = TipState.CLOSED;
                                tipView.hide();
                                if (showSimpleTip()) {
                                    String toastTime = "";
                                    if (buttonComponent != null && buttonComponent.action != null && buttonComponent.action.params != null && buttonComponent.action.params.toast_time != null) {
                                        toastTime = buttonComponent.action.params.toast_time;
                                    }
                                    tipView.showTips(mPlayerContext, tipView, sceneName, toastTime);
                                }
                            }
                        }
                    }, 9000);
                }
            }
            // Sends an exposure for each refresh that shows a button with params, unless a pay
            // page is marked as shown.
            if (buttonComponent != null && buttonComponent.action != null && buttonComponent.action.params != null) {
                reportExpose();
            }
            // definition_recommend shows the holder's definition icon when it exists.
            if ("definition_recommend".equalsIgnoreCase(sceneName) && null != tipView.definitionIcon) {
                tipView.definitionIcon.setVisibility(View.VISIBLE);
            }
            // Reported on every refresh that reaches the show path, whatever the tipState.
            PayMonitor.getInstance().report("vip-pay-guide", "6001", "曝光监控");
        }
    }

    /**
     * Re-parses the pay info JSON on every call with no caching. It returns an empty result when
     * the player, media info, pay data or JSON is missing, so callers see null scene fields rather
     * than a null result in that case.
     */
    public final VipPayInfoResult getVipPayInfo() {
        VipPayInfoResult vipPayInfoResult = new VipPayInfoResult();
        if (player != null && player.getMediaInfo() != null && player.getMediaInfo().payData != null) {
            JSON json = player.getMediaInfo().payData.getPayInfoJson();
            if (json != null) {
                vipPayInfoResult = JSON.parseObject(json.toString(), VipPayInfoResult.class);
            }
        }
        return vipPayInfoResult;
    }

    /**
     * Sends two exposure records for the current button, one UT custom event and one through
     * DlnaUtils.trackView. Nothing is sent while a pay page is marked as shown or when the button
     * has no action params.
     */
    public final void reportExpose() {
        if (!coverShown) {//支付页未展示时才上报曝光
            if (buttonComponent != null && buttonComponent.action != null && buttonComponent.action.params != null) {
                HashMap<String, String> mapUt = new HashMap<>();
                mapUt.put("scm", buttonComponent.action.params.scm);
                mapUt.put("sbm", buttonComponent.action.params.sbm);
                mapUt.put("trace_id", buttonComponent.action.params.traceId);
                // The spm suffix follows ModeManager.isFullScreen only, while the track info below
                // also treats vertical full screen as full screen.
                if (null != mPlayerContext && ModeManager.isFullScreen(mPlayerContext)) {
                    mapUt.put("spm", buttonComponent.action.params.spm + "_fullscreen");
                } else {
                    mapUt.put("spm", buttonComponent.action.params.spm + "_halfscreen");
                }
                //视频ID、视频集ID
                if (null != player && player.getMediaInfo() != null) {
                    mapUt.put("vid", player.getMediaInfo().getVid());
                    mapUt.put("sid", player.getMediaInfo().getShowId());
                }
                mapUt.put("isAutoShow", "0");

                String track_info = "";
                try {
                    // In either full-screen mode the h_track_info object is sent, otherwise
                    // v_track_info. For example, {"h_track_info":{"k":1}} in full screen gives
                    // "{\"k\":1}". Parse errors or a missing key leave it "".
                    String jsonStr = buttonComponent.action.params.cashier_attributes;
                    if (jsonStr != null) {
                        JSONObject localJson = JSON.parseObject(jsonStr);
                        if (localJson != null) {
                            if (null != mPlayerContext && ModeManager.isVerticalFullScreen(mPlayerContext) || ModeManager.isFullScreen(mPlayerContext)) {
                                if (localJson.containsKey("h_track_info")) {
                                    track_info = localJson.getJSONObject("h_track_info").toJSONString();
                                }
                            } else {
                                if (localJson.containsKey("v_track_info")) {
                                    track_info = localJson.getJSONObject("v_track_info").toJSONString();
                                }
                            }
                        }
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                mapUt.put("track_info", track_info);
                ServiceFacade.utCustomEvent("vip_play_end_page", 2201, "showcontent", "", "", mapUt);

                HashMap<String, String> map = MiscUtils.mapOf("actionName", "trial_video_plugin_expose", "subActionType", "exposeStart");
                map.put("show", (String) MultiScreenUtils.encodeVideoDetail(player));
                // The throwaway Space view only carries the tag map to DlnaUtils.trackView; it is
                // not added to any layout.
                Space space = new Space(mContext);
                space.setTag(DlnaUtils.getTagKey(), map);
                DlnaUtils.trackView(space);
            }
        }
    }

    /**
     * Sets the short text and returns true when it can be built. The button's text takes priority.
     * When a button exists but its text is empty, the method returns false without falling back to
     * the play bar link text. tipState becomes SHOW_SIMPLE only on success.
     */
    public final boolean showSimpleTip() {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "======setSimple======");
        }
        boolean result = false;
        VipPayInfoResult payInfoResult = getVipPayInfo();
        if (buttonComponent != null) {//优先显示按钮文案
            if (buttonComponent != null && !TextUtils.isEmpty(buttonComponent.text)) {
                SpannableStringBuilder style = new SpannableStringBuilder(buttonComponent.text);
                ForegroundColorSpan FCS = new ForegroundColorSpan(activity.getResources().getColor(R.color.yp_paytip_text_buy_vip_color));
                style.setSpan(FCS, 0, buttonComponent.text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipState = TipState.SHOW_SIMPLE;
                tipView.setSimpleText(style);
                result = true;
            }
        } else {//播放条固定文案
            // Without a button, both the link text and the link must be non-empty; only the link
            // text is shown and coloured.
            if (payInfoResult != null && !TextUtils.isEmpty(payInfoResult.play_bar_link_text) && !TextUtils.isEmpty(payInfoResult.play_bar_link)) {
                SpannableStringBuilder style = new SpannableStringBuilder(payInfoResult.play_bar_link_text);
                ForegroundColorSpan FCS = new ForegroundColorSpan(activity.getResources().getColor(R.color.yp_paytip_text_buy_vip_color));
                style.setSpan(FCS, 0, payInfoResult.play_bar_link_text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipState = TipState.SHOW_SIMPLE;
                tipView.setSimpleText(style);
                result = true;
            }
        }
        return result;
    }

    /**
     * 点击埋点，附带视频信息和公域追踪信息
     */
    public final void reportClick(String pageName, String controlName, String scm, String spm, String sbm, String traceId,
            String isAutoShow, Component component) {
        // Builds the click record from the given ids plus the current vid and sid when media info
        // exists. Track info follows the same rule as reportExpose, but the parse is not wrapped
        // here, so malformed cashier_attributes throws out to the caller. component must be
        // non-null.
        HashMap map = MiscUtils.mapOf("scm", scm, "spm", spm);
        map.put("sbm", sbm);
        map.put("trace_id", traceId);
        if (null != player && player.getMediaInfo() != null) {
            map.put("vid", player.getMediaInfo().getVid());
            map.put("sid", player.getMediaInfo().getShowId());
        }
        map.put("isAutoShow", isAutoShow);
        String track_info = "";
        if (component.action != null && component.action.params != null && component.action.params.cashier_attributes != null) {
            JSONObject localJson = JSON.parseObject(component.action.params.cashier_attributes);
            if (localJson != null) {
                if (null != mPlayerContext && ModeManager.isVerticalFullScreen(mPlayerContext) || ModeManager.isFullScreen(mPlayerContext)) {
                    if (localJson.containsKey("h_track_info")) {
                        track_info = localJson.getJSONObject("h_track_info").toJSONString();
                    }
                } else {
                    if (localJson.containsKey("v_track_info")) {
                        track_info = localJson.getJSONObject("v_track_info").toJSONString();
                    }
                }
            }
        }
        map.put("track_info", track_info);
        StatsReporter.sendClickEvent(pageName, controlName, map);
    }

    /**
     * The event is stored before parsing so onRealVideoStart can replay it. event.data's string
     * form must be a JSON object, and parse or handling errors are swallowed.
     */
    @Subscribe(eventType = "kubus://dlna/notification/trial_status", priority = 1, threadMode = ThreadMode.POSTING)
    public void projectScreen(Event event) {//只关注DLNA状态
        if (null == event) {
            return;
        }
        pendingDlnaEvent = event;
        String payInfoExt = event.data.toString();
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, MiscUtils.concat("projectScreen event ", payInfoExt));
        }
        if (!TextUtils.isEmpty(payInfoExt)) {
            try {
                JSONObject payInfo = JSON.parseObject(payInfoExt);
                handlePushTvStatus(payInfo);
            } catch (Throwable throwable) {
                throwable.getMessage();
            }
        }
    }

    /**
     * Type "2" clears the DLNA state. A pushTVStatus other than "true" (Boolean.parseBoolean,
     * case-insensitive) hides the bar, and with type "3" it also clears the DLNA state. Only type
     * "1" with a true status fetches again; any other type with a true status does nothing.
     */
    public final void handlePushTvStatus(JSONObject data) {
        String currentTVStatus = data.getString("type");
        if ("2".equals(currentTVStatus)) {
            clearPayInfoCallback();
            pendingDlnaEvent = null;
            pushTvSucceeded = false;
            return;
        }
        String pushTVStatus = data.getString("pushTVStatus");
        if (!Boolean.parseBoolean(pushTVStatus)) {//投屏失败返回
            if ("3".equals(currentTVStatus)) {
                clearPayInfoCallback();
                pendingDlnaEvent = null;
                pushTvSucceeded = false;
            }
            hidePayTipView();
            return;
        }
        String dlnaType = data.getString("type");
        if ("1".equals(dlnaType)) {
            if (!activity.isFinishing()) {
                String payInfoExt = data.getString("payInfoExt");
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose(TAG, "======projectScreenStart======");
                }
                // The bar is hidden and the scene cleared before the push-TV fetch, so a failed
                // fetch leaves no stale bar.
                hidePayTipView();
                sceneName = null;
                //投屏成功，获取VIP信息
                HashMap<String, String> params = new HashMap<String, String>();
                // The payInfoExt from the DLNA data is forwarded to the fetch together with the
                // push-TV flags.
                params.put("pushTVScene", Boolean.toString(true));
                params.put("pushTVStatus", pushTVStatus);
                params.put("payInfoExt", payInfoExt);
                // The pay data's callback is cleared before the new fetch starts.
                clearPayInfoCallback();
                VipInfoFetcher.fetchVipInfo(params, mPlayerContext, player, new PayCallback() {
                    @Override
                    public void onSuccess() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshTipView();
                                // Set after the refresh, so later video starts replay the stored
                                // DLNA event instead of running the normal fetch.
                                pushTvSucceeded = true;
                            }
                        });
                    }

                    @Override
                    public void onFailed() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (tipView != null) {
                                    tipView.hide();
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Sets the pay data's info callback to null when the media pay data exists; it is called on
     * DLNA exit and before each push-TV fetch.
     */
    public final void clearPayInfoCallback() {
        if (player != null && player.getMediaInfo() != null && player.getMediaInfo().payData != null) {
            player.getMediaInfo().payData.setPayInfoCallback(null);
        }
    }

}
