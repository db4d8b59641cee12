package com.youku.live.dago.oneplayback;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import app.adapter.fold.util.DeviceUtils;
import app.adapter.fold.util.DisplayUtils;
import app.image.effect.bitmap.blur.BlurBitmapProcessor;
import app.live.core.common.helper.DebugFlags;
import app.live.core.common.helper.DebugTracker;
import live.room.resource.LiveResourceUtils;
import app.live.core.device.screen.ScreenUtils;
import c.q0.j2.e.player.PlayControlCallback;
import app.main.live.room.player.util.LiveUtils;
import app.live.core.player.playback.cover.CoverAnimatorListener;
import app.live.core.player.playback.cover.CoverRunnable;
import app.live.core.player.playback.engine.AbrSwitchListener;
import app.live.core.player.playback.engine.PlaybackCallback;
import app.live.core.player.playback.engine.PlayerHolder;
import app.live.core.player.playback.engine.request.PlayInfoRequester;
import player.live.control.LivePlayerUtils;
import playertrack.OnePlayerTrack;
import app.live.core.player.playback.model.LayoutConfig;
import app.live.core.player.playback.model.PlayParams;
import app.live.core.player.playback.model.PlaybackState;
import app.live.core.player.playback.model.ThumbnailProcessor;
import app.live.core.player.playback.util.DensityUtils;
import app.player.plugin.impl.BaseWidget;
import app.media.live.widget.plugin.ChannelDataListener;
import app.media.live.widget.plugin.ChannelMessenger;
import app.live.core.widget.protocol.ChannelTouchListener;
import app.live.core.widget.protocol.listener.ConfigListener;
import app.live.core.widget.protocol.listener.DataListener;
import app.live.core.widget.protocol.listener.ErrorListener;
import app.live.core.widget.protocol.listener.PlayControlListener;
import app.live.core.widget.protocol.listener.ViewStateListener;
import app.shared.text.helper.StringHelper;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.youku.android.liveservice.bean.LivePlayControl;
import com.youku.android.liveservice.bean.MixStreamInfo;
import com.youku.kubus.Event;
import com.youku.live.dago.oneplayback.bean.LiveStateChangeBean;
import com.youku.live.dago.oneplayback.widget.PlayBackCover;
import com.youku.live.dago.oneplayback.widget.PromptLayout;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IConfigBase;
import com.youku.live.dsl.config.IRemoteConfig;
import com.youku.live.dsl.log.ILog;
import com.youku.live.dsl.widgets.IDagoLivePlaybackInjectorInterface;
import com.youku.live.livesdk.model.mtop.data.LiveFullInfoData;
import com.youku.live.livesdk.model.mtop.data.PlayerbackViewModel;
import com.youku.live.livesdk.model.mtop.data.livefullinfo.ExtDTO;
import com.youku.live.livesdk.multilook.MultiLookData;
import com.youku.live.livesdk.widgets.plugin.DagoChannelPlugin;
import com.youku.live.widgets.arch.Logger;
import com.youku.live.widgets.dom.CSSLayout;
import com.youku.live.widgets.model.template.WidgetAttributesModel;
import com.youku.live.widgets.protocol.Orientation;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This widget lays out the playback player and its cover, reacts to live status and channel data,
 * and publishes view and payment state through the renderer.
 */
public class OnePlaybackMirror extends BaseWidget implements ChannelDataListener, DagoChannelPlugin.ChannelCallback,
        DataListener, ConfigListener, ViewStateListener, PlayControlListener, ErrorListener,
        IDagoLivePlaybackInjectorInterface, ChannelTouchListener {
    public OPVideoInfo.PlayState playState;
    public float aspectRatio;
    public Context context;
    public PlayerHolder playerHolder;
    public Long firstFrameTime;
    public Long playStartTime;
    public boolean buyViewShown;
    public CSSLayout rootLayout;
    public ViewGroup playerContainer;
    public PlayBackCover coverView;
    public MirrorHandler handler;
    public LaunchTiming launchTiming;
    public int viewWidth;
    public int viewHeight;
    /**
     * Atomic so that checking and clearing the started flag in onLiveStatusChanged is a single
     * step.
     */
    public AtomicBoolean hasStartedPlay = new AtomicBoolean(false);
    /**
     * Volatile so that a reassigned state object is seen by other threads.
     */
    public volatile PlaybackState state = new PlaybackState();
    public LayoutConfig layoutConfig = new LayoutConfig();
    public boolean coverImageEnabled = false;
    public boolean destroyed = false;
    public String abrMessage = "";
    public PlaybackCallback playbackCallback = new PlaybackCallback() {};
    /**
     * ABR switch results are forwarded to the business track only when one is set and are
     * otherwise dropped.
     */
    public AbrSwitchListener errorListener = new AbrSwitchListener() {
        @Override
        public void onResult(int code, String message) {
            OnePlayerTrack track = OnePlaybackMirror.this.businessTrack;
            if (track != null) {
                track.onAbrSwitchFinished(code, message);
            }
        }
    };
    public boolean fixedAspect = false;
    public PromptLayout.PromptListener promptListener = new PromptLayout.PromptListener() {};

    /**
     * This does nothing unless a bean is given and the current liveId is non-empty.
     */
    public static void compareLiveId(OnePlaybackMirror mirror, LiveStateChangeBean bean) {
        if (bean != null && mirror.state != null && !TextUtils.isEmpty(mirror.state.liveId)) {
            IConfigBase service = (IRemoteConfig) Dsl.getService(IRemoteConfig.class);
            boolean openInternally = true;
            // A missing config service means exit is unsupported. With the service present, the
            // switch defaults to true.
            boolean exitSupported = service != null
                    ? service.getBoolean("live_platform_issues", "supportExitCurrentRoom", true) : false;
            // Scenario 6 for the room currently shown: switch to another stream of the multi-look room
            if (exitSupported && bean.scenario == 6 && mirror.state != null && !TextUtils.isEmpty(mirror.state.liveId)
                    && bean.ext != null && mirror.state.liveId.equals(bean.ext.liveId)) {
                String currentLiveId = mirror.state.liveId;
                if (!TextUtils.isEmpty(currentLiveId)) {
                    String otherLiveId = null;
                    if (mirror.state != null && !TextUtils.isEmpty(mirror.state.liveId)) {
                        Object data = mirror.renderer.getData("multi_look_data_changed");
                        if (data instanceof MultiLookData) {
                            MultiLookData lookData = (MultiLookData) data;
                            // Streams are only scanned when multiType is not 1. The first non-null
                            // stream whose liveId differs from the current room is taken.
                            if (lookData.multiType != 1) {
                                MixStreamInfo mixInfo = lookData.mixInfo;
                                if (mixInfo != null) {
                                    List<MixStreamInfo.Stream> streams = mixInfo.stream;
                                    if (streams != null) {
                                        for (MixStreamInfo.Stream stream : streams) {
                                            if (stream != null && !mirror.state.liveId.equals(stream.liveId)) {
                                                otherLiveId = stream.liveId;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // If no other stream is found, nothing is opened. Play control is not
                    // requested on this path either.
                    if (!TextUtils.isEmpty(otherLiveId)) {
                        String url = StringHelper.concat("https://live-room.example/live/ilproom?id=", otherLiveId,
                                "&spm=a2h08.8176999.Changing.Changingclick&isChangeChannel=true");
                        if (LiveResourceUtils.isIlpRoomUrl(url)) {
                            IConfigBase refreshService = (IRemoteConfig) Dsl.getService(IRemoteConfig.class);
                            // The URL is opened with DebugFlags.openUrl only when it is an ilp
                            // room URL and useYoukuLiveRoomInternalRefresh is true. Every other
                            // case uses StringHelper.openUrl.
                            openInternally = !(refreshService != null
                                    ? refreshService.getBoolean("live_platform_widget",
                                    "useYoukuLiveRoomInternalRefresh", false) : false);
                        }
                        if (mirror.context != null && !TextUtils.isEmpty(url)) {
                            if (openInternally) {
                                StringHelper.openUrl(mirror.context, url);
                            } else {
                                DebugFlags.openUrl(mirror.context, url, null);
                            }
                        }
                    }
                }
            } else {
                // Any bean other than scenario 6 for the current room refreshes play control for
                // the current liveId.
                mirror.requestPlayControl(mirror.state.liveId);
            }
        }
    }

    public static void onPlayControlResult(OnePlaybackMirror mirror, LivePlayControl control) {
        // The flag is cleared even when the result is null, in which case nothing is published.
        mirror.buyViewShown = false;
        if (control != null) {
            ChannelMessenger renderer = mirror.renderer;
            if (renderer != null) {
                renderer.putData("mtop.youku.live.com.liveplaycontrol", control);
            }
        }
    }

    public static void putPaymentState(OnePlaybackMirror mirror, Map map) {
        mirror.renderer.putData("LFLWDataCenterPlayerPaymentStateKey", map);
    }

    public final void stopPlayingBranch(boolean force) {
        // The stack trace is captured only when tracing is on, and it is logged at the higher
        // level.
        if (Logger.isTraceEnabled()) {
            Logger.log(3, "OnePlayback", "stopPlayingBranch()", new Throwable());
        } else {
            Logger.log(2, "OnePlayback", "stopPlayingBranch()", null);
        }
        // This hook runs first on every path, including the early return for a Raphael mix room.
        onStopPlayingRequested();
        if (LiveUtils.isAsyncPlayerEnabled()) {
            if (isRaphaelCyviRixMode()) {
                // Unless forced, the player is asked whether it is in a Raphael mix room. A
                // non-200 reply or non-Map data counts as neither flag, so the scene is exited.
                if (!force) {
                    // Stay in the scene while the player reports a Raphael mix room
                    Event event = new Event("kubus://player/request/raphael_is_cyvirix_mode");
                    boolean isRaphael;
                    boolean isMixRoom;
                    if (200 == playerHolder.getEventBus().request(event).code && event.data instanceof Map) {
                        Map map = (Map) event.data;
                        isRaphael = LiveUtils.getBooleanFlag("isRaphael", map);
                        isMixRoom = LiveUtils.getBooleanFlag("isMixRoom", map);
                    } else {
                        isMixRoom = false;
                        isRaphael = false;
                    }
                    if (isRaphael && isMixRoom) {
                        return;
                    }
                }
                exitBranchScene();
            } else {
                // Any queued message 1 is removed before message 2 is queued, so a pending 1
                // cannot run after this stop.
                handler.removeMessages(1);
                handler.sendEmptyMessage(2);
            }
        } else {
            // On the synchronous player path, a failure to stop is only printed and not rethrown.
            try {
                LivePlayerUtils.stopPlayback(playerHolder.playerContext);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public final void updateCoverLayout() {
        if (destroyed) {
            return;
        }
        if (state.fullScreen) {
            // Full screen uses MATCH_PARENT (-1) in both directions with all margins zero,
            // ignoring any layout model.
            CSSLayout.LayoutParams params = new CSSLayout.LayoutParams(-1, -1);
            params.portraitModel = new WidgetAttributesModel.OrientationModel();
            params.portraitModel.margin = new WidgetAttributesModel.MarginModel();
            params.portraitModel.margin.l = 0;
            params.portraitModel.margin.t = 0;
            params.portraitModel.margin.r = 0;
            params.portraitModel.margin.b = 0;
            playerContainer.setLayoutParams(params);
        } else {
            LayoutConfig config = layoutConfig;
            // A cached model takes precedence over the orientation-based choice.
            if (config.cachedModel == null) {
                if (state.orientation == Orientation.ORIENTATION_PORTAIT) {
                    LayoutConfig portraitConfig = layoutConfig;
                    String portraitUrl = portraitConfig.portraitUrl;
                    // The portrait model is parsed from its URL only once and kept on
                    // layoutConfig. With no URL it stays null, and applyWidgetModel then does
                    // nothing.
                    if (portraitUrl != null && portraitConfig.portraitModel == null) {
                        portraitConfig.portraitModel = portraitConfig.parseModel(portraitUrl);
                    }
                    applyWidgetModel(portraitConfig.portraitModel);
                } else {
                    applyWidgetModel(layoutConfig.getDefaultModel());
                }
            } else {
                applyWidgetModel(config.getCachedModel());
            }
        }
    }

    public final void registerDataKeys() {
        // This widget subscribes once for every DataKey value.
        for (DataKey key : DataKey.values()) {
            renderer.subscribe(key.getKeyName(), this);
        }
    }

    public final void applyWidgetModel(WidgetAttributesModel model) {
        ViewGroup group = playerContainer;
        if (group != null && model != null) {
            ViewGroup.LayoutParams layoutParams = group.getLayoutParams();
            CSSLayout.LayoutParams params = null;
            // Existing layout params that are not CSSLayout params leave the container untouched.
            // Missing params are replaced by screen-sized ones.
            if (layoutParams != null) {
                if (layoutParams instanceof CSSLayout.LayoutParams) {
                    params = (CSSLayout.LayoutParams) layoutParams;
                }
            } else {
                params = new CSSLayout.LayoutParams(ScreenUtils.getScreenWidth(context),
                        ScreenUtils.getScreenHeight(context));
            }
            if (params != null) {
                // Stretch both orientations to the full screen
                WidgetAttributesModel.OrientationModel portrait = model.portrait;
                if (portrait != null && portrait.dimensions != null) {
                    portrait.aspectRatio = 1.0;
                    model.portrait.dimensions.w = ScreenUtils.getScreenWidth(context);
                    model.portrait.dimensions.h = ScreenUtils.getScreenHeight(context);
                }
                WidgetAttributesModel.OrientationModel landscape = model.landscape;
                if (landscape != null && landscape.dimensions != null) {
                    landscape.aspectRatio = 1.0;
                    model.landscape.dimensions.w = ScreenUtils.getScreenWidth(context);
                    model.landscape.dimensions.h = ScreenUtils.getScreenHeight(context);
                }
                WidgetAttributesModel.OrientationModel portraitModel = params.portraitModel = model.portrait;
                WidgetAttributesModel.OrientationModel landscapeModel = model.landscape;
                // Without a landscape model, the portrait model is used for landscape too.
                params.landscapeModel = landscapeModel != null ? landscapeModel : portraitModel;
                playerContainer.setLayoutParams(params);
                playerContainer.requestLayout();
            }
        }
    }

    public final void setCoverVisible(boolean visible) {
        if (visible) {
            if (coverImageEnabled) {
                ImageView view = coverView;
                if (view != null) {
                    // Alpha is reset because an earlier fade-out leaves it at 0.
                    view.setAlpha(1.0F);
                    coverView.setVisibility(0);
                    // When enabled, the cover image is reduced to a thumbnail and blurred before
                    // display.
                    coverView.setImageUrl(state.coverUrl,
                            new PhenixOptions()
                            .bitmapProcessors(new ThumbnailProcessor(80, 45), new BlurBitmapProcessor(context, 15, 1)));
                }
            } else {
                ImageView view = coverView;
                if (view != null) {
                    view.setAlpha(1.0F);
                    coverView.setVisibility(0);
                }
            }
        } else {
            PlayBackCover cover = coverView;
            // Hiding only acts on a cover that is currently VISIBLE (0). INVISIBLE (4) keeps its
            // space in the layout.
            if (cover != null && cover.getVisibility() == 0) {
                if (cover.fadeOnHide) {
                    // The hiding flag keeps repeated hide calls from starting a second 200 ms fade
                    // while one is running.
                    if (!cover.hiding) {
                        cover.hiding = true;
                        DebugTracker.markCoverHidden();
                        cover.animate().alpha(0.0F).setDuration(200L)
                                .setInterpolator(new AccelerateDecelerateInterpolator())
                                .setListener(new CoverAnimatorListener(cover)).start();
                    }
                } else {
                    DebugTracker.markCoverHidden();
                    // Visibility is changed directly only on the main thread. Other threads post
                    // the change to the view.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        cover.setVisibility(4);
                    } else {
                        cover.post(new CoverRunnable(cover));
                    }
                }
            }
        }
    }

    public final void relayout() {
        if (destroyed) {
            return;
        }
        updatePlayerLayout();
    }

    public final void postRefreshControl() {
        // This is not sent in tiny mode. viewWidth and viewHeight are sent as stored, not
        // recomputed here.
        if (!state.tinyMode) {
            Event event = new Event("kubus://player/notification/dago_refresh_control");
            HashMap map = new HashMap<>();
            map.put("firstQuality", abrMessage);
            map.put("playerWidth", viewWidth);
            map.put("playerHeight", viewHeight);
            event.data = map;
            playerHolder.getEventBus().post(event);
        }
    }

    @Override
    public void onWillDisappear() {
        onLifecycleEvent("willDisappear");
        String liveId;
        if (state != null && state.liveId != null) {
            liveId = state.liveId;
        } else {
            liveId = null;
        }
        PlayerHolder holder = playerHolder;
        if (holder != null) {
            // An empty string is sent when no liveId is known. Nothing is posted without a player
            // holder.
            String data = liveId == null ? "" : liveId;
            Event event = new Event("kubus://liveplayer/request/will_disappear");
            event.data = data;
            holder.getEventBus().post(event);
        }
    }

    public final void sendPaymentData(LivePlayControl control, int payType) {
        HashMap map = new HashMap<>();
        Location location = getPlayerViewLocation();
        map.put("playControl", control);
        map.put("payType", payType);
        map.put("fansLayout", location);
        map.put("x", location.x);
        map.put("w", location.w);
        map.put("width", ScreenUtils.getScreenWidth(context));
        map.put("height", ScreenUtils.getScreenHeight(context));
        location.toString();
        // This uses the same data key as putPaymentState. The buyViewShown flag set here is
        // cleared again by onPlayControlResult.
        renderer.putData("LFLWDataCenterPlayerPaymentStateKey", map);
        buyViewShown = true;
    }

    /**
     * Nothing is laid out when reading the screen width throws. Every branch below sets rect and
     * fullRect, and the result is published at the end under LFLWDataCenterPlaybackViewStateKey.
     */
    public final void updatePlayerLayout() {
        if (!destroyed && playerHolder != null) {
            Orientation landscape = Orientation.ORIENTATION_LANDSCAPE;
            boolean landscapeScreen = state.screenOrientation == landscape;
            boolean landscapeVideo = state.videoOrientation == landscape;
            Context viewContext = rootLayout.getContext();
            int screenWidth;
            try {
                screenWidth = ScreenUtils.getScreenWidth(viewContext);
            } catch (Exception e) {
                return;
            }
            rootLayout.getMeasuredHeight();
            int screenHeight = ScreenUtils.getScreenHeight(viewContext);
            int realHeight = ScreenUtils.getScreenRealHeight(viewContext);
            int minSide;
            if (screenWidth > screenHeight) {
                minSide = screenHeight;
            } else {
                minSide = screenWidth;
            }
            PlayerbackViewModel.Rect rect;
            PlayerbackViewModel.Rect fullRect;
            if (landscapeScreen) {
                int left = (screenHeight - screenHeight) / 2;
                rect = new PlayerbackViewModel.Rect(left, 0, screenHeight, screenWidth);
                fullRect = new PlayerbackViewModel.Rect(left, 0, screenHeight, screenWidth, realHeight, minSide);
                playerContainer.setPadding(0, 0, 0, 0);
                resizeLayouts(-1, -1);
            } else if (ModeManager.isVerticalFullScreen(playerHolder.playerContext)) {
                int left = (screenHeight - screenHeight) / 2;
                rect = new PlayerbackViewModel.Rect(left, 0, screenHeight, screenWidth);
                fullRect = new PlayerbackViewModel.Rect(left, 0, screenHeight, screenWidth, realHeight, minSide);
                playerContainer.setPadding(0, 0, 0, 0);
                resizeLayouts(-1, -1);
            } else {
                int top;
                ViewGroup.LayoutParams params;
                int height;
                if (state.tinyMode) {
                    top = DensityUtils.dpToPx(95, viewContext) + layoutConfig.topOffset;
                    // Tiny mode uses half the screen width at 16:9, integer math left to right.
                    // For example, 1080 / 2 = 540, 540 * 16 = 8640, 8640 / 9 = 960 px tall.
                    height = screenWidth / 2 * 16 / 9;
                    rect = new PlayerbackViewModel.Rect(0, top, screenWidth, height);
                    fullRect = new PlayerbackViewModel.Rect(0, top, screenWidth, height, realHeight, screenWidth);
                    params = new ViewGroup.LayoutParams(screenWidth, height);
                } else if (landscapeVideo) {
                    if (fixedAspect) {
                        top = DensityUtils.dpToPx(95, viewContext) + layoutConfig.topOffset;
                        float ratio = aspectRatio;
                        if (ratio == 1.0F) {
                            height = screenWidth;
                        } else {
                            // The width is divided by the stored ratio. For example, 1080 / 1.7778
                            // gives about 607 px. A ratio of exactly 1.0 skips the division and
                            // yields a square.
                            height = (int) (screenWidth / ratio);
                        }
                        params = new ViewGroup.LayoutParams(screenWidth, height);
                    } else {
                        WidgetAttributesModel model;
                        if (layoutConfig.getCachedModel() != null) {
                            model = layoutConfig.getCachedModel();
                        } else {
                            model = layoutConfig.getDefaultModel();
                        }
                        if (model != null) {
                            float density = ScreenUtils.getDensity(viewContext);
                            top = model.portrait.compute(screenWidth, screenHeight, density).t + layoutConfig.topOffset;
                            if (DeviceUtils.isLargeDevice(viewContext)
                                    && LiveResourceUtils.isDeviceSuitableForPrefetch(viewContext)) {
                                // Large devices that also pass the prefetch check get the player
                                // pushed 30 px further down.
                                top += 30;
                            }
                        } else {
                            // Without any layout model the top is a fixed 115dp, and
                            // layoutConfig.topOffset is not added here.
                            top = DensityUtils.dpToPx(115, viewContext);
                        }
                        // This is a 16:9 box from the width. For example, 1080 * 9 / 16 = 9720 /
                        // 16 = 607 after truncation.
                        height = screenWidth * 9 / 16;
                        params = new ViewGroup.LayoutParams(screenWidth, height);
                    }
                    rect = new PlayerbackViewModel.Rect(0, top, screenWidth, height);
                    fullRect = new PlayerbackViewModel.Rect(0, top, screenWidth, height, realHeight, minSide);
                } else {
                    // Portrait video fills the display height, width kept at 9:16
                    height = DisplayUtils.getDisplayHeight(viewContext);
                    if (DebugFlags.isNotchEnabled()) {
                        // With the notch flag on, the navigation bar height is added so the player
                        // also covers that strip.
                        height = DensityUtils.getNavBarHeight(viewContext) + height;
                    }
                    // The width is capped at the screen width. A 2340 px height gives 1316, which
                    // is wider than 1080, so 1080 is kept. A 1600 px height gives 900, which
                    // replaces screenWidth and so also sizes the later resizeLayouts call.
                    int portraitWidth = height * 9 / 16;
                    if (portraitWidth <= screenWidth) {
                        screenWidth = portraitWidth;
                    }
                    rect = new PlayerbackViewModel.Rect(0, 0, screenWidth, height);
                    fullRect = new PlayerbackViewModel.Rect(0, 0, screenWidth, height, realHeight, minSide);
                    params = new ViewGroup.LayoutParams(screenWidth, height);
                    top = 0;
                }
                if (!state.fullScreen && !state.tinyMode) {
                    ViewGroup group = playerContainer;
                    if (group != null) {
                        group.setPadding(0, top, 0, 0);
                    }
                    resizeLayouts(screenWidth, height);
                } else {
                    ViewGroup group = playerContainer;
                    if (group != null) {
                        group.setPadding(0, top, 0, 0);
                    }
                    resizeLayouts(params.width, params.height);
                }
            }
            playerContainer.requestLayout();
            renderer.putData("LFLWDataCenterPlaybackViewStateKey",
                    new PlayerbackViewModel(rect, fullRect, landscapeVideo, state.tinyMode));
        }
    }

    public final boolean isPlaying() {
        OPVideoInfo.PlayState current = playState;
        // States are compared by their numeric value. A null play state counts as not playing.
        return current != null && current.getState() == OPVideoInfo.PlayState.STATE_PLAYING.getState();
    }

    public final void onLiveStatusChanged(LiveFullInfoData data) {
        if (data == null) {
            return;
        }
        int liveStatus = data.liveStatus;
        PlayerContext playerContext = null;
        if (liveStatus == 0) {
            ExtDTO ext = data.ext;
            if (ext != null) {
                if (!TextUtils.isEmpty(ext.broadcastVideoCode)) {
                    // Replay video: request its play info and wait for the callback
                    String liveId = StringHelper.appendToString(new StringBuilder(), data.liveId, "");
                    String broadcastVideoCode = data.ext.broadcastVideoCode;
                    String requestKey = StringHelper.builderWith(liveId, "$")
                            .append(String.valueOf(System.currentTimeMillis())).toString();
                    // The callback is registered before the request goes out, keyed by
                    // "<liveId>$<millis>" so each request gets its own key. It stays registered
                    // even when no player context exists and no request is sent.
                    PlayInfoRequester requester = getPlayInfoRequester();
                    PlayControlCallback callback = new PlayControlCallback(this, broadcastVideoCode);
                    requester.getCallbacks().put(requestKey, callback);
                    PlayerHolder holder = playerHolder;
                    if (holder != null) {
                        playerContext = holder.playerContext;
                    }
                    if (playerContext != null) {
                        PlayInfoRequester.request(playerContext, liveId, PlayParams.build(playerContext.getContext()),
                                requestKey);
                    }
                    // This returns before the cover and layout updates below. Those are left to
                    // the play-info callback path.
                    return;
                }
                // A live stream without a replay code counts as started now, so the first frame
                // time is reported and a visible cover is hidden.
                reportFirstFrame(System.currentTimeMillis());
                if (coverView.getVisibility() == 0) {
                    setCoverVisible(false);
                }
            }
            updateCoverLayout();
            updatePlayerLayout();
            postRefreshControl();
            showRecordPrompt(false);
            showCover(true);
            showEndPage(Boolean.FALSE);
        } else if (data.liveStatus.intValue() == 1) {
            // getAndSet clears the flag in the same step as the check. Only the first status
            // change after play started acts on it, and status 1 and status 2 consume the same
            // flag.
            if (hasStartedPlay.getAndSet(false)) {
                startPlaying(null, "willAppear");
            }
            showCover(false);
            showRecordPrompt(false);
            showEndPage(Boolean.FALSE);
        } else if (data.liveStatus.intValue() == 2) {
            if (hasStartedPlay.getAndSet(false)) {
                stopPlayingBranch(false);
            }
            showCover(false);
            if (data.ext != null) {
                Dsl.getService(ILog.class)
                        .i("OnePlayback", StringHelper.builderOf("endPageType= ").append(data.ext.endPageType).toString());
                Integer endPageType = data.ext.endPageType;
                // Only endPageType 1 shows the end page. Null or any other value shows the record
                // prompt instead.
                if (endPageType != null && 1 == endPageType.intValue()) {
                    showEndPage(Boolean.TRUE);
                } else {
                    showRecordPrompt(true);
                }
            } else {
                showRecordPrompt(true);
            }
            IConfigBase service = (IRemoteConfig) Dsl.getService(IRemoteConfig.class);
            // Play control is asked for again after the stream stops. The switch defaults to true
            // but is off when no remote config service exists.
            if ((service != null ? service.getBoolean("live_platform_issues", "requestPlayControlByStopStatus", true)
                    : false) && state != null && !TextUtils.isEmpty(state.liveId)) {
                requestPlayControl(state.liveId);
            }
        }
    }
}
