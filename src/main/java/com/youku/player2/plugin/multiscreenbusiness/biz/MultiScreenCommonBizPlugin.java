/*
 * Runs a generic side-by-side playback container that callers open by posting an event-bus request
 * with a parameter map. onOpenMultiScreen checks that map, builds a BizParams from it, preloads
 * the images and asks the multi-screen service to show the container with this object as host. The
 * service then calls back into createMultiScreenView, getMultiScreenConfig, onBindRightView and
 * the enter and exit hooks, and every one of them reads the shared bizParams. In simpleplugins
 * mode, the player rectangle saved on entry is used to shrink and move player overlays, and the
 * exit path puts them back once, guarded by pluginsRecovered. Ads, VR, vertical or interactive
 * videos and close requests end the mode, either directly or with animation.
 */
package com.youku.player2.plugin.multiscreenbusiness.biz;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.plugin.config.PluginConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.multiscreen.business.host.MultiScreenBusinessHost;
import app.player2.Player;
import app.core.media.image.preload.ImagePreloader;
import stats.animation.MultiScreenUtils;
import app.multiscreen.business.Stopwatch;
import app.plugin3.BasePlugin2;
import app.player.util.PlayerHelper;
import app.player.helpers.PlayerUtils;
import app.player.helpers.PlayerUtHelper;
import app.core.service.lookup.TLogReporter;
import app.log3.ViewUtils;
import app.common.helpers.MiscUtils;
import app.pip.state.ResponsiveLayout;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.onepage.service.multiscreen.MultiScreenConfig;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.layer.RoundCornerFrameLayout;
import com.youku.player2.plugin.multiscreen.util.VideoViewSizeHelper;
import com.youku.unic.view.UniContainerFragment;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts both as a player plugin that receives bus events and as the host that the multi-screen
 * service queries for views, configuration and lifecycle callbacks.
 */
public class MultiScreenCommonBizPlugin extends BasePlugin2 implements MultiScreenBusinessHost {
    /**
     * Inflated root of the container and its right-hand panel; both are null until
     * createMultiScreenView has run.
     */
    public FrameLayout rootContainer;
    public FrameLayout rightContainer;
    /**
     * Player area passed to onEnteredMultiScreen, kept only in simpleplugins mode; while it stays
     * null, the seek, 3G-tip and loading handlers do nothing.
     */
    public Rect playerRect;
    public VideoViewSizeHelper sizeHelper;
    /**
     * Replaced with a new instance on every open request, even one that fails checks later, so a
     * rejected request still overwrites the previous parameters.
     */
    public BizParams bizParams;
    /**
     * Wall-clock bounds of a session, set on enter and exit and reported with the exit tracking
     * event next to stayTimer's elapsed value.
     */
    public long startTime;
    public long endTime;
    public final Stopwatch stayTimer;
    /**
     * True once the moved plugin views have been put back, so that onWillExitMultiScreen and
     * onExitedMultiScreen restore them only once; it is reset at the end of onExitedMultiScreen so
     * the next session restores again.
     */
    public boolean pluginsRecovered = false;
    public Player player;

    public MultiScreenCommonBizPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        // Registering here lets every @Subscribe handler below receive bus events for as long as
        // this plugin exists.
        playerContext.getEventBus().register(this);
        player = playerContext.getPlayer();
        stayTimer = new Stopwatch();
    }

    public final String buildMultiScreenUrl(String url) {
        Uri uri = Uri.parse(url);
        if (uri != null) {
            String isMultiScreenMode = uri.getQueryParameter("isMultiScreenMode");
            //只有url没有isMultiScreenMode才尝试去拼接并返新的url。
            if (!TextUtils.isEmpty(isMultiScreenMode)) {
                return url;
            }
            if (!TextUtils.isEmpty(uri.getQuery())) {
                url += "&isMultiScreenMode=1";
            } else {
                url += "?isMultiScreenMode=1";
            }
            return url;
        }
        return url;
    }


    /**
     * 屏幕短边尺寸
     */
    public int getScreenShortSide() {
        return ViewUtils.getScreenShortSide(mContext);
    }

    /**
     * 右侧容器宽度
     */
    public int getRightViewWidth() {
        // Large screens get a fixed dp width; other devices scale with the short screen side. With
        // a short side of 1080 px, wide gives 50 + 1080 × 0.896 = 1017 px and normal gives 50 +
        // 1080 × 0.677 = 781 px, after the int cast truncates. bizParams must already be set.
        if ("wide".equals(bizParams.widthMode)) {
            if (DeviceUtils.isLargeScreen()) {
                return ViewUtils.dp2px(mContext, 336);
            }
            return (int) (50 + getScreenShortSide() * 0.896);
        } else {
            if (DeviceUtils.isLargeScreen()) {
                return ViewUtils.dp2px(mContext, (float) 266);
            }
            return (int) (50 + getScreenShortSide() * 0.677);
        }
    }

    @Override
    public View createMultiScreenView(Context context, PlayerContext playerContext) {
        // Inflated without a parent; the service that receives the returned view is in charge of
        // attaching it.
        rootContainer = (FrameLayout) LayoutInflater.from(playerContext.getActivity()).inflate(R.layout.multi_screen_commomn_biz, null);
        rightContainer = rootContainer.findViewById(R.id.multi_common_right_view);
        sizeHelper = new VideoViewSizeHelper(mPlayerContext);
        // Sets the right panel to the same width that getMultiScreenConfig reports, so that the
        // layout and the service's sizing agree.
        int rightWidth = getRightViewWidth();
        ViewGroup.LayoutParams lp = rightContainer.getLayoutParams();
        lp.width = rightWidth;
        rightContainer.setLayoutParams(lp);
        return rootContainer;
    }

    /**
     * 这个view不需要了
     */
    @Override
    public View createBottomView(Context context, PlayerContext playerContext) {
        return null;
    }

    @Override
    public View getRightView() {
        return rightContainer;
    }

    @Override
    public MultiScreenConfig getMultiScreenConfig() {
        MultiScreenConfig multiScreenConfig = new MultiScreenConfig();
        // bgDefaultColor is either the default "#242424" or a value that onOpenMultiScreen has
        // already parsed once, so this parse sees only strings that were checked at open time.
        multiScreenConfig.backgroundColor = Color.parseColor(bizParams.bgDefaultColor);
        multiScreenConfig.source = "common_multi_screen_container";
        multiScreenConfig.bizType = bizParams.bizType;
        multiScreenConfig.backgroundImageUrl = bizParams.bgUrl;
        multiScreenConfig.multiScreenRightWidth = getRightViewWidth();
        multiScreenConfig.multiScreenBottomHeight = 0;
        multiScreenConfig.multiScreenPriority = 1;
        multiScreenConfig.logoUrl = bizParams.logoUrl;
        multiScreenConfig.startAnimationDuration = 600;
        multiScreenConfig.hideAnimationDuration = 600;
        // Danmu display is switched on only for simpleplugins; noplugins turns it off.
        if (isSimplePlugins()) {
            multiScreenConfig.enableDanmuShow = true;
        } else {
            multiScreenConfig.enableDanmuShow = false;
        }
        multiScreenConfig.enableFullScreenShowMultiScreenView = bizParams.enableScreenChange;


        //同屏区域边距
        if (("wide".equals(bizParams.widthMode))) {
            multiScreenConfig.multiScreenSpace = -(int) ResponsiveLayout.scaleFloat(mPlayerContext.getActivity(), 0.208f * getScreenShortSide());

        } else {
            multiScreenConfig.multiScreenSpace = ViewUtils.dp2px(mPlayerContext.getActivity(), (float) 12);
        }

        //播放器圆角
        multiScreenConfig.multiScreenPlayerRoundCorner = 14;


        //需要直接隐藏的layer。
        if (isSimplePlugins()) {
            multiScreenConfig.hideLayerIds = MiscUtils.listOf("layer_danmu", "layer_interact");
            ArrayList<String> pluginNames = new ArrayList<>();
            pluginNames.add("screen_shot_hot_seat");
            pluginNames.add("lock_screen");
            pluginNames.add("player_full_control");
            pluginNames.add("player_full_screen_top");
            pluginNames.add("video_interact");
            MiscUtils.addAll(pluginNames, "fvv_plugin", "vic_screen_seat", "vic_reward", "vic_reaction_pay");
            multiScreenConfig.hidePluginNames = pluginNames;

        } else {
            //需要直接隐藏的layer。
            ArrayList<String> layerIds = new ArrayList<>();
            layerIds.add("layer_danmu");//弹幕,同屏下不需要弹幕
            layerIds.add("layer_control");//底部(控制层)
            layerIds.add("layer_interact");//互动层
            layerIds.add("layer_cover");//封面
            layerIds.add("layer_float");//浮层
            multiScreenConfig.hideLayerIds = layerIds;


            ArrayList<String> pluginNames = new ArrayList<>();
            //截屏热点
            pluginNames.add("screen_shot_hot_seat");
            //锁屏功能插件
            pluginNames.add("lock_screen");
            //播放控制插件
            pluginNames.add("player_full_control");
            //顶部栏
            pluginNames.add("player_full_screen_top");
            //同屏下隐藏
            pluginNames.add("video_interact");

            /** 互动插件 */
            pluginNames.add("fvv_plugin");
            pluginNames.add("vic_screen_seat");
            pluginNames.add("vic_reward");
            pluginNames.add("vic_reaction_pay");

            /** 手势插件(同屏期间隐藏掉) */
            pluginNames.add("player_gesture");
            multiScreenConfig.hidePluginNames = pluginNames;
        }

        // Logs the complete configuration so the values the service received can be checked after
        // the fact.
        PlayerHelper.reportPluginMultiScreen("同屏容器参数：" + multiScreenConfig.toString());

        return multiScreenConfig;
    }

    /**
     * Returns false when no parameters have been received yet, so callers that run before any open
     * request act as in noplugins mode.
     */
    public final boolean isSimplePlugins() {
        if (bizParams == null) {
            return false;
        }
        return "simpleplugins".equals(bizParams.pluginType);
    }


    /**
     * Moves the overlay views of tips, 3G tip, audio, thumbnail, loading and cover back to their
     * parents and clears the margins of the control and top bars. It returns early only when
     * parameters exist and the mode is noplugins, because only simpleplugins moved these views.
     * The flag is set only if sizeHelper exists.
     */
    public final void recoverPluginViews() {
        if (bizParams != null) {
            if (!isSimplePlugins()) {
                return;
            }
        }
        PlayerHelper.reportPluginMultiScreen("恢复插件");
        if (sizeHelper != null) {
            sizeHelper.recoverPluginViewToParent("tips_plugin");
            sizeHelper.recoverPluginViewToParent("player_3g_tip");
            sizeHelper.recoverPluginViewToParent("player_audio");
            sizeHelper.recoverPluginViewToParent("thumb_nail");
            sizeHelper.recoverPluginViewToParent("player_request_loading");
            sizeHelper.recoverPluginViewToParent("player_cover");
            sizeHelper.setPluginViewMargin("player_full_control", 0, 0, false);
            sizeHelper.setPluginViewMargin("player_full_screen_top", 0, 0, true);
            pluginsRecovered = true;
        }

    }

    @Subscribe(eventType = "kubus://player/request/open_multi_screen", threadMode = ThreadMode.MAIN, priority = 1)
    public void onOpenMultiScreen(Event event) {
        // Only a HashMap payload is accepted; any other payload is logged and dropped.
        if (event == null || event.data == null || !(event.data instanceof HashMap)) {
            PlayerHelper.reportPluginMultiScreen("打开同屏消息参数为null");
            return;
        }
        // A second open request is ignored while any multi-screen mode is active, so the current
        // session's bizParams is not replaced by a later request that passes this check.
        if (ModeManager.isInMultiScreenMode(mPlayerContext)) {
            PlayerHelper.reportPluginMultiScreen("当前已经打开了一个同屏模式");
            return;
        }

        //1:判断当前机器是否支持同屏
        if (!MultiScreenUtils.isRecommendAllowed()) {
            PlayerHelper.reportPluginMultiScreen("同屏容器，命中了低端机降级/pad/响应式/32位包");
            return;
        }
        //2:参数是否OK
        try {
            bizParams = new BizParams();
            HashMap param = (HashMap) event.data;
            //通用参数
            bizParams.unicUrl = buildMultiScreenUrl((String) param.get("unicUrl"));
            bizParams.type = (String) param.get("type");
            bizParams.bizType = (String) param.get("bizType");
            // enableScreenChange is accepted as a String (parsed case-insensitively, so only
            // "true" in any case gives true) or as a Boolean. Any other type leaves the default
            // false.
            if (param.get("enableScreenChange") instanceof String) {
                //字符串类型
                bizParams.enableScreenChange = Boolean.parseBoolean((String) param.get("enableScreenChange"));
            }
            if (param.get("enableScreenChange") instanceof Boolean) {
                //Boolean类型
                bizParams.enableScreenChange = (Boolean) param.get("enableScreenChange");
            }
            bizParams.pluginType = (String) param.get("pluginType");
            bizParams.widthMode = (String) param.get("widthMode");
            bizParams.logoUrl = (String) param.get("logoUrl");
            bizParams.bgUrl = (String) param.get("bgUrl");
            // Parsing the color here makes a malformed color throw IllegalArgumentException into
            // the catch below, so the open is rejected now and getMultiScreenConfig does not fail
            // later.
            if (!TextUtils.isEmpty((String) param.get("bgDefaultColor"))) {
                bizParams.bgDefaultColor = (String) param.get("bgDefaultColor");
                Color.parseColor(bizParams.bgDefaultColor);
            }
            // unicUrl, type, pluginType, widthMode and bizType are all required; logoUrl and bgUrl
            // may be missing.
            if (TextUtils.isEmpty(bizParams.unicUrl) || TextUtils.isEmpty(bizParams.type) || TextUtils.isEmpty(bizParams.pluginType)
                    || TextUtils.isEmpty(bizParams.widthMode) || TextUtils.isEmpty(bizParams.widthMode) || TextUtils.isEmpty(bizParams.bizType)) {
                PlayerHelper.reportPluginMultiScreen("打开同屏参数错误,有空值");
                return;
            }
            // Only the two known plugin modes and the two known width modes pass, because the
            // later branches test exactly these strings.
            if (!("noplugins".equals(bizParams.pluginType) || ("simpleplugins".equals(bizParams.pluginType)))) {
                PlayerHelper.reportPluginMultiScreen("打开同屏参数,插件类型错误，必须为noplugins或simpleplugins，当前值：" + bizParams.pluginType);
                return;
            }

            if (!("normal".equals(bizParams.widthMode) || "wide".equals(bizParams.widthMode))) {
                PlayerHelper.reportPluginMultiScreen("打开同屏参数,尺寸类型错误，必须为normal或wide，当前值：" + bizParams.widthMode);
                return;
            }
            //前置去预下载背景和Logo图
            ImagePreloader.SingletonHolder.INSTANCE.preload(bizParams.logoUrl, null);
            ImagePreloader.SingletonHolder.INSTANCE.preload(bizParams.bgUrl, null);
            PlayerHelper.reportPluginMultiScreen("打开同屏参数：" + bizParams.toString());
            // The show call is posted through runDelay with 200, not run at once.
            // simplePluginsMode is set right before it so the shared utility state matches this
            // session when the service starts building the container.
            runDelay(new Runnable() {
                @Override
                public void run() {
                    PlayerHelper.reportPluginMultiScreen("打开同屏容器");
                    MultiScreenUtils.simplePluginsMode = isSimplePlugins();
                    TLogReporter.getMultiScreenService(getHostActivity()).showMultiScreen(mPlayerContext, MultiScreenCommonBizPlugin.this);
                }
            }, 200);

        } catch (Exception e) {
            PlayerHelper.reportPluginMultiScreen("打开同屏参数错误" + e.getMessage());
            e.printStackTrace();
        }

    }


    @Override
    public void onEnteredMultiScreen(Rect rect) {
        PlayerHelper.reportPluginMultiScreen("已进入同屏容器");
        MultiScreenUtils.simplePluginsMode = isSimplePlugins();
        // Both timers start only when the container is fully entered, so staytime covers the time
        // on screen and not the entry delay.
        startTime = System.currentTimeMillis();
        stayTimer.start();
        if (bizParams != null) {
            PlayerHelper.reportPluginMultiScreen("上报同屏打开19999埋点，当前业务" + bizParams.bizType);
            // Tracking event 19999 "tongping_start" carries the business type and, when video info
            // exists, the show id.
            HashMap<String, String> showArgs = new HashMap<>(2);
            showArgs.put("businessType", bizParams.bizType);
            if (null != player && null != player.getVideoInfo()) {
                showArgs.put("showid", player.getVideoInfo().getShowId());
            }
            PlayerUtHelper.trackEvent(19999, "tongping_start", null, null, showArgs);
        }
        if (mPlayerContext != null && mPlayerContext.getEventBus() != null) {
            //如果业务不支持切换横竖屏，则需要禁止掉横竖屏，
            if (!bizParams.enableScreenChange) {
                MiscUtils.postEvent("kubus://screen/notification/orientation_disable", mPlayerContext.getEventBus());
            }
            // Function panels and every open panel are hidden so none of them overlaps the smaller
            // player.
            MiscUtils.postEvent("kubus://function/notification/func_hide", mPlayerContext.getEventBus());
            MiscUtils.postEvent("kubus://player/request/hide_all_panel", mPlayerContext.getEventBus());

        }
        // Cleared first so that a noplugins session never keeps a rectangle from an earlier
        // simpleplugins session.
        this.playerRect = null;
        if (isSimplePlugins()) {
            this.playerRect = rect;
            if (sizeHelper != null && playerRect != null) {
                //这里缩放整个浮层
                sizeHelper.scaleLayerContainerToCenter("layer_float", playerRect.width(), playerRect.height(), playerRect.left);
                FrameLayout floatLayer = sizeHelper.getLayerContainerById("layer_float");
                if (floatLayer instanceof RoundCornerFrameLayout) {
                    ((RoundCornerFrameLayout) floatLayer).setBornerRadius(11);
                }
                // Tips and audio views are scaled to the player area; the last three arguments are
                // passed on to the size helper unchanged.
                sizeHelper.scalePluginViewToPlayerView("tips_plugin", playerRect.width(), playerRect.height(), 0, 55, 80);
                sizeHelper.scalePluginViewToPlayerView("player_audio", playerRect.width(), playerRect.height(), playerRect.left, 0, 16);
                // Vertical space above a centered player. With a screen height of 2400 and a
                // player height of 1000, top is 700; the control bar then gets 700 minus 40 dp and
                // the top bar 700 plus 5 dp, both shifted right by the player's left.
                int top = (sizeHelper.getScreenHeight() - playerRect.height()) / 2;
                sizeHelper.setPluginViewMargin("player_full_control", top - VideoViewSizeHelper.dip2px(mPlayerContext.getActivity(), 40), playerRect.left, false);
                sizeHelper.setPluginViewMargin("player_full_screen_top", top + VideoViewSizeHelper.dip2px(mPlayerContext.getActivity(), 5), playerRect.left, true);
            }
        }
    }


    @Override
    public void onEnterAnimationStart() {
        PlayerHelper.reportPluginMultiScreen("onEnterAnimationStart");
    }

    @Override
    public void onMultiScreenViewAdded() {
        PlayerHelper.reportPluginMultiScreen("onMultiScreenViewAdded");
    }

    @Override
    public void onWillExitMultiScreen() {
        PlayerHelper.reportPluginMultiScreen("onWillExitMultiScreen");
        // Restores the views before the exit animation starts so that it does not animate views
        // that are still moved. onExitedMultiScreen repeats this guarded by the same flag.
        if (!pluginsRecovered) {
            recoverPluginViews();
        }
    }


    @Override
    public void onExitedMultiScreenWithClick(boolean isClicked) {
        PlayerHelper.reportPluginMultiScreen("onExitedMultiScreenWithClick, isclicked:" + isClicked);
    }

    @Override
    public void onExitedMultiScreen() {
        PlayerHelper.reportPluginMultiScreen("已退出同屏容器");
        endTime = System.currentTimeMillis();
        // staytime comes from stayTimer, while starttime and endtime are wall-clock values taken
        // on enter and here.
        stayTimer.stop();
        if (bizParams != null) {
            PlayerHelper.reportPluginMultiScreen("上报同屏退出19999埋点，当前业务" + bizParams.bizType);
            HashMap<String, String> showArgs = new HashMap<>(6);
            showArgs.put("businessType", bizParams.bizType);
            showArgs.put("entertype", bizParams.type);
            showArgs.put("starttime", String.valueOf(startTime));
            showArgs.put("endtime", String.valueOf(endTime));
            showArgs.put("staytime", String.valueOf(stayTimer.getElapsed()));
            if (null != player && null != player.getVideoInfo()) {
                showArgs.put("showid", player.getVideoInfo().getShowId());
            }
            PlayerUtHelper.trackEvent(19999, "tongping_end", null, null, showArgs);
        }
        // Always re-enables orientation, even when entry did not disable it, so that rotation is
        // never left locked.
        if (mPlayerContext != null && mPlayerContext.getEventBus() != null) {
            MiscUtils.postEvent("kubus://screen/notification/orientation_enable", mPlayerContext.getEventBus());
        }

        if (sizeHelper != null) {
            // Undoes the float layer scaling and rounded corners that onEnteredMultiScreen applied
            // in simpleplugins mode; the size helper treats -1 as its argument for this reset.
            if (isSimplePlugins()) {
                sizeHelper.scaleLayerContainer("layer_float", -1);
                sizeHelper.recoverLayerContainerToParent("layer_float");
                FrameLayout floatLayer = sizeHelper.getLayerContainerById("layer_float");
                if (floatLayer instanceof RoundCornerFrameLayout) {
                    ((RoundCornerFrameLayout) floatLayer).setBornerRadius(0);
                }
            }
        }

        if (!pluginsRecovered) {
            recoverPluginViews();
        }
        // Resets the shared mode flag and the recovery flag so that the next open starts from a
        // clean state.
        MultiScreenUtils.simplePluginsMode = false;
        pluginsRecovered = false;
        // The right panel's content is removed only when screen change is disabled; otherwise the
        // embedded view is left in place.
        if (bizParams != null && !bizParams.enableScreenChange) {
            rightContainer.removeAllViews();
        }
    }

    @Override
    public void onMultiScreenDestroy() {
        PlayerHelper.reportPluginMultiScreen("onMultiScreenDestroy");
    }

    /**
     * 当同屏的模式发生切换的时候
     */
    @Override
    public void onMultiScreenModeChange(Integer mode) {
        PlayerHelper.reportPluginMultiScreen("onMultiScreenModeChange");
    }

    @Override
    public void onBindRightView() {
        FragmentActivity fragmentActivity = (FragmentActivity) mPlayerContext.getActivity();
        // Only the "unic" type binds content: a UniContainerFragment for unicUrl replaces whatever
        // is in rightContainer. commitNowAllowingStateLoss applies the change at once and does not
        // throw if the activity has already saved its state.
        if ("unic".equals(bizParams.type)) {
            FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
            UniContainerFragment fragmentToAdd = UniContainerFragment.create(bizParams.unicUrl);
            FragmentTransaction transaction = ft;
            transaction.replace(rightContainer.getId(), fragmentToAdd, null);
            transaction.commitNowAllowingStateLoss();

        }


    }

    @Subscribe(eventType = "kubus://player/request/close_multi_screen", threadMode = ThreadMode.MAIN, priority = 1)
    public void closeMultiScreen(Event event) {
        // Without parameters there is no session opened by this plugin, so nothing is hidden.
        if (mPlayerContext == null || bizParams == null) {
            return;
        }
        PlayerHelper.reportPluginMultiScreen("关闭同屏容器");
        // A non-empty bizType asks the service to hide only this business's container; the untyped
        // call is used otherwise. exitMultiScreenDirect makes the same choice for the call without
        // animation.
        if (!TextUtils.isEmpty(bizParams.bizType)) {
            TLogReporter.getMultiScreenService(mPlayerContext.getActivity()).hideMultiScreenWithBizType(mPlayerContext, bizParams.bizType);
        } else {
            TLogReporter.getMultiScreenService(mPlayerContext.getActivity()).hideMultiScreen(mPlayerContext);
        }

    }


    @Subscribe(eventType = "kubus://player/request/close_multi_screen_direct", threadMode = ThreadMode.MAIN, priority = 1)
    public void closeMultiScreenDirect(Event event) {
        if (mPlayerContext == null) {
            return;
        }
        PlayerHelper.reportPluginMultiScreen("直接无动画关闭同屏容器");
        exitMultiScreenDirect();
    }

    //vr,竖版，自动退出同屏模式
    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", threadMode = ThreadMode.POSTING, priority = 1)
    public void onRealVideoStart(Event event) {
        // VR, vertical and interactive videos end the mode as soon as real playback starts. The
        // handler runs on the posting thread, and exitMultiScreenDirect returns early if no
        // session parameters exist.
        if ((player != null && player.getMediaInfo() != null && player.getMediaInfo().isVrVideo())
                || PlayerUtils.isVerticalVideo(mPlayerContext)
                || PlayerUtils.isInteractiveVideo(mPlayerContext)
                || (player != null && player.getMediaInfo() != null && player.getMediaInfo().isVertical())) {
            exitMultiScreenDirect();
            PlayerHelper.reportPluginMultiScreen("Vr，竖版，互动，自动退出同屏模式");
        }
    }

    //广告播放时，直接退出同屏模式
    @Subscribe(eventType = {"kubus://player/notification/on_ad_play_start", "kubus://player/notification/on_mid_ad_play_start"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onADStart(Event event) {
        // Both pre-roll and mid-roll ad starts close the container at once, without animation.
        PlayerHelper.reportPluginMultiScreen("广告播放，直接退出同屏");
        exitMultiScreenDirect();
    }


    /**
     * Shared by the direct-close request, the ad handler and the video-type handler; it needs both
     * the player context and bizParams.
     */
    public final void exitMultiScreenDirect() {
        if (mPlayerContext == null || bizParams == null) {
            return;
        }
        if (!TextUtils.isEmpty(bizParams.bizType)) {
            TLogReporter.getMultiScreenService(mPlayerContext.getActivity()).hideMultiScreenDirectWithBizType(mPlayerContext, bizParams.bizType);
        } else {
            TLogReporter.getMultiScreenService(mPlayerContext.getActivity()).hideMultiScreenDirect(mPlayerContext);
        }

    }


    @Override
    public void onBindBackView(TextView tv) {
        if (tv != null) {
            tv.setText("返回全屏");
        }
    }


    @Subscribe(eventType = {"kubus://player/notification/on_seek_start", "kubus://gesture/notification/on_gesture_long_press"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onSeekStart(Event event) {
        // Rescales the thumbnail preview after a delay of 100, while the mode is active and a
        // player rectangle was saved. This covers seeks and long-press gestures.
        runDelay(new Runnable() {
            @Override
            public void run() {
                if (ModeManager.isInMultiScreenMode(mPlayerContext)) {
                    if (sizeHelper != null && playerRect != null) {
                        sizeHelper.scalePluginViewToPlayerView("thumb_nail", playerRect.width(), playerRect.height(), playerRect.left, 0, 16);
                    }
                }
            }
        }, 100);
    }

    @Subscribe(eventType = {"kubus://flow/request/play_3g_tip_pengding_start"}, threadMode = ThreadMode.MAIN, priority = 1)
    public void on3GPending(Event event) {
        // Repositions the 3G tip after a delay of 300, under the same mode and rectangle checks as
        // the seek handler.
        runDelay(new Runnable() {
            @Override
            public void run() {
                if (ModeManager.isInMultiScreenMode(mPlayerContext)) {
                    if (sizeHelper != null && playerRect != null) {
                        sizeHelper.scalePluginViewToPlayerView("player_3g_tip", playerRect.width(), playerRect.height(), playerRect.left, 0, 16);
                    }
                }
            }
        }, 300);

    }

    @Subscribe(eventType = {"kubus://player/notification/request_loading_showing"}, threadMode = ThreadMode.MAIN, priority = 1)
    public void onLoadingShow(Event event) {
        // Loading and cover views are fitted to the player area at once, without a delay; nothing
        // happens in noplugins mode because playerRect is null there.
        if (ModeManager.isInMultiScreenMode(mPlayerContext)) {
            if (sizeHelper != null && playerRect != null) {
                sizeHelper.scalePluginViewToPlayerView("player_request_loading", playerRect.width(), playerRect.height(), playerRect.left, 0, 16);
                sizeHelper.scalePluginViewToPlayerView("player_cover", playerRect.width(), playerRect.height(), playerRect.left, 0, 16);

            }
        }

    }

    /**
     * Session parameters parsed from the open request. Defaults cover pluginType, widthMode and
     * bgDefaultColor, and enableScreenChange defaults to false.
     */
    public static class BizParams implements Serializable {
        /**
         * 外部业务类型，必传，用于UT上报
         */
        public String bizType;
        /**
         * 多屏模式类型，unic -> uni渲染模式
         */
        public String type;
        /**
         * uni渲染模式 -> uni的地址
         */
        public String unicUrl;
        /**
         * 同屏-> 全屏展示方式。是否支持缩小放大切换。
         */
        public boolean enableScreenChange;

        /**
         * 播放器插件样式：noplugins 或 simpleplugins，默认为noplugins
         */
        public String pluginType = "noplugins";

        /**
         * 同屏宽度选择：normal 或 wide，默认为normal
         */
        public String widthMode = "normal";

        /**
         * 同屏右侧logo
         */
        public String logoUrl;

        /**
         * 同屏容器背景图
         */
        public String bgUrl;

        /**
         * 同屏容器背景色
         */
        public String bgDefaultColor = "#242424";

        /**
         * Used only for logging; it lists every field so that a rejected or accepted request can
         * be traced.
         */
        @Override
        public String toString() {
            return "BizParams{" +
                    "type='" + type + '\'' +
                    ", bizType='" + bizType + '\'' +
                    ", unicUrl='" + unicUrl + '\'' +
                    ", enableScreenChange=" + enableScreenChange +
                    ", pluginType='" + pluginType + '\'' +
                    ", widthMode='" + widthMode + '\'' +
                    ", logoUrl='" + logoUrl + '\'' +
                    ", bgUrl='" + bgUrl + '\'' +
                    ", bgDefaultColor='" + bgDefaultColor + '\'' +
                    '}';
        }
    }
}
