/*
 * Turns player event-bus notifications into ad controller actions. onReceiveEvent takes the
 * subscribed kubus player events on the main thread, casts the callbacks field to
 * VbAdController.AdPresenterCallback, and from its controller drives state values, delayed handler
 * messages, tracking and views. On real video start it also posts a cut-mode change, reports
 * exposure, builds the optional overflow web view and the shake or H5 gesture view, and sets up
 * the detail bar and mute icon. The public adPlayer, playerContext and callbacks fields need to be
 * set by the caller before events arrive. VV start and end analytics events pass trackParams to
 * the player tracker helper.
 */
package app.main.xad.vb.presenter;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import ad.weex.util.AdHelper;
import app.core.device.api.util.DeviceUtils;
import app.player2.Player;
import app.core.ui.StatusBarUtil;
import app.core.ads.AdConfig;
import app.ads.config.VbConfigStore;
import app.ads.config.AdOrangeConfigHolder;
import app.ad.click.AdClickProxy;
import c.q0.g7.player.webview.WebViewAdapter;
import c.q0.g7.player.webview.WebViewState;
import ads.vb.popup.VbAdController;
import ad.play.api.AdPlayCallbacks;
import xad.vb.interact.GestureHandler;
import xad.vb.interact.GestureInteractListener;
import xad.vb.interact.GradientProperty;
import xad.vb.interact.H5LoadListener;
import xad.vb.interact.InteractionView;
import xad.vb.interact.InteractionViewClickListener;
import xad.vb.interact.SetTextRunnable;
import xad.banner.ut.BannerTracker;
import app.ads.AdSdkManager;
import app.ad.log.AdLog;
import app.log3.DimenUtils;

import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.base.model.InteractionInfo;
import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerHelper;
import com.youku.xadsdk.base.interaction.jsbridge.GestureJsBridge;
import com.youku.xadsdk.base.interaction.view.AdInteractionWebViewContainer;
import com.youku.xadsdk.config.model.VbConfigInfo;
import com.youku.xadsdk.ui.shake.ShakeIconView;
import com.youku.xadsdk.ui.shake.SplashShakeView;
import com.youku.xadsdk.ui.webview.AdWVUCWebView;
import com.youku.xadsdk.vb.model.VbAdvertInfo;
import com.youku.xadsdk.vb.view.AdFrameLayout;

import java.util.HashMap;

public class PlayAdPresenter {

    /**
     * Holds one shared presenter, created when the holder class is first initialized.
     */
    public static class SingletonHolder {
        public static final PlayAdPresenter instance = new PlayAdPresenter();
    }

    /**
     * Player that stopAd stops and that position-change events read the current position from.
     */
    public Player adPlayer;
    public Activity activity;
    /**
     * Supplies the container view and the event bus used for the cut-mode change, and is passed to
     * the VV trackers.
     */
    public PlayerContext playerContext;
    /**
     * Every handled event casts this to VbAdController.AdPresenterCallback, so it needs to be that
     * type; while it is null onReceiveEvent ignores all events.
     */
    public AdPlayCallbacks callbacks;

    /**
     * One map shared by the VV start and VV end tracker calls.
     */
    public HashMap<String, String> trackParams = new HashMap<>();

    /**
     * Returns null when no player context is set, otherwise delegates to the context.
     */
    public final View getPlayerContainerView() {
        if (playerContext == null) {
            return null;
        }
        return playerContext.getPlayerContainerView();
    }

    /**
     * Stops the ad player when one is set; a null player makes this a no-op.
     */
    public void stopAd() {
        if (AdConfig.enabled) {
            String message = "stop : this = " + this;
        }
        if (adPlayer != null) {
            adPlayer.stop();
        }
    }

    /**
     * Main-thread dispatcher at priority 1 for the listed player notifications. Each case reaches
     * the VbAdController through the callback's controller field and turns the event into setState
     * values (2 on start and real start, 3 on pause, 6 on release, 4 on completion), handler
     * messages or tracking calls.
     */
    @Subscribe(eventType = {
            "kubus://player/notification/on_player_prepared",
            "kubus://player/notification/on_player_start",
            "kubus://player/notification/on_player_pause",
            "kubus://player/notification/on_new_request",
            "kubus://player/notification/on_player_release",
            "kubus://player/notification/on_real_video_start",
            "kubus://player/notification/on_player_error",
            "kubus://player/notification/on_player_completion",
            "kubus://player/notification/on_get_youku_video_info_success",
            "kubus://player/notification/on_current_position_change"
    }, priority = 1, threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Event event) {
        // Null events or a missing callback are dropped before any cast can fail.
        if (event == null || callbacks == null) {
            return;
        }
        switch (event.type) {
            case "kubus://player/notification/on_player_prepared":
                // Prepared only reports a video_prepared tracking event and leaves the controller
                // state unchanged.
                BannerTracker.trackEvent("xad_video_play", "video_prepared", ((VbAdController.AdPresenterCallback) callbacks).controller.mInfo.getBidInfo(), null);
                break;
            case "kubus://player/notification/on_player_start": {
                VbAdController controller = ((VbAdController.AdPresenterCallback) callbacks).controller;
                // Cancels message 3, which on_new_request schedules for 3000 ms later, so a start
                // inside that window keeps it from firing.
                controller.handler.removeMessages(3);
                controller.setState(2);
                if (AdConfig.enabled) {
                    AdLog.log("PlayAdPresenter",
                            MiscUtils.newBuilder("IPlayerCallback: onResume > mState= ").append(controller.mState).toString());
                }
                break;
            }
            case "kubus://player/notification/on_player_pause": {
                VbAdController controller = ((VbAdController.AdPresenterCallback) callbacks).controller;
                // Pause moves the controller to state 3 and only logs when debugging.
                controller.setState(3);
                if (AdConfig.enabled) {
                    AdLog.log("PlayAdPresenter",
                            MiscUtils.newBuilder("IPlayerCallback: onPause > mState= ").append(controller.mState).toString());
                }
                break;
            }
            case "kubus://player/notification/on_new_request": {
                VbAdController controller = ((VbAdController.AdPresenterCallback) callbacks).controller;
                if (AdConfig.enabled) {
                    int state = controller.mState;
                }
                // Message 3 fires 3000 ms from now unless player start, real video start or
                // release removes it first.
                controller.handler.sendEmptyMessageDelayed(3, 3000L);
                break;
            }
            case "kubus://player/notification/on_player_release": {
                VbAdController controller = ((VbAdController.AdPresenterCallback) callbacks).controller;
                // A null token clears every pending message and callback, so no delayed message 3
                // or 5 fires after release.
                controller.handler.removeCallbacksAndMessages(null);
                controller.setState(6);
                if (AdConfig.enabled) {
                    int state = controller.mState;
                }
                // Detaches the gesture interaction from the frame's gesture layout only if a
                // gesture handler was ever created.
                GestureHandler gestureHandler = controller.gestureHandler;
                if (gestureHandler != null) {
                    gestureHandler.removeInteraction(controller.adFrame.getGestureLayout());
                }
                // Clears the highlight flag and resets the static session counter, so the next ad
                // starts unhighlighted and counting from zero.
                controller.detailHighlighted = false;
                VbAdController.sessionCount = 0;
                break;
            }
            case "kubus://player/notification/on_real_video_start": {
                // Posts a cut-mode change with value 1 on the player context's bus, so
                // playerContext has to be set when this event arrives.
                Event changeCutModeEvent = new Event("kubus://player/notification/notify_change_video_cut_mode");
                HashMap eventData = new HashMap(16);
                eventData.put("value", 1);
                changeCutModeEvent.data = eventData;
                this.playerContext.getEventBus().post(changeCutModeEvent);
                VbAdController controller = ((VbAdController.AdPresenterCallback) callbacks).controller;
                // Queues message 5 for 50 ms later and cancels the pending new-request message 3
                // before entering state 2.
                controller.handler.sendEmptyMessageDelayed(5, 50L);
                controller.handler.removeMessages(3);
                controller.setState(2);
                // Caches AdConfig.enabled for the debug branches in the shake and gesture setup
                // below.
                boolean debug = AdConfig.enabled;
                if (debug) {
                    int state = controller.mState;
                }
                controller.videoStartTime = System.currentTimeMillis();
                VbAdvertInfo advertInfo = controller.mInfo;
                // Tracking runs only when bid info exists: reportTime fills timeParams under key
                // "time" for video_start, show_type is set to "2" on the bid before the "imp"
                // exposure, then play_start is tracked.
                if (advertInfo != null && advertInfo.getBidInfo() != null) {
                    HashMap<String, String> timeParams = new HashMap<>(16);
                    MiscUtils.reportTime(System.currentTimeMillis(), controller.requestTime, timeParams, "time");
                    BannerTracker.trackEvent("xad_video_play", "video_start", controller.mInfo.getBidInfo(), timeParams);
                    controller.mInfo.getBidInfo().putExtend("show_type", "2");
                    AdSdkManager adSdk = AdSdkManager.SingletonHolder.INSTANCE;
                    adSdk.getExposeManager().exposeWithDefaults(controller.mInfo.getBidInfo(), "imp", true, false);
                    adSdk.getTracker().track(controller.mInfo.getBidInfo(), "play_start", true, false);
                }

                // Overflow web view for interaction types 49 and 52
                if (controller.mInfo != null && controller.mInfo.getBidInfo() != null
                        && controller.mInfo.getBidInfo().getInteractionInfo() != null
                        && controller.mInfo.getBidInfo().getInteractionInfo().getCreativeInfo() != null
                        && (controller.mInfo.getBidInfo().getInteractionInfo().getType() == 49
                        || controller.mInfo.getBidInfo().getInteractionInfo().getType() == 52)) {
                    // Reached only for interaction types 49 or 52 that carry creative info.
                    InteractionInfo interactionInfo = controller.mInfo.getBidInfo().getInteractionInfo();
                    // Skipped on low-end devices, and unless width and height are positive and the
                    // creative window is valid: a start of at least 0 and strictly before a
                    // positive end, so start 0 with end 5000 passes but start 5000 with end 5000
                    // fails.
                    if (!DeviceUtils.isLowEndDevice() && interactionInfo.getWidth() > 0 && interactionInfo.getHeight() > 0
                            && interactionInfo.getCreativeInfo().getEndTime() > 0L
                            && interactionInfo.getCreativeInfo().getStartTime() >= 0L
                            && interactionInfo.getCreativeInfo().getStartTime()
                            < interactionInfo.getCreativeInfo().getEndTime()) {
                        BidInfo bidInfo;
                        // The interaction view is stored on the controller before inflation, so
                        // controller.interactionView is set even when inflation is skipped.
                        InteractionView interactionView = new InteractionView(controller.context,
                                bidInfo = controller.mInfo.getBidInfo());
                        controller.interactionView = interactionView;
                        if (bidInfo.getInteractionInfo() != null) {
                            Context viewContext = interactionView.context;
                            // Inflation needs an Activity, because the container is added to the
                            // activity's android.R.id.content; other contexts leave the view
                            // without a container.
                            if (viewContext instanceof Activity) {
                                AdWVUCWebView webView = interactionView.webView = (AdWVUCWebView) (interactionView.container = LayoutInflater
                                        .from(viewContext).inflate(R.layout.xadsdk_vb_overflow_view, null))
                                        .findViewById(R.id.overflow_webview);
                                // The web view is initialized from a fresh state marked not
                                // loaded, and its touch interception is turned off.
                                WebViewState webViewState = new WebViewState();
                                webViewState.loaded = false;
                                webView.initWebView(webViewState);
                                interactionView.webView.setInterceptTouchEvent(false);
                                int screenWidth = DimenUtils.getScreenWidth();
                                int width;
                                // Falls back to 1334 x 1406 design units when a dimension is not
                                // positive.
                                if (interactionView.bidInfo.getInteractionInfo().getWidth() > 0) {
                                    width = interactionView.bidInfo.getInteractionInfo().getWidth();
                                } else {
                                    width = 1334;
                                }
                                int height = interactionView.bidInfo.getInteractionInfo().getHeight() > 0
                                        ? interactionView.bidInfo.getInteractionInfo().getHeight() : 1406;
                                float screenWidthF = screenWidth;
                                // Scales the 1334-unit design width to the screen and keeps the
                                // aspect ratio: 1334 x 1406 on a 1080 px screen gives 1080 x 1138,
                                // since 1406 * 1080 / 1334 is truncated by integer division.
                                int viewWidth = (int) (width / 1334.0F * screenWidthF);
                                int viewHeight = height * viewWidth / width;
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewWidth, viewHeight);
                                int searchBarHeight = (int) interactionView.context.getResources()
                                        .getDimension(R.dimen.xadsdk_home_fragment_search_bar_height);
                                // The web view container sits below the status bar plus the search
                                // bar height.
                                int topMargin = StatusBarUtil.getStatusBarHeight() + searchBarHeight;
                                // Scales a 188-unit header on a 375-unit-wide design to the
                                // screen, so 1080 px gives 541.
                                int headerHeight = (int) (screenWidthF / 375.0F * 188.0F);
                                params.topMargin = topMargin;
                                ((FrameLayout) interactionView.container.findViewById(R.id.webview_container))
                                        .setLayoutParams(params);
                                Resources resources = interactionView.context.getResources();
                                int tabBarHeightRes = R.dimen.xadsdk_home_fragment_tab_bar_height;
                                // The click cover starts below the header and the tab bar and
                                // fills the rest of the web view height, so that top strip stays
                                // outside it; with the numbers above and a 150 px tab bar, the
                                // cover is 1138 - 541 - 150 = 447 px high.
                                int coverHeight = viewHeight - headerHeight
                                        - (int) resources.getDimension(tabBarHeightRes);
                                FrameLayout.LayoutParams coverParams = new FrameLayout.LayoutParams(viewWidth, coverHeight);
                                coverParams.topMargin = topMargin + headerHeight + (int) interactionView.context.getResources()
                                        .getDimension(tabBarHeightRes);
                                FrameLayout clickCoverLayout = (FrameLayout) interactionView.container.findViewById(R.id.click_cover_layout);
                                clickCoverLayout.setLayoutParams(coverParams);
                                // Clicks on the cover go to an InteractionViewClickListener bound
                                // to this interaction view.
                                clickCoverLayout.setOnClickListener(new InteractionViewClickListener(interactionView));
                                ((ViewGroup) ((Activity) interactionView.context).findViewById(android.R.id.content))
                                        .addView(interactionView.container);
                                // The container is added to the activity content as GONE, so it
                                // takes no layout space until it is made visible.
                                interactionView.container.setVisibility(View.GONE);
                            }
                        }
                        // The controller becomes the view's listener whether or not the view was
                        // inflated.
                        controller.interactionView.listener = controller;
                    }
                }

                // The gesture handler is created lazily and then reused across real starts,
                // together with any shake view or web container it already holds.
                if (controller.gestureHandler == null) {
                    controller.gestureHandler = new GestureHandler();
                }
                GestureHandler gestureHandler = controller.gestureHandler;
                Context controllerContext = controller.context;
                ViewGroup gestureLayout = controller.adFrame.getGestureLayout();
                BidInfo gestureBidInfo = controller.mInfo.getBidInfo();
                // Gesture setup needs a gesture layout and interaction info; type 42 takes the
                // native shake path, and every other type goes to the H5 path, which accepts only
                // 40 or 44.
                if (gestureLayout != null && gestureBidInfo != null && gestureBidInfo.getInteractionInfo() != null) {
                    if ((gestureHandler.interactionInfo = gestureBidInfo.getInteractionInfo()).getType() == 42) {
                        // Native shake interaction
                        try {
                            if (gestureBidInfo.getInteractionInfo() != null) {
                                // The native shake view is added only when the VB config enables
                                // it; load is called before the config is read.
                                VbConfigStore vbConfig = AdOrangeConfigHolder.instance.getAdOrangeConfig().getVbConfig();
                                vbConfig.load(VbConfigInfo.class);
                                if (vbConfig.config.getEnableNativeShakeAd()) {
                                    if (debug) {
                                        String message = "addShakeView : mGestureWebContainer = " + gestureHandler.webContainer;
                                    }
                                    // Context, bid and container are stored on the handler before
                                    // the checks, so they are updated even when the checks fail.
                                    gestureHandler.context = controllerContext;
                                    gestureHandler.bidInfo = gestureBidInfo;
                                    gestureHandler.container = gestureLayout;
                                    // Accepts a shake creative whose non-zero end is after its
                                    // start and whose size fits the 1334 x 750 design frame; a
                                    // width of 1400 is rejected.
                                    if ((gestureHandler.interactionInfo = gestureBidInfo.getInteractionInfo()).getType() == 42
                                            && gestureHandler.interactionInfo.getCreativeInfo().getEndTime() != 0L
                                            && gestureHandler.interactionInfo.getCreativeInfo().getStartTime()
                                            < gestureHandler.interactionInfo.getCreativeInfo().getEndTime()
                                            && !(gestureHandler.interactionInfo.getHeight() > 750.0F)
                                            && !(gestureHandler.interactionInfo.getWidth() > 1334.0F)) {
                                        // Negative coordinates are clamped to 0 so the layout
                                        // margins below are never negative.
                                        if (gestureHandler.interactionInfo.getXCoord() < 0) {
                                            gestureHandler.interactionInfo.setXCoord(0);
                                        }
                                        if (gestureHandler.interactionInfo.getYCoord() < 0) {
                                            gestureHandler.interactionInfo.setYCoord(0);
                                        }
                                        // Reuses the existing shake view; a SplashShakeView is
                                        // created only when none exists yet.
                                        if (gestureHandler.shakeView == null) {
                                            gestureHandler.shakeView = new SplashShakeView(gestureHandler.context);
                                        }
                                        // The layout is made visible while the shake view itself
                                        // is set to GONE further down.
                                        gestureLayout.setVisibility(View.VISIBLE);
                                        gestureHandler.shakeView.setTextPadding(0);
                                        gestureHandler.shakeView.setImagePadding(0);
                                        gestureHandler.shakeView.setMessageTextSize(12.0F);
                                        SplashShakeView shakeView = gestureHandler.shakeView;
                                        GestureInteractListener shakeListener = new GestureInteractListener(gestureHandler);
                                        VbConfigStore shakeConfig = AdOrangeConfigHolder.instance.getAdOrangeConfig().getVbConfig();
                                        shakeConfig.load(VbConfigInfo.class);
                                        // Binds the listener with the configured shake threshold
                                        // and keeps the view from being removed when it is
                                        // detached from the window.
                                        shakeView.bind(shakeListener, shakeConfig.config.getShakeThreshold(), true);
                                        gestureHandler.shakeView.setRemoveWhenDetachFromWindow(false);
                                        gestureHandler.shakeView.setVisibility(View.GONE);
                                        int width = gestureLayout.getWidth();
                                        int height = gestureLayout.getHeight();
                                        // Maps design units to the layout, height over 750 and
                                        // width over 1334: a 667 x 375 creative on a 1920 x 1080
                                        // layout becomes 960 x 540. A layout that has not been
                                        // measured yet reports 0 and yields a zero-size view.
                                        int viewHeight = (int) (gestureHandler.interactionInfo.getHeight() / 750.0F * height);
                                        int viewWidth = (int) (gestureHandler.interactionInfo.getWidth() / 1334.0F * width);
                                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewWidth,
                                                viewHeight);
                                        params.leftMargin = gestureHandler.interactionInfo.getXCoord();
                                        params.topMargin = gestureHandler.interactionInfo.getYCoord();
                                        // Clearing the layout first means it holds only the shake
                                        // view.
                                        gestureLayout.removeAllViews();
                                        gestureLayout.addView(gestureHandler.shakeView, params);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (gestureBidInfo.getInteractionInfo() != null) {
                        // H5 gesture interaction
                        if (debug) {
                            MiscUtils.newBuilder("addGestureView : mGestureWebContainer = ").append(gestureHandler.webContainer).toString();
                        }
                        // Exceptions here are caught so the detail bar and mute setup below still
                        // run.
                        try {
                            gestureHandler.context = controllerContext;
                            gestureHandler.bidInfo = gestureBidInfo;
                            gestureHandler.container = gestureLayout;
                            // Accepts types 40 or 44 with creative type "3", a non-zero end after
                            // the start, and a size within 1334 x 750.
                            if (((gestureHandler.interactionInfo = gestureBidInfo.getInteractionInfo()).getType() == 40
                                    || gestureHandler.interactionInfo.getType() == 44)
                                    && TextUtils.equals("3", gestureHandler.interactionInfo.getCreativeType())
                                    && gestureHandler.interactionInfo.getCreativeInfo().getEndTime() != 0L
                                    && gestureHandler.interactionInfo.getCreativeInfo().getStartTime()
                                    < gestureHandler.interactionInfo.getCreativeInfo().getEndTime()
                                    && !(gestureHandler.interactionInfo.getHeight() > 750.0F)
                                    && !(gestureHandler.interactionInfo.getWidth() > 1334.0F)) {
                                if (gestureHandler.interactionInfo.getXCoord() < 0) {
                                    gestureHandler.interactionInfo.setXCoord(0);
                                }
                                if (gestureHandler.interactionInfo.getYCoord() < 0) {
                                    gestureHandler.interactionInfo.setYCoord(0);
                                }
                                // Built once: creation registers the handler as the
                                // GestureJsBridge callback, hides the container, enables web
                                // clicks and gives its web view a WebViewAdapter UI model.
                                if (gestureHandler.webContainer == null) {
                                    GestureJsBridge.setGestureCallback(gestureHandler);
                                    (gestureHandler.webContainer = new AdInteractionWebViewContainer(gestureHandler.context, null))
                                            .setWebViewInterceptParentEvent(true);
                                    gestureHandler.webContainer.setVisibility(View.GONE);
                                    gestureHandler.webContainer.setWebClickEnable(true);
                                    WVUCWebView webView = gestureHandler.webContainer.webView;
                                    if (webView != null) {
                                        webView.setWvUIModel(new WebViewAdapter(webView.context, webView));
                                    }
                                }
                                // Same design-unit scaling as the shake path, based on the
                                // layout's current size.
                                int width = gestureLayout.getWidth();
                                int height = gestureLayout.getHeight();
                                int viewHeight = (int) (gestureHandler.interactionInfo.getHeight() / 750.0F * height);
                                int viewWidth = (int) (gestureHandler.interactionInfo.getWidth() / 1334.0F * width);
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
                                params.leftMargin = gestureHandler.interactionInfo.getXCoord();
                                params.topMargin = gestureHandler.interactionInfo.getYCoord();
                                gestureLayout.removeAllViews();
                                // Replaces any earlier content of the gesture layout before
                                // reporting gesture_add.
                                gestureLayout.addView(gestureHandler.webContainer, params);
                                BannerTracker.trackEvent("xad_action", "gesture_add", gestureHandler.bidInfo, null);
                                // The creative URL is loaded only when it is non-empty, with the
                                // load start time passed to H5LoadListener; the visibility update
                                // runs either way.
                                String creativeUrl = gestureHandler.interactionInfo.getCreativeUrl();
                                if (!TextUtils.isEmpty(creativeUrl)) {
                                    long currentTimeMillis = System.currentTimeMillis();
                                    gestureHandler.webContainer.loadUrl(creativeUrl,
                                            new H5LoadListener(gestureHandler, creativeUrl, currentTimeMillis), false);
                                }
                                gestureHandler.updateVisibility();
                            }
                        } catch (Exception e) {
                            if (AdConfig.enabled) {
                                e.toString();
                            }
                        }
                    }
                }

                String subTitle;
                // An empty subtitle is normalized to null.
                if (!TextUtils.isEmpty(controller.mInfo.getSubTitle())) {
                    subTitle = controller.mInfo.getSubTitle();
                } else {
                    subTitle = null;
                }
                AdFrameLayout adView = controller.adFrame;
                BidInfo adBidInfo = controller.mInfo.getBidInfo();
                boolean highlighted = controller.detailHighlighted;
                // While the cover image is still visible, message 1 goes to the frame's handler
                // after 30 ms.
                if (adView.adImage.getVisibility() == View.VISIBLE) {
                    adView.handler.sendEmptyMessageDelayed(1, 30L);
                }
                adView.muteIcon.setVisibility(View.VISIBLE);
                adView.playIcon.setVisibility(View.GONE);
                adView.detailLayout.setVisibility(View.VISIBLE);
                // Types 42 and 52 use the shake detail bar; every other type uses the normal bar
                // with the subtitle.
                if (!(AdHelper.isInteractionType42(adBidInfo) || AdHelper.isInteractionType52(adBidInfo))) {
                    adView.detailShakeLayout.setVisibility(View.GONE);
                    // Without a subtitle both the normal bar and the whole detail layout are
                    // hidden.
                    if (!TextUtils.isEmpty(subTitle)) {
                        adView.detailMsgText.setText(subTitle);
                        adView.detailNormalLayout.setVisibility(View.VISIBLE);
                        if (highlighted) {
                            adView.detailNormalLayout.setBackgroundResource(R.drawable.xadsdk_vb_detail_bg);
                        } else {
                            adView.detailNormalLayout.setBackgroundResource(R.drawable.xadsdk_vb_detail_bg_gray);
                        }
                        ((GradientDrawable) adView.detailNormalLayout.getBackground()).setColor(highlighted ? -870013441 : 1275068416);
                    } else {
                        adView.detailNormalLayout.setVisibility(View.GONE);
                        adView.detailLayout.setVisibility(View.GONE);
                    }
                    // When not highlighted, prepares a 500 ms ARGB animation from the
                    // non-highlighted to the highlighted color and queues message 2 for 2500 ms
                    // later.
                    if (!highlighted) {
                        boolean debugEnabled = AdConfig.enabled;
                        GradientProperty gradientProperty = new GradientProperty();
                        (adView.detailAnimator = ObjectAnimator.ofArgb(adView.detailNormalLayout, gradientProperty, new int[]{1275068416, -870013441}))
                                .setDuration(500L);
                        adView.detailAnimator.setRepeatCount(0);
                        adView.detailAnimator.setEvaluator(new ArgbEvaluator());
                        adView.handler.sendEmptyMessageDelayed(2, 2500L);
                    }
                    // Keeps the shake detail hidden in the normal-bar path.
                    adView.hideShakeDetail();
                } else {
                    adView.detailNormalLayout.setVisibility(View.GONE);
                    adView.detailShakeLayout.setBackgroundResource(R.drawable.xadsdk_vb_detail_bg_gray);
                    adView.detailShakeLayout.setVisibility(View.VISIBLE);
                    if (adView.detailShakeLayout != null && adView.detailLayout != null && (AdHelper.isInteractionType42(adBidInfo) || AdHelper.isInteractionType52(adBidInfo))) {
                        // The shake bar is hidden when there is no subtitle and click action 2002
                        // is not allowed; otherwise an interact_shake_imp exposure is sent and the
                        // bar is shown.
                        if (TextUtils.isEmpty(subTitle) && !AdClickProxy.isClickAllowed(2002, adBidInfo)) {
                            adView.hideShakeDetail();
                        } else {
                            AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(adBidInfo, "interact_shake_imp", true, false);
                            adView.detailLayout.setVisibility(View.VISIBLE);
                            adView.detailShakeLayout.setVisibility(View.VISIBLE);
                            ShakeIconView shakeIconView = adView.shakeIconView;
                            // Sets the shake icon to the configured threshold, keeps it registered
                            // after detach, allows duplicate registration, starts its animation
                            // and routes shakes to the frame's event handler.
                            if (shakeIconView != null) {
                                VbConfigStore vbConfig = AdOrangeConfigHolder.instance.getAdOrangeConfig().getVbConfig();
                                vbConfig.load(VbConfigInfo.class);
                                shakeIconView.setShakeThreshold(vbConfig.config.getShakeThreshold());
                                adView.shakeIconView.setRemoveWhenDetachFromWindow(false);
                                adView.shakeIconView.setAllowDuplicateRegisterShakeListener(true);
                                adView.shakeIconView.startShakeAnim();
                                adView.shakeIconView.setShakeCallback(adView.eventHandler);
                                adView.shakeIconView.registerShakeListener(adView.getContext());
                                if (adView.getContext() != null && adView.getContext().getResources() != null
                                        && adView.shakeMoreText != null) {
                                    Context context = adView.getContext();
                                    String shakePrefix = context.getResources()
                                            .getString(R.string.xadsdk_ad_shake_descrip_youku_pref);
                                    String defaultDescription = context.getResources()
                                            .getString(R.string.xadsdk_ad_descrip_youku);
                                    // A missing subtitle falls back to the default description, so
                                    // the text reads prefix plus description; a SetTextRunnable
                                    // with the same subtitle runs 3000 ms later.
                                    if (TextUtils.isEmpty(subTitle)) {
                                        subTitle = defaultDescription;
                                    }
                                    TextView shakeText = adView.shakeMoreText;
                                    if (shakeText != null) {
                                        shakeText.setText(shakePrefix + subTitle);
                                        adView.shakeMoreText.postDelayed(new SetTextRunnable(adView, subTitle), 3000L);
                                    }
                                }
                            }
                        }
                    } else {
                        adView.hideShakeDetail();
                    }
                }
                // Voice is enabled with 1 when unmuted and 0 when muted, and the icon is set to
                // match; the break inside the muted branch leaves the switch.
                controller.player.enableVoice(!controller.muted ? 1 : 0);
                AdFrameLayout soundView = controller.adFrame;
                if (controller.muted) {
                    soundView.muteIcon.setImageResource(R.drawable.xadsdk_vb_sound_off);
                    break;
                }
                soundView.muteIcon.setImageResource(R.drawable.xadsdk_vb_sound_on);
                break;
            }
            case "kubus://player/notification/on_player_error":
                try {
                    // Expects event.data to be a HashMap with integer "what" and "extra" entries;
                    // a missing key or wrong type throws during the cast or unboxing and is
                    // printed, so onError is skipped.
                    HashMap map = (HashMap) event.data;
                    if (map != null) {
                        int errorType = (int) map.get("what");
                        int errorCode = (int) map.get("extra");
                        ((VbAdController.AdPresenterCallback) callbacks).onError(errorType, errorCode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "kubus://player/notification/on_player_completion": {
                VbAdController controller = ((VbAdController.AdPresenterCallback) callbacks).controller;
                if (AdConfig.enabled) {
                    int state = controller.mState;
                }
                // Completion moves to state 4, hides the interaction with reason 3, shows the
                // after-picture, then tracks video_complete and play_end.
                controller.setState(4);
                controller.hideInteraction(3);
                VbAdController.showAfterPic(controller, false);
                BannerTracker.trackEvent("xad_video_play", "video_complete", controller.mInfo.getBidInfo(), null);
                AdSdkManager.SingletonHolder.INSTANCE.getTracker().track(controller.mInfo.getBidInfo(), "play_end", true, false);
                break;
            }
            case "kubus://player/notification/on_current_position_change":
                // Divides the player position by 1000 and rounds to the nearest whole number: 2500
                // gives 3 and 2499 gives 2.
                int progress = Math.round(this.adPlayer.getCurrentPosition() / 1000f);
                ((VbAdController.AdPresenterCallback) callbacks).onPositionChanged(progress);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the posting thread and passes the context and trackParams to PlayerTrackerHelper.c;
     * unlike onReceiveEvent it does not check callbacks.
     */
    @Subscribe(eventType = "kubus://analytics/notification/on_vv_end", priority = 1, threadMode = ThreadMode.POSTING)
    public void onVVEnd(Event event) {
        PlayerTrackerHelper.c(playerContext, trackParams);
    }

    /**
     * Posting-thread counterpart for VV start that passes the same context and map to
     * PlayerTrackerHelper.g.
     */
    @Subscribe(eventType = "kubus://analytics/notification/on_vv_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onVVStart(Event event) {
        PlayerTrackerHelper.g(playerContext, trackParams);
    }
}
