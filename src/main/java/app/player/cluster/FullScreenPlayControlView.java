/*
 * Builds and runs the bottom control bar of the full-screen player: play and pause, a seek bar
 * that carries several kinds of time markers, time labels, and a row of feature entry buttons. A
 * lazy base view inflates the layout. After that, onInflate finds the children, wires click and
 * seek listeners, and hands plugin and videoHolder to the marker views, so both must be set before
 * inflation; most setters do nothing until then. A main-looper handler re-places all markers
 * whenever the seek bar gets a new non-zero width, while the presenter plugin calls the setters to
 * show, hide and label entries. Clicks go through onClick, which turns each one into plugin
 * actions, event-bus posts and tracking. show and hide report exposures and slide the bar in or
 * out.
 */
package app.player.cluster;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.barrage.MellaRenManager;
import app.main.platform.api.danmaku.BarrageAlarmProvider;
import app.media.middleware.service.barrage.BarrageProvider;
import app.core.feature.api.manager.BackInterceptManager;
import barrage.tips.DanmuSupportHelper;
import app.api.danmaku.entry.EmotionVoteController;
import app.api.danmaku.entry.InputIconInfo;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.api.prefs.PreferenceHelper;
import app.api.scheduler.TaskScheduler;
import app.api.screen.ScreenConfig;
import app.common.helpers.MiscUtils;
import app.config.ConfigCenter;
import app.LogTags;
import app.danmaku.compose.DanmakuSession;
import app.danmaku.business.ColdStartManager;
import app.danmaku.business.DanmakuSender;
import app.danmaku.senior.SeniorDanmakuStore;
import app.danmaku.prefs.DanmakuPrefs;
import tools.reflect.Reflector;
import app.danmaku.login.LoginNavigator;
import app.danmaku.login.LoginService2;
import app.danmaku.parser.DanmakuTextParser;
import app.danmaku.receiver.DanmakuManager;
import app.danmaku.services.ServiceRegistry;
import ad.track.UtTracker;
import app.danmaku.report.UtParamsBuilder;
import app.danmaku.draw.DanmakuDrawUtils;
import app.danmaku.util.ListUtils;
import app.format.PlanetUtils;
import app.log3.Logger2;
import app.log4.ViewUtils;
import app.util.AccessibilityUtils;
import app.player.control2.PlayControlView;
import app.player.guidepopup.GuideTipsPopup;
import app.player.helpers.AppConfig;
import app.player.helpers.ControlItem;
import app.player.helpers.InteractUtils;
import app.player.helpers.PlayerUtils3;
import app.player.helpers.SpecialPlayerUtils;
import player.tips.manager.NewFunctionTipsManager;
import app.player.detail.DetailService;
import app.layer.ViewProvider;
import app.player.core.plugin.overlay.AdHost;
import app.player.util.PlayerUtils;
import app.core.player.data.VideoUrlInfo;
import app.player.watchsomeone.SortKey;
import app.player2.Player;
import app.plugin.config.PluginConfig;
import app.plugin3.BaseLazyView;
import app.plugin3.BasePlugin2;
import app.plugin3.danmaku.DanmakuSettingUtils;
import app.core.player.arch.config.switches.ConfigSwitch;
import app.core.player.arch.config.switches.FuncConfig;
import app.room.service.ToastHelper;
import app.core.resource.util.FontUtils;
import lib.player.ups.model.SubtitleInfo2;
import app.util3.ColorConstants;
import app.util3.PlayerPreferences;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.danmaku.data.dao.FastSendVo;
import com.youku.danmaku.data.dao.HdEmotionVO;
import com.youku.danmaku.data.vo.ColorModel;
import com.youku.danmaku.data.vo.SendDanmakuModel;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.danmaku.interact.dao.QAInteractList;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.api.IPlayerService;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player.goplay.Point;
import com.youku.player2.plugin.fullscreenplaycontorl.ClusterScreenPointView;
import com.youku.player2.plugin.fullscreenplaycontorl.DanmakuEntryView;
import com.youku.player2.plugin.fullscreenplaycontorl.FullPlayerControllerPlugin;
import com.youku.player2.plugin.fullscreenplaycontorl.FvvPointView;
import com.youku.player2.plugin.fullscreenplaycontorl.HotPointView;
import com.youku.player2.plugin.fullscreenplaycontorl.InteractVideoPointView;
import com.youku.player2.plugin.fullscreenplaycontorl.ScenarioInteractPointView;
import com.youku.player2.view.PlayControlButton;
import com.youku.player2.view.PlayerSeekBar;
import com.youku.player2.widget.PlayerIconTextView;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.resource.widget.YKImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements PlayControlView so the presenter can drive the bar through the overridden setters. It
 * is also its own View.OnClickListener, so every button wired in onInflate reports back to
 * onClick, which tells buttons apart by view id or by comparing against the stored field.
 */
public class FullScreenPlayControlView extends BaseLazyView implements PlayControlView<BasePresenter>, View.OnClickListener {
    private static final String TAG = "FullScreenPlayControlView";

    /**
     * Asks the handler to re-place every marker overlay on the seek bar. layoutListener sends it
     * when the seek bar width changes, and scheduleRefresh sends it on request, but both do so
     * only while accessibility is off, so markers are not laid out for accessibility users.
     */
    private static final int MSG_WHAT_SEEK_BAR = 1;

    /**
     * Asks the handler to show and refresh only the cluster-screen marker view. Unlike
     * MSG_WHAT_SEEK_BAR, it leaves the hot-point, scenario, interactive and fvv overlays alone.
     */
    private static final int MSG_WHAT_REFRESH_POINT = 2;

    /**
     * Delay in milliseconds between retries while the seek bar still reports zero width. If the
     * bar gets its width 700 ms after the first message, the passes at 0, 300 and 600 ms find
     * width 0 and re-post, and the pass at 900 ms draws the markers.
     */
    private static final long REFRESH_DELAY = 300;

    /**
     * Bound to the main looper so every marker rebuild runs on the UI thread, where adding child
     * views and reading layout widths is allowed. Both message kinds end by writing
     * lastSeekBarWidth, which is what lets layoutListener skip layout passes that did not change
     * the width.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger2.logVerbose(TAG, MiscUtils.newBuilder("mHandler.handleMessage().what:").append(msg.what).toString());
            switch (msg.what) {
                case MSG_WHAT_SEEK_BAR:
                    // Every marker margin below is scaled by the track length, so at zero width
                    // all markers would land at the left edge; the message is re-queued instead.
                    // The isInflated check keeps this line from dereferencing a null seekBar.
                    if (isInflated() && seekBar.getWidth() == 0) {
                        Logger2.logVerbose("ScenarioInteractPointView", " seekbar.getWidth() == 0 sendEmptyMessageDelayed");
                        handler.sendEmptyMessageDelayed(MSG_WHAT_SEEK_BAR, REFRESH_DELAY);
                        return;
                    }

                    Logger2.logVerbose("ScenarioInteractPointView", MiscUtils.newBuilder(" isInflated()").append(isInflated())
                            .append("plugin_fullscreen_scenario_interactpoint_view").append(scenarioPointView).toString());
                    // A message that arrives before inflation is dropped here, not retried,
                    // because seekBar and the overlay fields are still null.
                    if (!isInflated()) {
                        return;
                    }
                    Logger2.logVerbose("ScenarioInteractPointView", "zoujin baidian huangdian");
                    if ("1".equals(OrangeConfigImpl.a.a("youku_detail_player_hdr_config", "enable_hotpoint_highlight", "1"))) {
                        hotPointView.refreshData(seekBar);
                    }

                    // 情景类互动视频打点
                    ScenarioInteractPointView scenarioView = scenarioPointView;
                    // Scenario markers: one ImageView per question position, placed by time. This
                    // block reads and writes the overlay's own fields (posObjects, pointWidth,
                    // pointOffset, nearPointMultiple) directly, so it and the overlay class must
                    // agree on what they hold.
                    PlayerSeekBar scenarioBar = seekBar;
                    String scenarioTag = ScenarioInteractPointView.TAG;
                    Logger2.logVerbose(scenarioTag, "huangdian refreshData()");
                    int scenarioTrackLength = (int) scenarioBar.getTrackLength();
                    List<QAInteractList.PosObject> posObjects = scenarioView.posObjects;
                    int scenarioCount;
                    // A null position list counts as zero markers, which sends control to the else
                    // branch that clears any existing marker views.
                    if (posObjects == null) {
                        scenarioCount = 0;
                    } else {
                        scenarioCount = posObjects.size();
                    }
                    if (scenarioCount > 0 && !ModeManager.isDlna(scenarioView.plugin.getPlayerContext())) {
                        if (scenarioView.player.getVideoInfo() != null) {
                            scenarioView.removeAllViews();
                            // Integer division of the track length by one marker's width. A 1000
                            // px track with 20 px markers gives 50; a track narrower than one
                            // marker gives 0.
                            scenarioView.nearPointMultiple = scenarioTrackLength / scenarioView.pointWidth;
                            Logger2.logVerbose(scenarioTag,
                                    MiscUtils.newBuilderIntInt("refreshData().seekbarWidth:", scenarioTrackLength, ", length:", scenarioCount,
                                    ", NEAR_POINT_MULTIPLE:").append(scenarioView.nearPointMultiple).toString());
                            for (int i = 0; i < scenarioCount; i++) {
                                // Positions are in seconds and are multiplied by 1000 to compare
                                // with the seek bar maximum, so the maximum is treated as
                                // milliseconds. A marker at 130 s on a bar with maximum 120000 is
                                // skipped, as are null entries.
                                if (scenarioView.posObjects.get(i) != null && scenarioView.posObjects.get(i).mTimePoint * 1000L <= scenarioBar.getMax()) {
                                    ImageView pointView = new ImageView(scenarioView.getContext());
                                    pointView.setTag(scenarioView.posObjects.get(i));
                                    pointView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                    pointView.setImageResource(R.drawable.player_scenario_interactpoint_img);
                                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                                    // Left margin = trackLength × (seconds × 1000) / max +
                                    // trackPadding − pointOffset. With a 1000 px track, a 30 s
                                    // marker, max 120000, padding 40 and offset 10: 1000 × 30000 /
                                    // 120000 = 250, then 250 + 40 − 10 = 280 px. The float math
                                    // keeps the product from overflowing an int before the
                                    // division.
                                    params.setMargins((int) (scenarioTrackLength * 1.0F * scenarioView.posObjects.get(i).mTimePoint * 1000.0F / scenarioBar.getMax())
                                            + (int) scenarioBar.getTrackPadding() - scenarioView.pointOffset, params.topMargin, params.rightMargin,
                                            params.bottomMargin);
                                    // Each marker's click listener receives the whole overlay
                                    // view. The position object itself travels as the view tag set
                                    // above.
                                    pointView.setOnClickListener(new InteractPointClickListener2(scenarioView));
                                    scenarioView.addView(pointView, params);
                                }
                            }
                        }
                        // Runs after the loop with the same seek bar, including when video info
                        // was missing and no marker was re-added.
                        scenarioView.refreshData(scenarioBar);
                    } else {
                        scenarioView.removeAllViews();
                    }

                    // 横屏类互动视频打点
                    InteractVideoPointView interactView = interactVideoPointView;
                    // Interactive-video markers. Unlike the scenario list, these points are
                    // fetched on every pass by a synchronous event-bus request.
                    PlayerSeekBar interactBar = seekBar;
                    Logger2.logVerbose("ScenarioInteractPointView", " landian refreshData()");
                    int interactTrackLength = (int) interactBar.getTrackLength();
                    AbsPlugin interactPlugin = interactView.plugin;
                    Event event = new Event("kubus://interactiveVideo/request/get_interactive_video_points");
                    ArrayList<Point> interactPoints = null;
                    try {
                        // A non-200 response leaves the list null, and any exception is printed
                        // and swallowed, so a missing responder just means no markers. The finally
                        // block releases the request event whether or not the request succeeded.
                        Response response = interactPlugin.mPlayerContext.getEventBus().request(event, null);
                        if (response.code == 200) {
                            interactPoints = (ArrayList<Point>) response.body;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        interactPlugin.mPlayerContext.getEventBus().release(event);
                    }
                    // The result is stored even when it is null, so a failed request also wipes
                    // the overlay's previous point list.
                    interactView.points = interactPoints;
                    int interactCount;
                    if (interactPoints == null) {
                        interactCount = 0;
                    } else {
                        interactCount = interactPoints.size();
                    }
                    if (interactCount > 0 && !ModeManager.isDlna(interactView.plugin.getPlayerContext())) {
                        if (interactView.player.getVideoInfo() != null) {
                            interactView.removeAllViews();
                            interactView.nearPointMultiple = interactTrackLength / interactView.pointWidth;
                            Logger2.logVerbose(InteractVideoPointView.TAG,
                                    MiscUtils.newBuilderInt("refreshData().seekbarWidth", interactTrackLength, ",NEAR_POINT_MULTIPLE:")
                                    .append(interactView.nearPointMultiple).toString());
                            for (int i = 0; i < interactCount; i++) {
                                ImageView pointView = new ImageView(interactView.getContext());
                                pointView.setTag(interactView.points.get(i));
                                pointView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                pointView.setImageResource(R.drawable.player_interactive_video_point_img);
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                params.addRule(RelativeLayout.CENTER_VERTICAL);
                                // Here point.start is divided by the seek bar maximum directly,
                                // with no ×1000, so it must already be in the maximum's unit. With
                                // an 800 px track, start 60000 and max 120000: 800 × 60000 /
                                // 120000 = 400, then track padding is added and pointOffset
                                // subtracted.
                                params.setMargins((int) (interactTrackLength * 1.0F * interactView.points.get(i).start / interactBar.getMax())
                                        + (int) interactBar.getTrackPadding() - interactView.pointOffset, params.topMargin, params.rightMargin,
                                        params.bottomMargin);
                                Point point = interactView.points.get(i);
                                // Unlike the scenario markers, the point is passed straight to the
                                // click listener along with the overlay.
                                pointView.setOnClickListener(new InteractPointClickListener(interactView, point));
                                interactView.addView(pointView, params);
                            }
                        }
                        // Runs after the rebuild with the same seek bar, so the overlay sees its
                        // new children and the current progress together.
                        interactView.updateProgress(interactBar);
                    } else {
                        interactView.removeAllViews();
                    }

                    // The cluster-screen overlay does its own layout from the seek bar. It is
                    // refreshed on every pass, with no count or DLNA check here.
                    clusterPointView.refreshData2(seekBar);

                    // fvv 沉浸相机打点
                    FvvPointView fvvView = fvvPointView;
                    // fvvPointView is looked up in onInflate only when the fvv config flag is on,
                    // so it can be null here, and then the whole block is skipped.
                    if (fvvView != null) {
                        PlayerSeekBar fvvBar = seekBar;
                        PlayerContext playerContext = fvvView.plugin.getPlayerContext();
                        VideoUrlInfo urlInfo = app.player.helpers.PlayerUtils2.getVideoUrlInfo(playerContext);
                        boolean vivPluginLoaded = MellaRenManager.isPluginLoaded(fvvView.plugin.getPlayerContext(), "viv_plugin");
                        // All four conditions must hold: video URL info exists, the overlay allows
                        // highlighting, func 62 is enabled (false by default), and the named
                        // plugin is loaded. If any of them fails, the existing fvv markers are
                        // left as they are, not cleared.
                        if (urlInfo != null && fvvView.isHighlightEnabled() && fvvView.plugin.isFuncEnable("62", false) && vivPluginLoaded) {
                            fvvView.points = urlInfo.getFvvPoints();
                            fvvView.dismissHighlightPopups();
                            // Timing overrides come from func state 61 in seconds and are stored
                            // in milliseconds: showTime 5 becomes a 5000 ms dismiss delay, and
                            // intervalTime 3 becomes a 3000 ms range. Zero or negative values keep
                            // the overlay's current values.
                            FuncConfig funcState = fvvView.plugin.getFuncState("61");
                            if (funcState != null) {
                                int showTime = funcState.showTime;
                                if (showTime > 0) {
                                    fvvView.highlightDismissDelay = showTime * 1000;
                                }
                                int intervalTime = funcState.intervalTime;
                                if (intervalTime > 0) {
                                    fvvView.highlightRangeMs = intervalTime * 1000;
                                }
                            }
                            int fvvTrackLength = (int) fvvBar.getTrackLength();
                            // Markers are drawn only for a non-empty list, outside DLNA mode, and
                            // when interaction points are not hidden; otherwise the overlay is
                            // emptied.
                            if (!fvvView.points.isEmpty() && !ModeManager.isDlna(fvvView.plugin.getPlayerContext())
                                    && !InteractUtils.isPointHidden(fvvView.plugin.getPlayerContext())) {
                                if (fvvView.playerSession.getVideoInfo() != null) {
                                    fvvView.removeAllViews();
                                    // The child views and the point-to-view map are cleared
                                    // together, so pointViews holds only views that are attached
                                    // in this pass.
                                    fvvView.pointViews.clear();
                                    for (Point point : fvvView.points) {
                                        // Points without an fvv id are skipped entirely, so they
                                        // get neither a view nor a map entry.
                                        if (!TextUtils.isEmpty(point.fvvId)) {
                                            YKImageView pointView = new YKImageView(fvvView.getContext());
                                            pointView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                            // A point's own icon URL takes priority; without one,
                                            // the bundled fvv drawable is used.
                                            if (!TextUtils.isEmpty(point.iconUrl)) {
                                                pointView.setImageUrl(point.iconUrl);
                                            } else {
                                                pointView.setImageResource(R.drawable.fvv_point);
                                            }
                                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                            params.addRule(RelativeLayout.CENTER_VERTICAL);
                                            // Unlike the other overlays, this marker is centered
                                            // on its time by subtracting half of pointWidth. With
                                            // a 1000 px track, start 30000, max 120000, padding 40
                                            // and pointWidth 24: 1000 × 30000 / 120000 = 250, then
                                            // 250 + 40 − 12 = 278 px.
                                            params.setMargins((int) (fvvTrackLength * point.start / fvvBar.getMax())
                                                    + (int) fvvBar.getTrackPadding() - fvvView.pointWidth / 2, params.topMargin,
                                                    params.rightMargin, params.bottomMargin);
                                            fvvView.pointViews.put(point, pointView);
                                            fvvView.addView(pointView, params);
                                        }
                                    }
                                }
                                // Scheduling the automatic display is skipped for fvv videos
                                // themselves and while the plugin's suppressFvvPoints flag is set;
                                // the markers are still laid out.
                                if (!app.util3.PlayerUtils.isFvvVideo(fvvView.plugin.getPlayerContext()) && !fvvView.plugin.suppressFvvPoints) {
                                    fvvView.scheduleShowPoint(true, false, 0);
                                    DebugConfig.isDebug();
                                }
                            } else {
                                fvvView.removeAllViews();
                            }
                        }
                    }

                    // Records the width the markers were drawn for, so layoutListener ignores
                    // later layout passes that keep the same width and markers are rebuilt only
                    // when the width changes.
                    lastSeekBarWidth = seekBar.getWidth();
                    break;
                case MSG_WHAT_REFRESH_POINT:
                    // Dropped before inflation, since clusterPointView and seekBar are still null
                    // then.
                    if (!isInflated()) {
                        return;
                    }
                    Logger2.logVerbose(TAG, "REFRESH_CLUSTER_SCREEN_POINT");
                    clusterPointView.setVisibility(View.VISIBLE);
                    clusterPointView.refreshData2(seekBar);
                    lastSeekBarWidth = seekBar.getWidth();
                    break;

                default:
                    break;

            }
        }
    };

    /**
     * Presenter, assigned by setPresenter. onInflate passes it to every overlay view, so it must
     * be set before inflation. Many methods here dereference it without a null check.
     */
    public FullPlayerControllerPlugin plugin;
    public PlayControlButton playControlButton = null;

    /**
     * Null until onInflate. The handler, the overlays and the setters read its track length,
     * padding and maximum to place markers.
     */
    public PlayerSeekBar seekBar = null;
    /**
     * Width at the last marker rebuild; layoutListener compares against it to decide whether a new
     * rebuild is needed. It starts at 0, and layoutListener never posts a rebuild for a width of
     * 0.
     */
    public int lastSeekBarWidth = 0;
    public HotPointView hotPointView = null;

    public ScenarioInteractPointView scenarioPointView = null;
    public InteractVideoPointView interactVideoPointView = null;
    public ClusterScreenPointView clusterPointView = null;
    public FvvPointView fvvPointView = null;

    public View goSmallFullscreenBtn;

    public TextView timeLeft = null;
    public TextView timeRight = null;

    public View seekBarLayout = null;

    public View bottomSceneLayout;
    public View bottomLayout;

    public View definitionLayout = null;
    public TextView definitionBtn = null;
    public TextView definitionAutoBtn = null;
    public TextView languageBtn = null;
    public TextView playlistBtn = null;
    public TextView seriesBtn = null;
    public TextView recommendBtn = null;

    public EmotionVoteController emotionVoteEntry = null;
    public TUrlImageView giftBtn;
    public TUrlImageView normalActivityBtn;
    public TUrlImageView danmakuActivityBtn;
    public ImageView verticalBtn;
    /**
     * Set to true when the danmaku button is tapped in onClick; nothing in this class sets it back
     * to false.
     */
    public boolean danmuClicked;

    public View danmuBtn;
    public PlayerIconTextView danmuBtnBody;
    public PlayerIconTextView danmuBtnFoot;
    public TextView nextBtn;

    public View rewardBtn;
    public PlayerIconTextView rewardBtnBody;
    public PlayerIconTextView rewardBtnFoot;

    //观影人数图标及文字
    public TUrlImageView watchSomeoneImg = null;
    public TUrlImageView watchSomeoneFirst = null;
    public TUrlImageView watchSomeoneSecond = null;
    public TextView watchSomeoneText = null;
    public RelativeLayout watchSomeoneLayout = null;

    public TextView beisuBtn; //倍数文字显示
    public TextView beisuRealBtn;
    public TextView soundBtn;

    public DanmakuEntryView danmakuEntryView = null;
    public int defaultColor = ColorConstants.getDefaultColor();

    /**
     * Bottom offset waiting for inflation. onInflate applies it when it is positive, and
     * applyBottomOffset sets it back to 0 after each successful application.
     */
    public float pendingBottomOffset;
    /**
     * Player shared with the overlay views in onInflate and read by several setters and trackers.
     * Like plugin, it must be assigned before inflation.
     */
    public Player videoHolder;

    /**
     * Resolved from the player context the first time the danmaku entry is shown with visible
     * true. The entry view's content source reads it for fast-send text and for sending.
     */
    public DanmakuManager danmakuManager;

    public boolean unusedFlag;

    public View openDanmakuHintView;
    public TUrlImageView hintIcon;
    public TextView hintLabel;
    /**
     * Passed to the plugin about 16 ms after each show() call, provided the danmaku button is
     * visible at that moment.
     */
    public boolean openDanmakuHint;

    public TextView mapBtn;
    public TUrlImageView shortVideoBtn;
    /**
     * Both tip popups are created on first display and reused afterwards, anchored to their button
     * each time.
     */
    public GuideTipsPopup subtitleTip;
    public GuideTipsPopup soundEffectTip;


    /**
     * Both constructors only forward to the lazy base view; no child view is looked up until
     * onInflate runs.
     */
    public FullScreenPlayControlView(Context context, ViewProvider<ViewGroup> parent, String pluginName, int layoutId, ViewPlaceholder viewPlaceholder) {
        super(context, parent, pluginName, layoutId, viewPlaceholder);
    }

    public FullScreenPlayControlView(Context context, ViewProvider<ViewGroup> parent, String pluginName, int layoutId, ViewPlaceholder viewPlaceholder, PluginConfig pluginConfig) {
        super(context, parent, pluginName, layoutId, viewPlaceholder, pluginConfig);
    }

    public void onSmallScreenExit() {

    }

    public void reportSmallScreenExposure() {

    }

    /**
     * Does nothing until showOpenDanmakuHint has inflated the hint stub.
     */
    public void hideOpenDanmakuHint() {
        if (openDanmakuHintView != null) {
            openDanmakuHintView.setVisibility(View.GONE);
        }
    }

    //消除字幕提示
    public final void hideSubtitleTip() {
        // Dismisses the popup and releases tip id 401 in the shared tips manager, the same id
        // showSubtitleTip claims. It runs from hide() and from the 3-second timer set when the tip
        // appears.
        if (subtitleTip != null) {
            subtitleTip.dismiss();
            if (plugin != null && plugin.getPlayerContext() != null) {
                NewFunctionTipsManager.getInstance(plugin.getPlayerContext()).hideTips(401);
            }
        }
    }

    /**
     * Toggles playback first and only then reads isPlaying, so the state sent with the click is
     * the button state after the toggle. The click is also tagged with where it came from.
     */
    public void reportPauseEntry(String button) {
        plugin.togglePlayPause();
        HashMap<String, String> params = new HashMap<>();
        params.put("state", isPlaying() ? "play" : "pause");
        params.put("click_from", button);
        plugin.trackClickWithIds(plugin.getSpm("fullplayer.pause_entry"), "pause_entry", params);
    }

    /**
     * Puts the mask drawable on the bottom layout and removes any scene background, so the two
     * backgrounds do not stack. Nothing happens without a bottom layout, a context or resources.
     */
    public final void updateBottomMask() {
        if (bottomLayout != null && mContext != null && mContext.getResources() != null) {
            bottomLayout.setBackground(mContext.getResources().getDrawable(R.drawable.fullscreen_bottommask));
            if (bottomSceneLayout != null && bottomSceneLayout.getBackground() != null) {
                bottomSceneLayout.setBackground(null);
            }
        }
    }

    /**
     * Triggers an immediate marker rebuild. It is skipped with accessibility on, the same rule
     * layoutListener follows.
     */
    public void scheduleRefresh() {
        if (!DeviceUtils.isAccessibilityOn()) {
            handler.sendEmptyMessage(MSG_WHAT_SEEK_BAR);
        }
    }

    /**
     * Writes the current-time text into the left label. With accessibility on, it also posts a
     * spoken description built from the text and a current-time string.
     */
    @Override
    public void setTitle(String baseTitle) {
        if (isInflated()) {
            setText(timeLeft, baseTitle);
            if (DeviceUtils.isAccessibilityOn()) {
                PlayerUtils.postDefault(timeLeft, baseTitle,
                        mContext.getResources().getString(R.string.talkback_player_desc_current_time));
            }
        }
    }

    public void setNormalActivityVisible(boolean visible) {
        if (isInflated() && normalActivityBtn != null) {
            normalActivityBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Func 21 being off overrides the argument and keeps the activity button hidden.
     */
    public void setDanmakuActivityVisible(boolean visible) {
        if (plugin != null && !plugin.isFuncEnable("21")) {
            setVisibility(danmakuActivityBtn, View.GONE);
            return;
        }
        setVisibility(danmakuActivityBtn, visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows or hides the danmaku entry bar and decides its voice-input and emotion parts. It
     * returns at once when there is no emotion entry, and hides the bar when danmaku is
     * unsupported. Otherwise it needs func 21 enabled, a non-special device, a non-DSP page and a
     * non-special screen; if any of these fails, control falls through to the end, which hides the
     * bar and sets emotion entry state 2.
     */
    public void setDanmakuEntryVisible(boolean visible, JSONObject creative) {
        if (emotionVoteEntry == null) {
            return;
        }
        if (plugin != null && !PlayerUtils3.isDanmakuAvailable(plugin.getPlayerContext())) {
            FrameLayout layout = danmakuEntryView;
            if (layout != null) {
                layout.setVisibility(View.INVISIBLE);
            }
            return;
        }
        if ((plugin == null || plugin.isFuncEnable("21")) && !app.fold.util.FoldDeviceUtils.isSpecialDevice()) {
            Event event = new Event("kubus://detail/request/is_dsp_page");
            boolean isDspPage;
            try {
                // The page type is asked for synchronously over the event bus. A non-200 reply or
                // any exception counts as not a DSP page, so the entry can still show.
                Response response = plugin.mPlayerContext.getEventBus().request(event);
                if (response.code == 200) {
                    isDspPage = (Boolean) response.body;
                } else {
                    isDspPage = false;
                }
            } catch (Exception e) {
                Log.e("PlayerController", "exception message : ", e);
                isDspPage = false;
            }
            if (!isDspPage && !ScreenConfig.isSpecialScreen(mContext)) {
                if (danmakuEntryView != null) {
                    // The voice-input icon is shown only when the config switch does not disable
                    // it, accessibility is off, a danmaku manager exists, input icon info is
                    // loaded and the voice check below passes. Every other combination sets it to
                    // GONE.
                    boolean disableVoiceEntry = MellaRenManager.getBooleanConfig("disableDanmakuViEntryInFullPlayControl", false);
                    boolean accessibilityOn = DeviceUtils.isAccessibilityOn();
                    DanmakuManager manager = DanmuSupportHelper.getDanmakuManager(plugin.getPlayerContext());
                    if (!disableVoiceEntry && !accessibilityOn && manager != null) {
                        DanmakuManager danmaku = manager;
                        InputIconInfo iconInfo = danmaku.interactManager.seniorStore.inputIconInfo;
                        if (iconInfo != null) {
                            boolean voiceInputHidden;
                            // With the voice feature enabled and accessibility off, the input is
                            // hidden only when a danmaku session exists without a vote config;
                            // with a null session it stays available. When the feature is off or
                            // accessibility is on, it is hidden.
                            if (TaskScheduler.isEnabled("com.youku.android:OneVoice") && !DeviceUtils.isAccessibilityOn()) {
                                DanmakuSession danmakuContext = danmaku.danmakuSdkConfig;
                                voiceInputHidden = danmakuContext != null && danmakuContext.voteConfig == null;
                            } else {
                                voiceInputHidden = true;
                            }
                            // A visible voice input also needs a non-empty input icon URL.
                            if (!voiceInputHidden && !TextUtils.isEmpty(iconInfo.getInputIconUrl())) {
                                Context context = mContext;
                                boolean animPlayed;
                                try {
                                    // The barrage provider is created once by reflection and
                                    // cached in a static field before the played-animation flag is
                                    // read. A failure in either step is logged and treated as
                                    // animation not yet played.
                                    if (MellaRenManager.barrageProvider == null) {
                                        MellaRenManager.barrageProvider = (BarrageProvider) Reflector.on("com.youku.danmakunew.provideservice.BarrageProviderImpl")
                                                .create().target;
                                    }
                                    animPlayed = DanmakuPrefs.getBoolean(context,
                                            "isVoiceInputEntryAnimPlayed", false);
                                } catch (Throwable e) {
                                    MiscUtils.logThrowable(e,
                                            MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.danmakunew.provideservice.BarrageProviderImpl  Throwable: "),
                                            "OneService");
                                    animPlayed = false;
                                }
                                if (!animPlayed && !TextUtils.isEmpty(iconInfo.getInputIconAnimUrl())) {
                                    DanmakuEntryView entryView = danmakuEntryView;
                                    iconInfo.getInputIconAnimUrl();
                                    entryView.setVoiceInputVisibility(View.VISIBLE);
                                } else {
                                    DanmakuEntryView entryView = danmakuEntryView;
                                    iconInfo.getInputIconUrl();
                                    entryView.setVoiceInputVisibility(View.VISIBLE);
                                }
                            } else {
                                danmakuEntryView.setVoiceInputVisibility(View.GONE);
                            }
                        } else {
                            danmakuEntryView.setVoiceInputVisibility(View.GONE);
                        }
                    } else {
                        danmakuEntryView.setVoiceInputVisibility(View.GONE);
                    }
                    // The emotion entry is refreshed from the manager's hdEmotion data, or with
                    // null when either the manager or that data is missing.
                    if (emotionVoteEntry != null) {
                        DanmakuManager emotionManager = DanmuSupportHelper.getDanmakuManager(plugin.getPlayerContext());
                        if (emotionManager != null) {
                            HdEmotionVO hdEmotion = emotionManager.interactManager.seniorStore.hdEmotion;
                            if (hdEmotion != null) {
                                ((EmojiVoteEntry) emotionVoteEntry).onEmotionLoaded(hdEmotion);
                            } else {
                                ((EmojiVoteEntry) emotionVoteEntry).onEmotionLoaded(null);
                            }
                        } else {
                            ((EmojiVoteEntry) emotionVoteEntry).onEmotionLoaded(null);
                        }
                    }
                    // The vertical full-screen flag and the settings-button rule are reapplied on
                    // every call that gets this far, including calls that hide the bar.
                    boolean verticalFullScreen = ModeManager.isVerticalFullScreen(plugin.getPlayerContext());
                    danmakuEntryView.setVerticalFull(verticalFullScreen);
                    if (DanmakuSettingUtils.shouldHideSetting(plugin.getPlayerContext())) {
                        danmakuEntryView.setSettingSetVisibility(View.GONE);
                    }
                    // Only a visible request loads content. The manager is resolved once and
                    // cached, the creative fields are copied, and the content update task is
                    // posted to the entry view's message queue.
                    if (visible) {
                        DanmakuEntryView entryView = danmakuEntryView;
                        if (danmakuManager == null) {
                            danmakuManager = DanmuSupportHelper.getDanmakuManager(plugin.getPlayerContext());
                        }
                        entryView.setDanmakuManager(danmakuManager);
                        DanmakuEntryView dataView = danmakuEntryView;
                        // A creative object supplies the title, icon, type and tag icon. Without
                        // one, the text and icon fields are reset to empty and state keeps its
                        // previous value.
                        if (creative != null) {
                            dataView.hotWordText = creative.getString("title");
                            dataView.hotWordIconUrl = creative.getString("icon");
                            dataView.state = creative.getIntValue("type");
                            dataView.tagIconUrl = creative.getString("tagIcon");
                        } else {
                            dataView.hotWordText = "";
                            dataView.hotWordIconUrl = "";
                            dataView.hotWordIconUrl = "";
                            dataView.tagIconUrl = "";
                        }
                        if (Logger2.debugEnabled) {
                            Logger2.logVerbose("DanmakuEntryView",
                                    MiscUtils.newBuilder("initData: title:").append(dataView.hotWordText).toString());
                        }
                        dataView.post(dataView.updateContentTask);
                        danmakuEntryView.invalidate();
                    }
                    // Visibility changes through the entry view's animated setter; hiding also
                    // switches the emotion entry to state 2.
                    danmakuEntryView.setVisibilityAnimated(visible ? View.VISIBLE : View.INVISIBLE, true);
                    if (!visible) {
                        ((EmojiVoteEntry) emotionVoteEntry).showEntry(2);
                    }
                }
                return;
            }
        }
        // Reached when the feature, device, page or screen gate above fails. The bar is made
        // INVISIBLE, so it keeps its space in the layout.
        FrameLayout layout = danmakuEntryView;
        if (layout != null) {
            layout.setVisibility(View.INVISIBLE);
            ((EmojiVoteEntry) emotionVoteEntry).showEntry(2);
        }
    }

    /**
     * Writes the total-time text into the right label and gives both time labels the same width.
     * Text shorter than 6 characters, such as 45:12, uses the player_68px width; 6 or more
     * characters, such as 1:45:12, use resource_size_51. baseIdText must not be null.
     */
    @Override
    public void setIdText(String baseIdText) {
        if (isInflated()) {
            setText(timeRight, baseIdText);

            int timeWidth =
                    (int) getContext().getResources().getDimension(R.dimen.resource_size_51);
            if (baseIdText.length() < 6) {
                timeWidth =
                        (int) getContext().getResources().getDimension(R.dimen.player_68px);
            }
            ViewUtils.setViewSize(timeLeft, timeWidth, -1);
            ViewUtils.setViewSize(timeRight, timeWidth, -1);

            if (DeviceUtils.isAccessibilityOn()) {
                PlayerUtils.postDefault(timeRight, baseIdText,
                        mContext.getResources().getString(R.string.talkback_player_desc_total_time));
            }
        }
    }

    /**
     * Moves the seek bar's progress, then lets each overlay catch up. Hot points and interactive
     * points update by progress, scenario markers do a full refresh, and cluster markers update
     * their clickability.
     */
    @Override
    public void setMaskColor(int currentProgress) {
        if (isInflated()) {
            Logger2.logVerbose(TAG, MiscUtils.concatInt("setCurrentProgress: progress=", currentProgress));
            seekBar.setProgress(currentProgress);
            hotPointView.updateProgress(seekBar);
            scenarioPointView.refreshData(seekBar);
            interactVideoPointView.updateProgress(seekBar);
            clusterPointView.updateClickable(seekBar);
        }
    }

    @Override
    public void setGestureEnabled(boolean gestureEnabled) {
        if (seekBar != null) {
            seekBar.setIsDragging(gestureEnabled);
        }
    }

    /**
     * Turning dragging off also disables the seek bar, and isDragging reads that enabled state
     * back.
     */
    @Override
    public void setDraggable(boolean canDrag) {
        if (isInflated) {
            seekBar.setClickable(canDrag);
            seekBar.setEnabled(canDrag);
        }
    }

    /**
     * With show true and a non-empty URL, an image request starts whose callback puts the loaded
     * bitmap on the seek bar thumb. show false clears the thumb, and show true with an empty URL
     * leaves the current thumb unchanged. show must not be null, because it is unboxed.
     */
    public void setThumbImageUrl(Boolean show, String thumbUrl) {
        if (seekBar != null) {
            if (show) {
                if (!TextUtils.isEmpty(thumbUrl)) {
                    c.i0.z.j.c_2 request = c.i0.z.j.b_2.f().g(thumbUrl);
                    request.g = new c.i0.z.j.f.b_2() {
                        @Override
                        public boolean onHappen(c.i0.z.j.f.e_2 event) {
                            c.i0.z.j.f.g_2 successEvent = (c.i0.z.j.f.g_2) event;
                            BitmapDrawable bitmapDrawable = successEvent.c;
                            if (bitmapDrawable != null && !successEvent.g) {
                                seekBar.setThumbImage(bitmapDrawable.getBitmap());
                            }
                            return true;
                        }
                    };
                    request.c();

                }
            } else {
                seekBar.setThumbImage(null);
            }
        }
    }

    /**
     * Once inflated, reports the seek bar's enabled state, which setDraggable writes; before
     * inflation it answers true.
     */
    @Override
    public boolean isDragging() {
        return isInflated ? seekBar.isEnabled() : true;
    }


    /**
     * With accessibility on, makes the definition button the only focusable element of the pair.
     * It labels the button with a fixed prefix plus the button's own text when visible; a hidden
     * button leaves the label as the prefix alone.
     */
    public final void updateAccessibilityText() {
        if (!DeviceUtils.isAccessibilityOn()) {
            return;
        }
        if (definitionLayout == null || definitionBtn == null || definitionAutoBtn == null) {
            return;
        }

        // 避开两个按钮一起被读
        definitionLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        definitionBtn.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        definitionAutoBtn.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        String label;
        String mainBtn = "";
        if (definitionBtn.getVisibility() == View.VISIBLE) {
            mainBtn = MiscUtils.newBuilder("").append((Object) definitionBtn.getText()).toString();
        }
        if (definitionAutoBtn.getVisibility() == View.VISIBLE) {
            MiscUtils.newBuilder("").append((Object) definitionAutoBtn.getText()).toString();
        }

        label = MiscUtils.concat3("选择清晰度，当前为", mainBtn, "");
        AccessibilityUtils.setAccessibilityLabel(definitionBtn, label);
    }

    /**
     * Updates the text first, so the spoken label is rebuilt from the new text.
     */
    public void setDefinitionText(String text) {
        setText(definitionBtn, text);
        updateAccessibilityText();
    }

    /***
     * 同时还会设置自动码率按钮的可见性
     * @param visible
     */
    public void setDefinitionVisible(boolean visible) {
        // Func 17 off or ISV mode hides the button and its layout and returns early, leaving the
        // auto-bitrate button as it was. Only the normal path with visible false also hides the
        // auto button.
        if (plugin != null) {
            if (!plugin.isFuncEnable("17")) {
                setVisibility(definitionBtn, View.GONE);
                setVisibility(definitionLayout, View.GONE);
                return;
            }
        }
        if (plugin != null && plugin.isISVMode()) {
            setVisibility(definitionBtn, View.GONE);
            setVisibility(definitionLayout, View.GONE);
            return;
        }
        setVisibility(definitionBtn, visible ? View.VISIBLE : View.GONE);
        setVisibility(definitionLayout, visible ? View.VISIBLE : View.GONE);

        if (!visible) {
            setDefinitionAutoVisible(false);
        }
    }

    /***
     * 设置自动码率的可见性
     * @param visible
     */
    public void setDefinitionAutoVisible(boolean visible) {
        setVisibility(definitionAutoBtn, visible ? View.VISIBLE : View.GONE);
    }

    /**
     * An exposure is tracked every time the call leaves the button visible, including repeat calls
     * that find it already visible.
     */
    public void setLanguageVisible(boolean visible) {
        if (languageBtn == null) {
            return;
        }

        setVisibility(languageBtn, visible ? View.VISIBLE : View.GONE);

        if (languageBtn.getVisibility() == View.VISIBLE) {
            plugin.trackExposureWithVidSid("fullplayer.yy_entry", null);
        }
    }

    public void setLanguageText(String text) {
        if (isInflated()) {
            languageBtn.setText(text);
        }
    }

    /**
     * The series button shows only when func 16 is on, the series entry is not disabled for the
     * context, and the activity is not in simple full screen. Otherwise it is hidden whatever the
     * argument says.
     */
    public void setSeriesVisible(boolean visible) {
        if (isInflated()) {
            if (plugin != null && plugin.isFuncEnable("16")
                    && !app.util3.PlayerUtils.isSeriesEntryDisabled(plugin.getPlayerContext())
                    && !PlayerUtils.isSimpleFullScreen(plugin.getActivity())) {
                setVisibility(seriesBtn, visible ? View.VISIBLE : View.GONE);
            } else {
                setVisibility(seriesBtn, View.GONE);
            }
        }
    }

    /**
     * Recommendation and series share a slot: a visible series button hides the recommendation
     * button, so setSeriesVisible should run before this method.
     */
    public void setRecommendVisible(boolean visible) {
        if (!isInflated()) {
            return;
        }
        if (seriesBtn.getVisibility() == View.VISIBLE) {
            setVisibility(recommendBtn, View.GONE);
            return;
        }

        if (plugin != null && plugin.isFuncEnable("16")) {
            setVisibility(recommendBtn, visible ? View.VISIBLE : View.GONE);
        } else {
            setVisibility(recommendBtn, View.GONE);
        }
    }

    /**
     * Switches the next button between a text style (white, larger text, 84 by 76 size) and an
     * icon style (its own color, smaller text, a square of the 38 size), all from dimension
     * resources.
     */
    public void setInteractiveNextStyle(boolean interactive) {
        if (!isInflated()) {
            return;
        }
        Resources resources = getContext().getResources();
        if (interactive) {
            nextBtn.setText(R.string.player_next_ip);
            nextBtn.setTextColor(resources.getColor(R.color.player_white));
            ViewUtils.setTextSize(nextBtn, resources.getDimensionPixelOffset(R.dimen.resource_size_32));
            ViewUtils.setViewSize(nextBtn, resources.getDimensionPixelOffset(R.dimen.player_84px),
                    resources.getDimensionPixelOffset(R.dimen.player_76px));
        } else {
            nextBtn.setText(R.string.player_next_icon);
            nextBtn.setTextColor(resources.getColor(R.color.plugin_full_play_next_icon_color));
            ViewUtils.setTextSize(nextBtn, resources.getDimensionPixelOffset(R.dimen.resource_size_24));
            int iconSize = R.dimen.resource_size_38;
            ViewUtils.setViewSize(nextBtn, resources.getDimensionPixelOffset(iconSize),
                    resources.getDimensionPixelOffset(iconSize));
        }
        // In interactive mode, the tips runnable is posted 600 ms later when any of these holds:
        // the first-enter tip flag is true; the not-clicked tip flag is true while the map was
        // never clicked; the play-next tip flag is true. && binds before ||, and all three flags
        // default to true, so with no stored values the tips are scheduled.
        if (interactive && (PreferenceHelper.getBoolean("IV_TIPS", "FIRST_ENTER_MAP_TIPS", true) || PreferenceHelper.getBoolean("IV_TIPS",
                "NOT_CLICK_MAP_TIPS", true) && !PreferenceHelper.getBoolean("IV_TIPS", "MAP_CLICKED", false)
                || PreferenceHelper.getBoolean("IV_TIPS", "PLAY_NEXT_TIPS", true))) {
            handler.postDelayed(showTipsRunnable, 600L);
        }
    }

    public void setNextBtnVisible(boolean visible) {
        if (isInflated()) {
            if (plugin != null && plugin.isFuncEnable("22")) {
                setVisibility(nextBtn, visible ? View.VISIBLE : View.GONE);
            } else {
                setVisibility(nextBtn, View.GONE);
            }
        }
    }

    public void setWatchSomeoneLayoutVisible(boolean visible) {
        if (isInflated()) {
            if (plugin != null && plugin.isFuncEnable("20")) {
                setVisibility(watchSomeoneLayout, visible ? View.VISIBLE : View.GONE);
            } else {
                setVisibility(watchSomeoneLayout, View.GONE);
            }
        }
    }

    /**
     * Forwards the time info to the seek bar only after inflation; earlier calls are dropped, not
     * queued.
     */
    public void setWatchSomeoneTimeInfo(List<SortKey> timeInfos) {
        if (isInflated()) {
            seekBar.setWatchSomeoneTimeInfo(timeInfos);
        }
    }

    /**
     * Three outcomes. With liveExsit false, only the text shows. With liveExsit and localLiveExsit
     * both true, only the single image shows. With liveExsit true and localLiveExsit false, the
     * first and second images show.
     */
    public void setWatchSomeoneVisibility(boolean liveExsit, boolean localLiveExsit) {
        if (isInflated()) {
            if (liveExsit) {
                setVisibility(watchSomeoneText, View.GONE);
                if (localLiveExsit) {
                    setVisibility(watchSomeoneImg, View.VISIBLE);
                    setVisibility(watchSomeoneFirst, View.GONE);
                    setVisibility(watchSomeoneSecond, View.GONE);
                } else {
                    setVisibility(watchSomeoneImg, View.GONE);
                    setVisibility(watchSomeoneFirst, View.VISIBLE);
                    setVisibility(watchSomeoneSecond, View.VISIBLE);
                }
            } else {
                setVisibility(watchSomeoneText, View.VISIBLE);
                setVisibility(watchSomeoneImg, View.GONE);
                setVisibility(watchSomeoneFirst, View.GONE);
                setVisibility(watchSomeoneSecond, View.GONE);
            }
        }
    }

    /**
     * Checks mInflatedView directly rather than isInflated. It also clears the bottom layout's
     * background, which undoes updateBottomMask.
     */
    public void setBottomContainerVisible(boolean visible) {
        if (mInflatedView == null) {
            return;
        }
        View view = mInflatedView.findViewById(R.id.plugin_full_screen_bottom_container);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (bottomLayout != null) {
            bottomLayout.setBackground(null);
        }
    }

    /**
     * Marks the button as playing, either through the selected state or, with accessibility on,
     * through the cached tag that isPlaying reads, and sets the pause-side frames. When the
     * argument is false, the button is set straight to its last frame. The spoken description is
     * refreshed last, so it reads the new state.
     */
    @Override
    public void setTrackVisible(boolean isPlaying) {
        if (isInflated()) {

            if (DeviceUtils.isAccessibilityOn()) {
                playControlButton.setTag(R.id.play_status_cache_id, Boolean.TRUE);
            } else {
                playControlButton.setSelected(true);
            }

            if (isPlaying) {
                playControlButton.d(R.drawable.player_control_pause_anim, R.drawable.player_control_anim_19);
            } else {
                playControlButton.setLastFrame(R.drawable.player_control_anim_19);
            }
            updatePlayPauseDescription();
        }
    }

    /**
     * Mirror of setTrackVisible: marks the button as not playing and uses the play-side frames.
     */
    @Override
    public void setSeekEnabled(boolean isPlaying) {
        if (isInflated()) {
            if (DeviceUtils.isAccessibilityOn()) {
                playControlButton.setTag(R.id.play_status_cache_id, Boolean.FALSE);
            } else {
                playControlButton.setSelected(false);
            }

            if (isPlaying) {
                playControlButton.d(R.drawable.player_control_play_anim, R.drawable.player_control_anim_1);
            } else {
                playControlButton.setLastFrame(R.drawable.player_control_anim_1);
            }
            updatePlayPauseDescription();
        }
    }

    /**
     * Writes the position into the seek bar's secondary progress.
     */
    @Override
    public void setPosition(int newPosition) {
        if (isInflated()) {
            seekBar.setSecondaryProgress(newPosition);
        }
    }

    /**
     * Sets the seek bar maximum only when it differs. The marker math in the handler divides by
     * this maximum.
     */
    @Override
    public void setBufferProgress(int bufferProgress) {
        if (isInflated() && seekBar.getMax() != bufferProgress) {
            seekBar.setMax(bufferProgress);
        }
    }

    /**
     * Applies the requested visibility, then may force the button to GONE. It keeps the requested
     * value unless the enable flag is on and the video is in phone stream mode, or the video
     * features contain MULORNT or AUTOORNT. Exceptions while reading the features are swallowed
     * and count as no such feature.
     */
    public void setSmallFullscreenVisibility(int visible) {
        setVisibility(goSmallFullscreenBtn, visible);

        if (visible == View.VISIBLE && AppConfig.getInstance().enableFlag) {
            if (goSmallFullscreenBtn instanceof PlayerIconTextView) {
                PlayerIconTextView textButton = (PlayerIconTextView) goSmallFullscreenBtn;
                textButton.setText(getContext().getResources().getString(R.string.player_go_fullscreen_icon));
            }
        }
        //横版点播的多码率视频屏蔽小屏按钮
        if (!AppConfig.getInstance().enableFlag || videoHolder == null || videoHolder.getVideoInfo() == null || !videoHolder.getVideoInfo().isPhoneStreamMode()) {
            boolean isMultiBitrate = false;
            try {
                if (videoHolder != null && videoHolder.getVideoInfo() != null && videoHolder.getVideoInfo().getActiveUpsResult() != null) {
                    String[] veatures = videoHolder.getVideoInfo().getActiveUpsResult().getVideo().video_features;
                    if (veatures != null && veatures.length > 0) {
                        List<String> list = new ArrayList<>(Arrays.asList(veatures));
                        if (list.contains("MULORNT") || list.contains("AUTOORNT")) {
                            isMultiBitrate = true;
                        }
                    }
                }
            } catch (Exception e) {}
            if (!isMultiBitrate) {
                return;
            }
        }
        setVisibility(goSmallFullscreenBtn, View.GONE);
    }

    /**
     * An empty string shows the separate real-speed button and leaves the speed text empty; any
     * other text hides that button. text must not be null.
     */
    public void setBeisuText(String text) {
        if (beisuRealBtn != null) {
            if (text.equals("")) {
                setVisibility(beisuRealBtn, View.VISIBLE);
                text = "";
            } else {
                setVisibility(beisuRealBtn, View.GONE);
            }
        }
        setText(beisuBtn, text);
    }

    /**
     * Func 17 off or ISV mode hides the button first. The exposure is tracked only if the button
     * ends up visible and actually on screen, meaning its ancestors are shown too.
     */
    public void setSoundVisible(boolean visible) {
        if (soundBtn == null) {
            return;
        }
        if (plugin != null && !plugin.isFuncEnable("17")) {
            setVisibility(soundBtn, View.GONE);
            return;
        }
        if (plugin != null && plugin.isISVMode()) {
            setVisibility(soundBtn, View.GONE);
            return;
        }
        setVisibility(soundBtn, visible ? View.VISIBLE : View.GONE);

        if (soundBtn.getVisibility() == View.VISIBLE && soundBtn.isShown()) {
            plugin.trackExposureWithVidSid("fullplayer.audioeffect_entry", null);
        }
    }

    /**
     * After the func 18 decision, portrait orientation with a special video outside ISV mode hides
     * both speed buttons regardless of the argument.
     */
    public void setBeisuVisible(boolean visible) {
        if (plugin != null && plugin.isFuncEnable("18")) {
            setVisibility(beisuBtn, visible ? View.VISIBLE : View.GONE);
            if (!visible) {
                setVisibility(beisuRealBtn, View.GONE);
            }
        } else {
            setVisibility(beisuBtn, View.GONE);
            setVisibility(beisuRealBtn, View.GONE);
        }

        if (mContext != null && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (videoHolder != null && SpecialPlayerUtils.isSpecialVideo(videoHolder.getCurrentVideoInfo())) {
                if (plugin != null && !plugin.isISVMode()) {
                    setVisibility(beisuBtn, View.GONE);
                    setVisibility(beisuRealBtn, View.GONE);
                }
            }
        }
    }

    /**
     * Reads the reward switch for the current sid only when making the button visible. When it is
     * on, the body shows the open label and the foot shows a switch hint; when it is off, the body
     * shows the close label and the foot is empty.
     */
    public void setRewardVisible(int visible) {
        if (rewardBtn == null) {
            return;
        }
        setVisibility(rewardBtn, visible);

        if (visible == View.VISIBLE) {
            boolean isOpen = TaskScheduler.isRewardOn(mContext, plugin.safeGetSid());
            Resources resources = mContext.getResources();

            if (rewardBtn == null || rewardBtnBody == null || rewardBtnFoot == null || resources == null) {
                return;
            }

            rewardBtnBody.setText(isOpen ? R.string.player_reward_open : R.string.player_reward_close);
            rewardBtnFoot.setText(isOpen ? resources.getString(R.string.player_reward_open_switch) : "");
        }
    }

    /**
     * When the DANMU task is enabled but func 21 is off, the button is hidden and an error event
     * is logged with the func state. A diagnostic string with danmaku support, the requested
     * visibility and the func flag is also sent to the alarm provider, created once by reflection,
     * and the method returns. Otherwise the requested visibility is applied at the end, and
     * pending scheduler tasks are run.
     */
    public void setDanmakuVisibility(int visible) {

        if (TaskScheduler.isEnabled("DANMU") && plugin != null && !plugin.isFuncEnable("21")) {

            setVisibility(danmuBtn, View.GONE);
            String log = "DanmaSwitch GONE : funcState = " + ConfigSwitch.getFuncStateLog("", plugin.getPlayerSource());
            MellaRenManager.logEvent(MellaRenManager.getEventUri("ERROR_DANMA_PLUGIN_DISAPPEAR"), log, false);
            String feature = new StringBuilder("setDanmuVisibility[")
                    .append(MiscUtils.newBuilder("isSupportDanmaku:").append(PlayerUtils3.isDanmakuAvailable(plugin.getPlayerContext())).toString())
                    .append(", visibility:" + visible)
                    .append(new StringBuilder().append(", mPresenter:").append(plugin != null).toString())
                    .append(", isFuncEnable:" + !plugin.isFuncEnable("21")).append("]").toString();
            String vid = BasePlugin2.safeGetVid(videoHolder);
            try {
                if (MellaRenManager.barrageAlarmProvider == null) {
                    MellaRenManager.barrageAlarmProvider = (BarrageAlarmProvider) Reflector.on("com.youku.danmakunew.provideservice.BarrageAlarmProviderImpl")
                            .create().target;
                }
                MellaRenManager.barrageAlarmProvider.alarm("UPDATE_BTN_BLT_FEATURE", feature, vid);
            } catch (Throwable e) {
                MiscUtils.logThrowable(e,
                        MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.danmakunew.provideservice.BarrageAlarmProviderImpl  Throwable: "),
                        "OneService");
            }

            return;
        }

        if (plugin != null && plugin.isISVMode() && visible == View.VISIBLE) {
            setVisibility(danmuBtn, View.GONE);
        }

        if (youku.player.util.PlayerUtils.isPlayerRemoteSupported() && youku.player.util.PlayerUtils.isCurrentSystemPlayer()) {
            if ((plugin == null || !PlayerUtils3.isDanmakuAvailable(plugin.getPlayerContext())) && visible == View.VISIBLE) {
                setVisibility(danmuBtn, View.GONE);
            }
        }

        setVisibility(danmuBtn, visible);
        TaskScheduler.runPendingTasks();
    }

    /**
     * A resource id of 0 means an empty string, so either line can be cleared. This needs the
     * danmaku button text views found in onInflate.
     */
    public final void setDanmakuButtonText(int bodyTextResId, int foodTextResId) {
        Resources resources = mContext.getResources();
        if (resources == null) {
            return;
        }

        String body = "";
        String foot = "";

        if (bodyTextResId != 0) {
            body = resources.getString(bodyTextResId);
        }

        if (foodTextResId != 0) {
            foot = resources.getString(foodTextResId);
        }

        danmuBtnBody.setText(body);
        danmuBtnFoot.setText(foot);

    }

    /**
     * Runs after layout inflation. It finds the children, installs listeners, shares plugin and
     * videoHolder with the overlays, creates the emotion entry, fills the control lists and
     * applies styling. Many lookups are dereferenced without checks, so the layout must contain
     * these ids.
     */
    @Override
    public void onInflate(View rootView) {
        Logger2.logVerbose(TAG, "onInflate");
        bottomSceneLayout = rootView.findViewById(R.id.plugin_fullscreen_bottom_scene_layout);
        bottomLayout = rootView.findViewById(R.id.plugin_fullscreen_bottom_layout);
        if (bottomLayout != null) {
            // Consuming every touch on the bottom layout keeps taps on its empty areas from
            // reaching views underneath.
            bottomLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }

        playControlButton = (PlayControlButton) rootView.findViewById(R.id.plugin_fullscreen_play_control_btn);

        //弹幕
        danmakuEntryView = (DanmakuEntryView) rootView.findViewById(R.id.plugin_fullscreen_danmaku);
        danmakuEntryView.findViewById(R.id.entry_danmaku_setting).setOnClickListener(this);
        danmakuEntryView.findViewById(R.id.entry_danmaku_vi).setOnClickListener(this);
        danmakuEntryView.findViewById(R.id.entry_danmaku_input).setOnClickListener(this);
        // The extra input view id may be absent from the layout, so it is checked before a
        // listener is set on it.
        if (danmakuEntryView.findViewById(MellaRenManager.getDanmakuInputViewId()) != null) {
            danmakuEntryView.findViewById(MellaRenManager.getDanmakuInputViewId()).setOnClickListener(this);
        }
        danmakuEntryView.findViewById(R.id.danmaku_right_layout).setOnClickListener(this);

        // Supplies the entry view with fast-send text, the danmaku manager and the player, and
        // receives its reports about available width.
        danmakuEntryView.setGetContentInterface(new DanmakuEntryView.ContentSource() {
            public int lastEntryWidth = 0;

            @Override
            public String getContent() {
                DanmakuManager manager = danmakuManager;
                String content = "";
                if (manager != null) {
                    SeniorDanmakuStore store = manager.interactManager.seniorStore;
                    List<FastSendVo> fastSendList = store.fastSendList;
                    if (fastSendList != null && !fastSendList.isEmpty()) {
                        // The index wraps to 0 when it has run past the list, such as index 3 on a
                        // 3-item list, and the corrected index is written back to the store.
                        if (store.currentIndex >= store.fastSendList.size()) {
                            store.currentIndex = 0;
                        }
                        content = store.fastSendList.get(store.currentIndex).mText;
                    }
                }
                return content;
            }

            @Override
            public DanmakuManager getDanmakuManager() {
                return danmakuManager;
            }

            @Override
            public String getFastSendTitle() {
                return getContent();
            }

            @Override
            public Player getPlayer() {
                return videoHolder;
            }

            // Acts only when the width differs from the last report or there is no space. Each
            // no-space report raises the plugin's hideLevel by one. Levels 1 to 3 make the plugin
            // re-evaluate its hideable entries; from the fourth report on, nothing more happens.
            // If the set of hidden entries changed, the bottom container is re-laid out.
            @Override
            public void onSpaceChanged(boolean hasSpace, int entryWidth) {
                if (lastEntryWidth != entryWidth || !hasSpace) {//if and only if space changed.
                    boolean enableDebugLog = Logger2.debugEnabled;
                    if (enableDebugLog) {
                        Logger2.logErrorWithTag("DanmakuEntryView", "makeMoreSpaceForDanmaku:hasSpace=" + hasSpace + ";entryWidth=" + entryWidth);
                    }
                    if (!hasSpace) {
                        FullPlayerControllerPlugin controller = plugin;
                        int hideLevel = ++controller.hideLevel;
                        FullPlayerControllerPlugin.HideableEntries.values();
                        if (hideLevel < 4) {
                            int hiddenCount = controller.hideEntriesSet.size();
                            if (enableDebugLog) {
                                Logger2.logErrorWithTag("DanmakuEntryView", MiscUtils.concatInt("makeMoreSpaceForDanmaku:hideEntriesSet.size=", hiddenCount));
                            }

                            controller.updateVideoSizeLayout();
                            controller.updateSpeedEntry();
                            controller.updateQualityEntry();
                            controller.updateSeriesEntry();

                            // Comparing the set size before and after the four updates avoids a
                            // relayout when no entry was actually hidden.
                            if (hiddenCount != controller.hideEntriesSet.size()) {
                                if (enableDebugLog) {
                                    Logger2.logErrorWithTag("DanmakuEntryView", MiscUtils.newBuilderInt("relayoutBottomContainer:hideEntriesSet.size", hiddenCount, "->").append(controller.hideEntriesSet.size()).toString());
                                }
                                View bottomContainer = controller.view.mInflatedView
                                        .findViewById(R.id.plugin_full_screen_bottom_container);
                                if (bottomContainer != null) {
                                    bottomContainer.requestLayout();
                                }
                            }
                        }
                    }
                    lastEntryWidth = entryWidth;
                }
            }
        });

        //Next
        nextBtn = (TextView) rootView.findViewById(R.id.plugin_fullscreen_play_next_btn);
        nextBtn.setOnClickListener(this);
        PlayerUtils.setViewAutoTestTag(nextBtn, "fullplayer.nextvideo");

        //SeekBar
        seekBar = (PlayerSeekBar) rootView.findViewById(R.id.plugin_fullscreen_seekbar);
        // The side padding is given to the seek bar as track padding and its own padding is
        // cleared, so the marker math (track padding plus a fraction of the track length) lines up
        // with the drawn track. The thumb while dragging is half the container height, for example
        // 40 px for an 80 px container.
        int side = (int) rootView.getContext().getResources().getDimension(R.dimen.plugin_fullscreen_bottom_layout_padding_right_left);
        int containerHeight = rootView.getContext().getResources().getDimensionPixelSize(R.dimen.plugin_fullscreen_seek_bar_container_height);
        seekBar.setThumbSizeOnDragging(containerHeight / 2f);
        seekBar.setTrackPadding(side);
        seekBar.setPadding(0, 0, 0, 0);

        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logger2.logVerbose(TAG, "SEEKBAR onTouchEvent");
                // Returning false only logs the touch and leaves handling to the seek bar.
                return false;
            }
        });

        // Marker rebuilds are driven by this listener: it fires on each layout pass and posts a
        // rebuild only for a new non-zero width.
        seekBar.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        //全屏爆点提醒
        hotPointView = (HotPointView) mInflatedView.findViewById(R.id.plugin_fullscreen_hotpoint_view);
        //情景类互动视频打点
        scenarioPointView = (ScenarioInteractPointView) mInflatedView.findViewById(R.id.plugin_fullscreen_scenario_interactpointview_view);
        //横屏类互动视频打点
        interactVideoPointView = (InteractVideoPointView) mInflatedView.findViewById(R.id.plugin_fullscreen_interact_video_point_view);
        //互动聚合屏
        clusterPointView = (ClusterScreenPointView) mInflatedView.findViewById(R.id.plugin_fullscreen_cluster_screen_point_view);

        // The overlays get plugin and videoHolder by field assignment here only; if either field
        // changes later, the overlays keep the value copied now.
        hotPointView.plugin = plugin;
        hotPointView.player = videoHolder;
        scenarioPointView.plugin = plugin;
        scenarioPointView.player = videoHolder;
        interactVideoPointView.plugin = plugin;
        interactVideoPointView.player = videoHolder;
        clusterPointView.playerPlugin = plugin;
        clusterPointView.videoController = videoHolder;

        // The fvv overlay is looked up only when the config flag is "1" (the default). Otherwise
        // fvvPointView stays null, and every fvv use in this class checks for null first.
        if ("1".equals(ConfigCenter.getInstance().getConfig("fvv_point_view_config", "open_fvv_point", "1"))) {
            //fvv 沉浸相机打点
            fvvPointView = (FvvPointView) mInflatedView.findViewById(R.id.plugin_fullscreen_fvv_point_view);
            if (fvvPointView != null) {
                fvvPointView.plugin = plugin;
                fvvPointView.playerSession = videoHolder;
            }
        }

        //TextView
        timeLeft = (TextView) mInflatedView.findViewById(R.id.plugin_fullscreen_time_left);
        timeRight = (TextView) mInflatedView.findViewById(R.id.plugin_fullscreen_time_right);

        seekBarLayout = mInflatedView.findViewById(R.id.plugin_fullscreen_seekbar_layout);
        seekBarLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logger2.logVerbose(TAG, "mFullscreenSeekbarLayout onTouchEvent");
                return false;
            }
        });

        mapBtn = (TextView) mInflatedView.findViewById(R.id.tv_map_btn);

        //倍数
        beisuBtn = (TextView) mInflatedView.findViewById(R.id.plugin_beisu_btn);
        beisuRealBtn = (TextView) mInflatedView.findViewById(R.id.beisu_real_btn);
        soundBtn = (TextView) mInflatedView.findViewById(R.id.plugin_sound_btn);

        definitionLayout = mInflatedView.findViewById(R.id.definition_btn_layout);
        definitionBtn = (TextView) mInflatedView.findViewById(R.id.definition_btn);
        definitionAutoBtn = (TextView) mInflatedView.findViewById(R.id.definition_auto_real_btn);
        // A failure to load the custom font is ignored and the default typeface is kept; the stack
        // trace is printed only with debug logging on.
        try {
            definitionAutoBtn.setTypeface(FontUtils.loadTypeface(mContext.getAssets(), "Akrobat-Bold.ttf"));
        } catch (Exception e) {
            if (Logger2.debugEnabled)
                e.printStackTrace();
        }
        languageBtn = (TextView) mInflatedView.findViewById(R.id.language_btn);
        playlistBtn = (TextView) mInflatedView.findViewById(R.id.play_list_or_album_btn);
        PlayerUtils.setViewAutoTestTag(playlistBtn, "fullplayer.playlist_entry");
        seriesBtn = (TextView) mInflatedView.findViewById(R.id.series_btn);
        recommendBtn = (TextView) mInflatedView.findViewById(R.id.recommend_list_btn);

        //ImageView
        playControlButton.setOnClickListener(this);
        PlayerUtils.setViewAutoTestTag(playControlButton, "fullplayer.pause_entry");
        mapBtn.setOnClickListener(this);
        beisuBtn.setOnClickListener(this);
        PlayerUtils.setViewAutoTestTag(beisuBtn, "fullplayer.speed_entry");
        soundBtn.setOnClickListener(this);
        PlayerUtils.setViewAutoTestTag(soundBtn, "fullplayer.sound_entry");
        definitionBtn.setOnClickListener(this);
        PlayerUtils.setViewAutoTestTag(definitionBtn, "fullplayer.qxd_entry");
        definitionAutoBtn.setOnClickListener(this);
        languageBtn.setOnClickListener(this);
        PlayerUtils.setViewAutoTestTag(languageBtn, "fullplayer.yy_entry");
        playlistBtn.setOnClickListener(this);
        seriesBtn.setOnClickListener(this);
        PlayerUtils.setViewAutoTestTag(seriesBtn, "fullplayer.episode_entry");
        recommendBtn.setOnClickListener(this);

        danmuBtn = mInflatedView.findViewById(R.id.plugin_danmu_btn);
        danmuBtn.setOnClickListener(this);
        danmuBtnBody = (PlayerIconTextView) mInflatedView.findViewById(R.id.plugin_danmu_btn_body);
        danmuBtnFoot = (PlayerIconTextView) mInflatedView.findViewById(R.id.plugin_danmu_btn_foot);

        rewardBtn = mInflatedView.findViewById(R.id.plugin_reward_btn);
        rewardBtn.setOnClickListener(this);
        rewardBtnBody = (PlayerIconTextView) mInflatedView.findViewById(R.id.plugin_reward_btn_body);
        rewardBtnFoot = (PlayerIconTextView) mInflatedView.findViewById(R.id.plugin_reward_btn_foot);

        watchSomeoneText = (TextView) mInflatedView.findViewById(R.id.watch_someone_text);
        watchSomeoneImg = (TUrlImageView) mInflatedView.findViewById(R.id.watch_someone_img);
        watchSomeoneFirst = (TUrlImageView) mInflatedView.findViewById(R.id.watch_someone_first);
        watchSomeoneSecond = (TUrlImageView) mInflatedView.findViewById(R.id.watch_someone_second);

        watchSomeoneLayout = (RelativeLayout) mInflatedView.findViewById(R.id.watch_someone_layout);
        watchSomeoneLayout.setOnClickListener(this);
        PlayerUtils.setViewAutoTestTag(watchSomeoneLayout, "fullplayer.onlyta_entry");

        // token marks a touch that has not yet been reported as the start of tracking. A drag
        // reports the start in onDragStart. A plain tap has no drag, so the first progress change
        // reports the start instead, and clearing the token makes that happen once per touch.
        seekBar.setOnSeekBarChangeListener(new PlayerSeekBar.SeekBarChangeListener() {
            public Object token;

            @Override
            public void onTouchDown(PlayerSeekBar seekBar) {
                token = new Object();
                plugin.touchProgress = seekBar.getProgress();
            }

            @Override
            public void onDragStart(PlayerSeekBar seekBar) {
                token = null;
                plugin.onStartTrackingTouch(seekBar.getProgress(), false);
            }

            @Override
            public void onProgressChanged(PlayerSeekBar seekBar, int progress, boolean fromUser) {
                if (token != null) {
                    token = null;
                    plugin.onStartTrackingTouch(progress, false);
                }
                // Each progress change goes to the fvv and cluster overlays, together with whether
                // the bar is showing, and then to the plugin.
                if (fvvPointView != null) {
                    fvvPointView.onPositionUpdate(progress, isShow());
                }
                if (clusterPointView != null) {
                    clusterPointView.updateProgress(progress, isShow());
                }
                plugin.onProgressChanged(progress, fromUser, false);
            }

            @Override
            public void onDragStop(PlayerSeekBar seekBar) {
                token = null;
                plugin.onStopTrackingTouch(seekBar.getProgress(), false);
            }
        });

        goSmallFullscreenBtn = rootView.findViewById(R.id.plugin_go_small_fullscreen_btn);
        goSmallFullscreenBtn.setOnClickListener(this);
        goSmallFullscreenBtn.setContentDescription("");

        giftBtn = (TUrlImageView) rootView.findViewById(R.id.gift_btn);
        giftBtn.setOnClickListener(this);

        normalActivityBtn = (TUrlImageView) rootView.findViewById(R.id.normal_activity_btn);
        normalActivityBtn.setOnClickListener(this);

        danmakuActivityBtn = (TUrlImageView) rootView.findViewById(R.id.danmaku_activity_btn);
        danmakuActivityBtn.setOnClickListener(this);

        verticalBtn = (ImageView) rootView.findViewById(R.id.vertical_btn);
        verticalBtn.setOnClickListener(this);

        // An offset requested before inflation is applied now that mInflatedView exists.
        if (pendingBottomOffset > 0) {
            applyBottomOffset(pendingBottomOffset);
        }

        shortVideoBtn = (TUrlImageView) rootView.findViewById(R.id.shortvideo_smallscreen_btn);
        shortVideoBtn.setContentDescription("");
        if (null != shortVideoBtn) {
            shortVideoBtn.setOnClickListener(this);
        }
        PlayerUtils.setViewAutoTestTag(shortVideoBtn, "fullplayer.smallscreen");

        PlayerContext playerContext = plugin.getPlayerContext();
        EmotionVoteController entry;
        // The barrage provider is created once by reflection before the emotion entry is built.
        // Any failure is logged and leaves emotionVoteEntry null, which makes
        // setDanmakuEntryVisible return early.
        try {
            if (MellaRenManager.barrageProvider == null) {
                MellaRenManager.barrageProvider = (BarrageProvider) Reflector.on("com.youku.danmakunew.provideservice.BarrageProviderImpl").create().target;
            }
            entry = new EmojiVoteEntry(rootView, playerContext);
        } catch (Throwable e) {
            MiscUtils.logThrowable(e,
                    MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.danmakunew.provideservice.BarrageProviderImpl  Throwable: "),
                    "OneService");
            entry = null;
        }
        emotionVoteEntry = entry;
        // if this is FVV video, don't show emotion vote in danmaku entry
        if (!app.util3.PlayerUtils.isFvvVideo(plugin.getPlayerContext())) {
            danmakuEntryView.setEmotionVoteEntry(emotionVoteEntry);
            Logger2.logVerbose(TAG, "set emotion vote entry!");
        }

        // Fills the three ControlItem lists declared at the end of the class: the main controls,
        // the danmaku and reward button bodies, and their feet.
        mainViews.add(new ControlItem(playControlButton));
        mainViews.add(new ControlItem(nextBtn));
        mainViews.add(new ControlItem(timeRight, true));
        mainViews.add(new ControlItem(timeLeft, true));
        mainViews.add(new ControlItem(watchSomeoneText, true));
        mainViews.add(new ControlItem(languageBtn, true));
        mainViews.add(new ControlItem(seriesBtn, true));
        mainViews.add(new ControlItem(beisuBtn, true));
        mainViews.add(new ControlItem(beisuRealBtn, true));
        mainViews.add(new ControlItem(definitionBtn, true));
        mainViews.add(new ControlItem(definitionAutoBtn));
        mainViews.add(new ControlItem(mapBtn, true));
        mainViews.add(new ControlItem(recommendBtn, true));
        mainViews.add(new ControlItem(soundBtn, true));

        danmakuViews.add(new ControlItem(rewardBtnBody));
        danmakuViews.add(new ControlItem(danmuBtnBody));

        rightViews.add(new ControlItem(rewardBtnFoot));
        rightViews.add(new ControlItem(danmuBtnFoot));

        // Applies the shared view adaptation to the tappable controls and the shared text style to
        // the time labels and button text. goSmallFullscreenBtn is cast to TextView here, so the
        // layout must use a TextView for it.
        ViewUtils.adaptViews(playControlButton,
                danmakuEntryView,
                mapBtn,
                beisuBtn,
                languageBtn,
                playlistBtn,
                seriesBtn,
                recommendBtn,
                danmuBtn,
                rewardBtn,
                watchSomeoneImg,
                watchSomeoneFirst,
                watchSomeoneSecond,
                goSmallFullscreenBtn,
                giftBtn,
                normalActivityBtn,
                danmakuActivityBtn,
                verticalBtn,
                shortVideoBtn,
                soundBtn
                );
        ViewUtils.applyTextStyle(timeLeft,
                timeRight,
                (TextView) goSmallFullscreenBtn,
                danmuBtnBody,
                danmuBtnFoot,
                rewardBtnBody,
                rewardBtnFoot);
        ViewUtils.setTextScale(definitionAutoBtn, 1.3f);

        // With accessibility on, these buttons get empty labels; the definition button gets its
        // label from updateAccessibilityText instead.
        if (DeviceUtils.isAccessibilityOn()) {
            AccessibilityUtils.setAccessibilityLabel(nextBtn, "");
            AccessibilityUtils.setAccessibilityLabel(watchSomeoneText, "");
            AccessibilityUtils.setAccessibilityLabel(beisuBtn, "");
            AccessibilityUtils.setAccessibilityLabel(languageBtn, "");
            AccessibilityUtils.setAccessibilityLabel(mapBtn, "");
            AccessibilityUtils.setAccessibilityLabel(seriesBtn, "");
            AccessibilityUtils.setAccessibilityLabel(recommendBtn, "");
        }
    }

    /**
     * With accessibility on, the selected state is not used; the cached Boolean tag written by
     * setTrackVisible and setSeekEnabled is read instead. A missing tag or a missing button means
     * not playing.
     */
    public final boolean isPlaying() {
        if (playControlButton != null) {
            if (!DeviceUtils.isAccessibilityOn()) {
                return playControlButton.isSelected();
            } else {
                Object tag = playControlButton.getTag(R.id.play_status_cache_id);
                if (tag instanceof Boolean) {
                    return (Boolean) tag;
                }
            }
        }
        return false;
    }

    /**
     * Acts only with accessibility on. The description says pause while playing and play while
     * paused.
     */
    public final void updatePlayPauseDescription() {
        if (mContext != null && playControlButton != null && DeviceUtils.isAccessibilityOn()) {
            playControlButton.setContentDescription(
                    isPlaying()
                            ? mContext.getResources().getString(R.string.talkback_player_desc_pause)
                            : mContext.getResources().getString(R.string.talkback_player_desc_play)
            );
        }
    }

    /**
     * Writes end into the seek bar's secondary progress.
     */
    public void setSecondaryRange(int start, int end) {
        if (seekBar != null) {
            seekBar.setSecondaryProgress(end);
        }

    }


    public void trySetThumbSize(float thumbSize) {
        if (seekBar == null) {
            return;
        }
        seekBar.setThumbSize(thumbSize);
    }

    public void trySetThumbColor(int color) {
        if (seekBar == null) {
            return;
        }
        seekBar.setThumbColor(color);
    }

    /**
     * The presenter must be a FullPlayerControllerPlugin, or the cast throws ClassCastException.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
        this.plugin = (FullPlayerControllerPlugin) presenter;
    }


    /**
     * The shown state is captured before super.show, so the slide-in, exposure tracking and
     * talkback announcement happen only when the bar was hidden. The tips, the fvv and cluster
     * scheduling and the danmaku hint check run on every call.
     */
    @Override
    public void show() {
        boolean isShowing = isShow();
        super.show();

        plugin.refreshView();

        if (!isShowing) {
            PlayerUtils.slideInFromBottom(mInflatedView, null);
            reportExposure();
            PlayerUtils.announceTalkbackState(plugin.getPlayerContext(), true);
        }

        showSubtitleTip();

        showSoundEffectTip();

        if (fvvPointView != null) {
            fvvPointView.scheduleShowPoint(true, false, 0);
        }

        if (clusterPointView != null) {
            clusterPointView.scheduleShow();
        }

        // The danmaku hint check is deferred by 16 ms on the handler and reads the button's
        // visibility at that time.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != danmuBtn && View.VISIBLE == danmuBtn.getVisibility()) {
                    plugin.updateOpenDanmakuHint2(openDanmakuHint);
                }
            }
        }, 16);

    }

    //显示字幕提示
    public final void showSubtitleTip() {
        // Shows the subtitle tip at most once per stored preference. It needs a visible language
        // button, more than one usable subtitle for the current video, an existing gesture-guide
        // preference, no earlier subtitle tip, and a free slot 401 in the tips manager.
        if (!isInflated() || languageBtn == null || languageBtn.getVisibility() != View.VISIBLE) {
            return;
        }
        // 只有当前视频存在多个字幕时才提示
        boolean hasMultiSubtitle = true;
        if (plugin != null && plugin.hasSubtitle()) {
            if (videoHolder != null && videoHolder.getMediaInfo() != null && videoHolder.getMediaInfo().sdkVideoInfo != null
                    && videoHolder.getMediaInfo().sdkVideoInfo.getActiveUpsResult() != null) {
                SubtitleInfo2[] subtitles = videoHolder.getMediaInfo().sdkVideoInfo.getActiveUpsResult().getSubtitles();
                if (subtitles != null && subtitles.length > 1) {
                    int subtitleCount = 0;
                    for (int i = 0; i < subtitles.length; i++) {
                        // A subtitle counts when it belongs to the current video and is either the
                        // default language or has a non-empty first info entry. Three entries with
                        // two matching the current video give a count of 2, enough to show the
                        // tip; a single match is not enough.
                        if (subtitles[i].vid.equalsIgnoreCase(videoHolder.getMediaInfo().sdkVideoInfo.getVideoId()) && (subtitles[i].subtitle_lang
                                .equalsIgnoreCase("default") || subtitles[i].subtitle_info != null
                                && subtitles[i].subtitle_info.length != 0
                                && !TextUtils.isEmpty(subtitles[i].subtitle_info[0]))) {
                            subtitleCount++;
                        }
                    }
                    if (subtitleCount <= 1) {
                        hasMultiSubtitle = false;
                    }
                } else {
                    hasMultiSubtitle = false;
                }
            } else {
                hasMultiSubtitle = false;
            }
        } else {
            hasMultiSubtitle = false;
        }
        //首次发布
        if (!hasMultiSubtitle || PlayerUtils.readObjectPref("ThumbnailPlugin", "gesture_guide_show") == null
                //是否提示过
                || PlayerPreferences.getBooleanWithDefault("subtitle_tips", false)) {
            return;
        }

        if (plugin == null || plugin.getPlayerContext() == null || !NewFunctionTipsManager.getInstance(plugin.getPlayerContext()).canShow(401)) {
            return;
        }
        // The popup appears after 600 ms and is dismissed 3000 ms after that through
        // hideSubtitleTip.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (subtitleTip == null) {
                    subtitleTip = GuideTipsPopup.create(languageBtn, 3, "可设置字幕语言和尺寸～");
                } else {
                    subtitleTip.show(languageBtn, 3, "可设置字幕语言和尺寸～");
                }
                NewFunctionTipsManager.getInstance(plugin.getPlayerContext()).showTips(401);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideSubtitleTip();
                    }
                }, 3000L);
            }
        }, 600L);

        // The flag is written as soon as the popup is scheduled, before the 600 ms delay passes.
        PlayerPreferences.putBoolean("subtitle_tips", Boolean.TRUE);
    }

    //显示音效
    public final void showSoundEffectTip() {
        // Same rules as the subtitle tip, but with tip id 600, its own preference key and no
        // subtitle count. The popup appears after 600 ms and is dismissed 3 s later, and the flag
        // is stored when the popup is scheduled.
        if (!isInflated() || soundBtn == null || soundBtn.getVisibility() != View.VISIBLE) {
            return;
        }
        //首次发布
        if (PlayerUtils.readObjectPref("ThumbnailPlugin", "gesture_guide_show") == null
                //是否提示过
                || PlayerPreferences.getBooleanWithDefault("soundeffect_tips", false)) {
            return;
        }

        if (plugin == null || plugin.getPlayerContext() == null || !NewFunctionTipsManager.getInstance(plugin.getPlayerContext()).canShow(600)) {
            return;
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (soundEffectTip == null) {
                    soundEffectTip = GuideTipsPopup.create(soundBtn, 3, "多音效风格上线");
                } else {
                    soundEffectTip.show(soundBtn, 3, "多音效风格上线");
                }
                NewFunctionTipsManager.getInstance(plugin.getPlayerContext()).showTips(600);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (soundEffectTip != null) {
                            soundEffectTip.dismiss();
                            if (plugin != null && plugin.getPlayerContext() != null) {
                                NewFunctionTipsManager.getInstance(plugin.getPlayerContext()).hideTips(600);
                            }
                        }
                    }
                }, 3000L);
            }
        }, 600L);

        PlayerPreferences.putBoolean("soundeffect_tips", Boolean.TRUE);
    }


    /**
     * Like show, but the slide-in is optional and fvv highlight popups are dismissed first. No fvv
     * or cluster scheduling or danmaku hint check follows.
     */
    public void showWithAnimation(boolean hasAnimation) {
        if (fvvPointView != null) {
            fvvPointView.dismissHighlightPopups();
        }
        boolean isShowing = isShow();
        super.show();

        plugin.refreshView();

        if (!isShowing) {
            if (hasAnimation) {
                PlayerUtils.slideInFromBottom(mInflatedView, null);
            }
            reportExposure();
            PlayerUtils.announceTalkbackState(plugin.getPlayerContext(), true);
        }

        showSubtitleTip();

        showSoundEffectTip();
    }

    /**
     * The showing flag follows the stored hidden preference, but the entry itself is shown, as
     * state 1, only when the entry view's measured width allows it.
     */
    public void showEmotionEntry() {
        DanmakuEntryView entryView = danmakuEntryView;
        if (entryView != null) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("DanmakuEntryView", "showEmotionEntry");
            }
            if (entryView.emotionVoteEntry != null) {
                if (PreferenceHelper.isEmotionEntryHidden()) {
                    entryView.emotionEntryShowing = false;
                } else {
                    entryView.emotionEntryShowing = true;
                }
                if (entryView.canShowEmotionVote(entryView.getMeasuredWidth())) {
                    ((EmojiVoteEntry) entryView.emotionVoteEntry).showEntry(1);
                }
            }
        }
    }

    /**
     * Hides emotion view 1 directly and clears the showing flag, leaving the rest of the danmaku
     * entry visible.
     */
    public void hideEmotionEntry() {
        DanmakuEntryView entryView = danmakuEntryView;
        if (entryView != null) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("DanmakuEntryView", "hideEmotionEntry");
            }
            EmotionVoteController controller = entryView.emotionVoteEntry;
            if (controller != null) {
                View emotionView = ((EmojiVoteEntry) controller).getEmojiView(1);
                if (emotionView != null) {
                    emotionView.setVisibility(View.GONE);
                }
                entryView.emotionEntryShowing = false;
            }
        }
    }

    /**
     * Inflates the ViewStub on first use and keeps the result. A ViewStub can be inflated only
     * once, so later calls reuse openDanmakuHintView. With func 21 off or no inflated view,
     * nothing is shown.
     */
    public void showOpenDanmakuHint(String iconUrl, String label) {
        if (plugin != null && !plugin.isFuncEnable("21")) {
            return;
        }
        if (openDanmakuHintView == null) {
            View inflatedView = getInflatedView();
            if (inflatedView == null) {
                Logger2.logVerbose(TAG, "showOpenDanmakuHint() - not inflated, do nothing");
                return;
            }
            ViewStub stub = (ViewStub) inflatedView.findViewById(R.id.danmaku_open_hint_vs);
            if (stub == null) {
                Logger2.logVerbose(TAG, "showOpenDanmakuHint() - not inflated, do nothing");
                return;
            }
            openDanmakuHintView = stub.inflate();
            hintIcon = (TUrlImageView) openDanmakuHintView.findViewById(R.id.danmaku_open_hint_icon);
            hintLabel = (TextView) openDanmakuHintView.findViewById(R.id.danmaku_open_hint_label);
        }
        View hintView = openDanmakuHintView;
        if (hintView != null) {
            // Left and right padding are set to zero; top and bottom padding are kept.
            hintView.setPadding(0, hintView.getPaddingTop(), 0, openDanmakuHintView.getPaddingBottom());
            openDanmakuHintView.setVisibility(View.VISIBLE);
        }
        if (hintIcon != null) {
            hintIcon.setImageUrl(iconUrl);
        }
        if (hintLabel != null) {
            hintLabel.setText(label);
        }
    }

    /**
     * Posts a style 5 top tip event through the event bus. With onlyFullScreen true, it is dropped
     * outside full-screen mode.
     */
    public final void showTopTip(String text, boolean onlyFullScreen) {
        if (onlyFullScreen && !ModeManager.isFullScreen(plugin.getPlayerContext())) {
            return;
        }
        AdHost tipInfo = new AdHost();
        tipInfo.bizType = "default_plugin";
        tipInfo.style = 5;
        tipInfo.text = text;
        Event event = new Event("kubus://player/request/request_toptip_show");
        event.data = MiscUtils.wrapObject("object", tipInfo);
        plugin.getPlayerContext().getEventBus().post(event);
    }

    /**
     * Tracks one exposure for each entry currently on screen. show and showWithAnimation call it
     * only when the bar was hidden, so each appearance reports once. watchSomeoneLayout and
     * mContext are used without null checks, so this needs inflation.
     */
    public final void reportExposure() {
        if (watchSomeoneLayout.getVisibility() == View.VISIBLE) {
            plugin.trackExposureWithVidSid("fullplayer.onlyta_entry", null);
        }
        if (beisuBtn != null && beisuBtn.isShown() && videoHolder != null) {
            HashMap<String, String> params = new HashMap<>();
            if (videoHolder.getCurrentSpeed() - 0.1 < 1e-06) {
                params.put("state", "1.0");
            } else {
                params.put("state", String.valueOf(videoHolder.getCurrentSpeed()));
            }
            plugin.trackExposureWithVidSid("fullplayer.speed_entry", params);
        }
        if (danmakuEntryView != null && danmakuEntryView.isShown()) {
            plugin.trackExposureWithVidSid("fullplayer.danmusend", null);
        }
        // The voice-input exposure carries tracking arguments filled in over the event bus. A null
        // or non-200 reply falls back to the empty map.
        if (danmakuEntryView != null && danmakuEntryView.getVoiceInputEntryView() != null && danmakuEntryView.getVoiceInputEntryView().isShown()) {
            FullPlayerControllerPlugin controller = plugin;
            HashMap utArgs = new HashMap<>();
            Event event = new Event(MellaRenManager.getEventName("DANMAKU_FILL_UT_ARGS"));
            event.data = utArgs;
            Response response = controller.mPlayerContext.getEventBus().request(event);
            controller.trackExposureWithVidSid("fullplayer.danmuspeechrec", response != null && response.code == 200 ? (HashMap) response.body : utArgs);
        }
        if (playControlButton != null && playControlButton.isShown()) {
            plugin.trackExposureWithVidSid("fullplayer.pause_entry", null);
        }
        if (playlistBtn != null && playlistBtn.isShown()) {
            plugin.trackExposureWithVidSid("fullplayer.playlist_entry", null);
        }
        if (seriesBtn != null && seriesBtn.isShown()) {
            plugin.trackExposureWithVidSid("fullplayer.episode_entry", null);
        }
        if (recommendBtn != null && recommendBtn.isShown()) {
            plugin.trackExposureWithVidSid("fullplayer.recommend", null);
        }
        if (emotionVoteEntry != null && ((EmojiVoteEntry) emotionVoteEntry).isShowing()) {
            EmojiVoteEntry emotionController = (EmojiVoteEntry) emotionVoteEntry;
            BasePlugin2 basePlugin = plugin;
            emotionController.tracker = basePlugin;
            if (basePlugin != null) {
                basePlugin.trackExposure(emotionController.buildTrackParams());
            }
        }
        // Special videos track the next button with the SDK video ids. Other videos use a custom
        // exposure whose suffix is the vid, or the show id when the vid is empty; an empty vid
        // with show id abc gives a suffix ending in video_abc.
        if (nextBtn != null && nextBtn.isShown() && videoHolder.getMediaInfo() != null) {
            if (SpecialPlayerUtils.isSpecialVideo(videoHolder.getCurrentVideoInfo())) {
                FullPlayerControllerPlugin controller = plugin;
                HashMap<String, String> params = new HashMap<>();
                SdkVideoInfo videoInfo = SpecialPlayerUtils.getSdkVideoInfo(controller.player.getCurrentVideoInfo());
                if (videoInfo != null) {
                    String videoId = videoInfo.getVideoId();
                    String encodeId = videoInfo.getEncodeId();
                    params.put("", videoId);
                    params.put("", encodeId);
                    controller.trackExposureWithVidSid("fullplayer.sp_nextone", params);
                }
            } else {
                String showId = videoHolder.getMediaInfo().getShowId();
                String videoId = videoHolder.getMediaInfo().getVid();
                String trackId = !TextUtils.isEmpty(videoId) ? videoId : showId;
                plugin.trackCustomExposure("fullplayer.nextvideo", MiscUtils.concat("20140670.function.nextvideo.video_", trackId),
                        "ShowContent", null);
            }
        }
        // Marker exposures report the number of points and fire only when the overlay is shown and
        // has at least one point. The interactive overlay also needs the interactive type on the
        // video URL info.
        if (hotPointView != null && hotPointView.isShown() && hotPointView.getPointSize() > 0) {
            HashMap<String, String> params = new HashMap<>();
            params.put("", String.valueOf(hotPointView.getPointSize()));
            plugin.trackExposureWithParams("fullplayer.focus", params);
        }
        if (definitionBtn != null && definitionBtn.isShown()) {
            plugin.trackExposureWithVidSid("fullplayer.qxd_entry", null);
        }
        String interactiveType = mContext.getResources().getString(R.string.player_interactive_type);
        PlayerContext playerContext = plugin.getPlayerContext();
        VideoUrlInfo urlInfo = app.player.helpers.PlayerUtils2.getVideoUrlInfo(playerContext);
        if (interactVideoPointView != null && interactVideoPointView.isShown() && InteractUtils.hasInteractiveType(urlInfo, interactiveType)
                && interactVideoPointView.getPointSize() > 0) {
            HashMap<String, String> params = new HashMap<>();
            params.put("", String.valueOf(interactVideoPointView.getPointSize()));
            plugin.trackExposureWithParams("fullplayer.hdjs_dadian", params);
        }
        if (mapBtn != null && mapBtn.getVisibility() == View.VISIBLE) {
            plugin.trackExposureSimple("fullplayer.dt", "", null);
        }
        if (shortVideoBtn != null && shortVideoBtn.getVisibility() == View.VISIBLE) {
            reportSmallScreenExposure();
        }
        // The reward exposure includes the switch state for the current sid, a timestamp, and the
        // vid, sid and user id serialized to JSON with fastjson. A null user id becomes an empty
        // string.
        if (rewardBtn != null && rewardBtn.getVisibility() == View.VISIBLE) {
            HashMap trackArgs = MiscUtils.mapWithString("callset_status",
                    TaskScheduler.isRewardOn(mContext, plugin.safeGetSid()) ? "" : "off");
            trackArgs.put("timestring", new SimpleDateFormat("").format(new Date()));
            HashMap<String, String> trackInfo = new HashMap<>();
            String vid = BasePlugin2.safeGetVid(videoHolder);
            if (vid != null) {
                trackInfo.put("", vid);
            }
            String sid = BasePlugin2.safeGetSid(videoHolder);
            if (sid != null) {
                trackInfo.put("", sid);
            }
            trackInfo.put("user_id", PlanetUtils.getUserId() != null ? PlanetUtils.getUserId() : "");
            trackArgs.put("track_info", JSON.toJSONString(trackInfo));
            plugin.trackCustomExposure("fullplayer.call_set", "", "page_playpage_fullplayer_callset", trackArgs);
        }
    }

    /**
     * Does nothing before inflation. The shown state is captured before super.hide, so the
     * slide-out and talkback announcement happen only if the bar was visible. Marker popups and
     * tips are cleared either way, the pending tips runnable from setInteractiveNextStyle is
     * removed, and a hide-guide-tips event is posted.
     */
    @Override
    public void hide() {
        if (!isInflated()) {
            return;
        }

        boolean isShowing = isShow();

        hideSubtitleTip();

        super.hide();

        if (hotPointView != null) {
            hotPointView.hidePoints();
        }
        if (scenarioPointView != null) {
            scenarioPointView.hidePoints();
        }
        if (interactVideoPointView != null) {
            interactVideoPointView.hidePoints();
        }
        if (clusterPointView != null) {
            clusterPointView.hidePopup();
        }
        if (fvvPointView != null) {
            fvvPointView.dismissTextTips();
        }
        if (isShowing) {
            PlayerUtils.slideOutToBottom(mInflatedView, null);
            PlayerUtils.announceTalkbackState(plugin.getPlayerContext(), false);
        }
        handler.removeCallbacks(showTipsRunnable);
        MiscUtils.postEvent("kubus://player/function/hide_iv_guide_tips", plugin.getPlayerContext().getEventBus());
    }

    /**
     * Unlike hide, the slide-out and talkback announcement depend on hasAnimation rather than on
     * the previous shown state. The subtitle tip is not dismissed, and neither the tips runnable
     * nor the guide-tips event is touched.
     */
    public void hideWithAnimation(boolean hasAnimation) {
        if (!isInflated()) {
            return;
        }
        super.hide();
        if (hotPointView != null) {
            hotPointView.hidePoints();
        }
        if (scenarioPointView != null) {
            scenarioPointView.hidePoints();
        }
        if (interactVideoPointView != null) {
            interactVideoPointView.hidePoints();
        }
        if (clusterPointView != null) {
            clusterPointView.hidePopup();
        }
        if (fvvPointView != null) {
            fvvPointView.dismissTextTips();
        }
        if (hasAnimation) {
            PlayerUtils.slideOutToBottom(mInflatedView, null);
            PlayerUtils.announceTalkbackState(plugin.getPlayerContext(), false);
        }
    }

    /**
     * Dispatches by view id or by comparing the view to stored fields; the first match wins. Every
     * path except play and pause, which returns at once, ends with plugin.continueShowControl,
     * including a view that matches no branch.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.plugin_fullscreen_play_control_btn) {
            reportPauseEntry("default");
            return;
        } else if (id == R.id.plugin_fullscreen_play_next_btn) {
            FullPlayerControllerPlugin controller = plugin;
            // Special players track the click with SDK ids and post an interactive play-next
            // notification. Other players request play-next with value true.
            if (SpecialPlayerUtils.isSpecialPlayer(controller.mPlayerContext)) {
                HashMap<String, String> params = new HashMap<>();
                params.put("", controller.getSpm("fullplayer.sp_nextone"));
                SdkVideoInfo videoInfo = SpecialPlayerUtils.getSdkVideoInfo(controller.player.getCurrentVideoInfo());
                if (videoInfo != null) {
                    String videoId = videoInfo.getVideoId();
                    String showId = videoInfo.getEncodeId();
                    params.put("", videoId);
                    params.put("", showId);
                    params.put("uid", MiscUtils.buildTrackId(params, "", videoId, "showid", showId) != null ? PlanetUtils.getUserId() : "");
                    controller.trackClick("sp_nextone", params);
                }
                MiscUtils.postEvent("kubus://player/notification/on_iv_play_next_clicked", controller.mPlayerContext.getEventBus());
            } else {
                Event event = new Event("kubus://player/request/play_next");
                event.data = MiscUtils.wrapObject("value", Boolean.TRUE);
                controller.mPlayerContext.getEventBus().post(event);
            }
        } else if (v == beisuBtn) {
            plugin.doAction(4);
            plugin.onClickBeisu();
        } else if (id == R.id.plugin_sound_btn) {
            plugin.doAction(8);
            FullPlayerControllerPlugin controller = plugin;
            if (ScreenConfig.isSpecialScreen(controller.mPlayerContext.getActivity())) {
                PlayerUtils.showFunctionUnavailableTip(controller.mPlayerContext);
            } else {
                MiscUtils.postEvent("kubus://function/notification/sound_effect_show", controller.mPlayerContext.getEventBus());
            }
            controller.mPlayerContext.getEventBus().post(new Event("kubus://player/request/hide_control"));
            controller.trackClickSimple(controller.getSpm("fullplayer", "audioeffect_entry"), "audioeffect_entry");
        } else if (id == R.id.definition_btn || id == R.id.definition_auto_real_btn) {
            plugin.doAction(3);
            plugin.onClickDefinition();
        } else if (id == R.id.language_btn) {
            plugin.doAction(6);
            FullPlayerControllerPlugin controller = plugin;
            if (ScreenConfig.isSpecialScreen(controller.mPlayerContext.getActivity())) {
                PlayerUtils.showFunctionUnavailableTip(controller.mPlayerContext);
            } else {
                MiscUtils.postEvent("kubus://function/notification/change_language_show",
                        controller.mPlayerContext.getEventBus());
            }
            controller.mPlayerContext.getEventBus().post(new Event("kubus://player/request/hide_control"));
            controller.trackClickSimple(controller.getSpm("fullplayer", "yy_entry"), "yy_entry");
        } else if (id == R.id.play_list_or_album_btn) {
            FullPlayerControllerPlugin controller = plugin;
            MiscUtils.postEvent("kubus://smallvideo/show_fullscreen_series_video_panel", controller.mPlayerContext.getEventBus());
            MiscUtils.postEvent("kubus://player/request/hide_control", controller.mPlayerContext.getEventBus());
            if (controller.player.getVideoInfo() != null) {
                HashMap<String, String> params = new HashMap<>();
                String showId = controller.player.getMediaInfo().getShowId();
                params.put("", controller.player.getMediaInfo().getVid());
                params.put("", showId);
                params.put("", controller.getSpm("fullplayer", "playlist_entry"));
                controller.trackClick("playlist_entry", params);
            }
        } else if (id == R.id.series_btn) {
            plugin.doAction(2);
            FullPlayerControllerPlugin controller = plugin;
            // Panel data is requested on the first series or recommendation click only, guarded by
            // the plugin's hasRequestedPanelData flag.
            if (!controller.hasRequestedPanelData) {
                controller.requestPanelData();
            }
            Event event = new Event("kubus://function/notification/series_show");
            event.data = 0;
            controller.mPlayerContext.getEventBus().post(event);
            MiscUtils.postEvent("kubus://player/request/hide_control", controller.mPlayerContext.getEventBus());
            if (controller.player.getVideoInfo() != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put("", controller.getSpm("fullplayer", "episode_entry"));
                IPlayerService services = controller.getPlayerContext().getServices("user_operation_manager");
                String groupType = "";
                // The play mode from the detail service maps to group_type: 1 or 2 gives showlist,
                // 3 playlist, 4 recommend, 5 clip and 6 free. Mode 7, any other value, or a
                // service that is not a DetailService (read as mode 0) gives an empty string.
                switch (services instanceof DetailService ? ((DetailService) services).getPlayMode() : 0) {
                    case 1:
                    case 2:
                        groupType = "showlist";
                        break;
                    case 3:
                        groupType = "playlist";
                        break;
                    case 4:
                        groupType = "recommend";
                        break;
                    case 5:
                        groupType = "clip";
                        break;
                    case 6:
                        groupType = "free";
                        break;
                    case 7:
                        groupType = "";
                        break;
                    default:
                        break;
                }
                params.put("group_type", groupType);
                params.put("playertype", controller.player.getVideoInfo().isLocalSource() ? "local" : "online");
                controller.trackClick("episode_entry", params);
            }
        } else if (id == R.id.recommend_list_btn) {
            plugin.doAction(7);
            FullPlayerControllerPlugin controller = plugin;
            if (!controller.hasRequestedPanelData) {
                controller.requestPanelData();
            }
            Event event = new Event("kubus://function/notification/recommend_list_view");
            event.data = 0;
            controller.mPlayerContext.getEventBus().post(event);
            MiscUtils.postEvent("kubus://player/request/hide_control", controller.mPlayerContext.getEventBus());
            if (controller.player.getVideoInfo() != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put("", controller.getSpm("fullplayer", "recommend"));
                controller.trackClick("recommend", params);
            }
        } else if (v == giftBtn) {
            // 礼物按钮点击不做处理
        } else if (id == R.id.plugin_go_small_fullscreen_btn) {
            plugin.goBack();
        } else if (v == danmakuActivityBtn) {
            BasePlugin2 basePlugin = plugin;
            basePlugin.getPlayerContext().getEventBus()
                    .post(new Event("kubus://function/notification/danmaku_activity_panel_show"));
            MiscUtils.postEvent("kubus://player/request/hide_control", basePlugin.getPlayerContext().getEventBus());
        } else if (v == verticalBtn) {
            ModeManager.changeScreenMode(plugin.getPlayerContext(), 2);
        } else if (id == R.id.watch_someone_layout) {//观影人数bottom
            plugin.doAction(5);
            FullPlayerControllerPlugin controller = plugin;
            controller.trackClickSimple(controller.getSpm("fullplayer", "onlyta_entry"), "onlyta_entry");
            MiscUtils.postEvent("kubus://detail/request/request_watch_someone_show",
                    controller.mPlayerContext.getEventBus());
            MiscUtils.postEvent("kubus://player/request/hide_control", controller.mPlayerContext.getEventBus());
        } else if (id == R.id.entry_danmaku_input || id == MellaRenManager.getDanmakuInputViewId()) {
            plugin.openDanmakuInput(0);
        } else if (id == R.id.danmaku_right_layout) {
            // In fast-send mode with content available, the current fast-send text is sent
            // directly; otherwise the danmaku input opens with argument 1.
            if (danmakuEntryView.isFastSendMode() && danmakuEntryView.hasFastSend) {//快速发送
                DanmakuManager manager = danmakuManager;
                if (manager != null) {
                    DanmakuManager danmaku = manager;
                    boolean sent;
                    // Sending needs a danmaku view and an interact manager. Without a login, the
                    // login page opens, the item is recorded as not sent, and nothing goes out.
                    if (danmaku.danmakuCoreApi.getDanmakuView() != null && danmaku.interactManager != null) {
                        boolean loggedIn;
                        if (!ServiceRegistry.get(LoginService2.class).isLogin()) {
                            ServiceRegistry.get(LoginNavigator.class).goLogin(danmaku.context);
                            loggedIn = false;
                        } else {
                            loggedIn = true;
                        }
                        ColdStartManager fastSend = danmaku.interactManager;
                        SeniorDanmakuStore store = fastSend.seniorStore;
                        List<FastSendVo> fastSendList = store.fastSendList;
                        // The index must fall within the list. The check below repeats this
                        // against the list it actually reads from.
                        boolean hasFastSendItem = fastSendList != null && fastSendList.size() > 0
                                && store.currentIndex >= 0 && store.currentIndex < store.fastSendList.size();
                        if (hasFastSendItem) {
                            SeniorDanmakuStore currentStore = fastSend.seniorStore;
                            List<FastSendVo> currentList = currentStore.fastSendList;
                            FastSendVo vo;
                            if (currentList != null && currentStore.currentIndex < currentList.size()) {
                                vo = currentStore.fastSendList.get(currentStore.currentIndex);
                            } else {
                                vo = null;
                            }
                            if (vo != null) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("markSource", vo.mMakrSource);
                                String text = vo.mText;
                                SendDanmakuModel model = new SendDanmakuModel();
                                model.mContent = text;
                                model.mBundle = bundle;
                                model.mSelectColorModel = new ColorModel();
                                model.mSelectColorModel.mColor = fastSend.context.getResources()
                                        .getColor(android.R.color.white);
                                model.mSpmD = "danmuquicksend";
                                if (loggedIn) {
                                    DanmakuSender sender = fastSend.danmakuSender;
                                    // A send count of 0 marks the first send of this item, which
                                    // is prepared before reporting. A blocked sender skips
                                    // preparing, reporting and sending, but the item is still
                                    // recorded below.
                                    boolean firstSend = vo.mSendCount == 0;
                                    if (!sender.isBlocked()) {
                                        if (firstSend) {
                                            sender.prepareSend(model, true, 4);
                                        }
                                        sender.reportSend(model);
                                        sender.sendText(model.mContent, true, false);
                                    }
                                }
                                if (loggedIn) {
                                    SeniorDanmakuStore sendStore = fastSend.seniorStore;
                                    DanmakuSession danmakuContext = fastSend.session;
                                    sendStore.addSentDanmaku(model, danmakuContext, true);
                                    String content = model.mContent;
                                    int selectColorValue = model.getSelectColorValue();
                                    boolean selectVipColor = model.isSelectVipColor();
                                    Bundle modelBundle = model.mBundle;
                                    int markSource = modelBundle != null ? modelBundle.getInt("markSource", 0) : 0;
                                    // Sticker statistics: each sticker span's text is appended to
                                    // stickersDes, and 1 or 0 is appended to a bracketed list. Two
                                    // spans where only the first has a sticker give [1,0]. A parse
                                    // failure is logged and leaves the sticker fields out of the
                                    // report.
                                    StringBuilder stickersDes = new StringBuilder();
                                    StringBuilder stickersType = new StringBuilder("[");
                                    boolean hasStickers = false;
                                    try {
                                        DanmakuTextParser parser = new DanmakuTextParser(danmakuContext.sessionHandler);
                                        if (parser != null) {
                                            List<BaseDanmaku.StickerSpan> spans = parser.parse(model.mContent).spans;
                                            if (spans != null) {
                                                int size = spans.size();
                                                hasStickers = size > 0;
                                                for (int i = 0; i < size; i++) {
                                                    BaseDanmaku.StickerSpan span = spans.get(i);
                                                    stickersDes.append(model.mContent, span.start(), span.end());
                                                    stickersType.append(span.sticker != null ? "1" : "0");
                                                    if (i != size - 1) {
                                                        stickersType.append(",");
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        MiscUtils.logException("statisticsOnSendDanmaku() - caught exception:",
                                                e, "DanmakuCommonDataModel");
                                        hasStickers = false;
                                    }
                                    StringBuilder stickersTypeEnd = stickersType.append("]");
                                    UtTracker.UtParams utArgs = UtParamsBuilder.build(null, danmakuContext, "danmusend",
                                            false, null);
                                    utArgs.args.put("markSource", String.valueOf(markSource));
                                    utArgs.args.put("text", content);
                                    utArgs.args.put("danmu_type", "4");
                                    // VIP colors are reported by their value under colorid; other
                                    // colors are converted to RGB and reported under color.
                                    String colorKey = selectVipColor ? "colorid" : "color";
                                    String colorValue = String.valueOf(selectVipColor ? selectColorValue
                                            : DanmakuDrawUtils.toRgbColor(selectColorValue));
                                    utArgs.args.put(colorKey, colorValue);
                                    utArgs.args.put("stream", danmakuContext.bizPage);
                                    utArgs.args.put("from", danmakuContext.from);
                                    if (hasStickers) {
                                        utArgs.args.put("stickers_des", stickersDes.toString());
                                        utArgs.args.put("stickerstype", stickersTypeEnd.toString());
                                    }
                                    Map<String, String> utParams = utArgs.args;
                                    ServiceRegistry.get(UtTracker.class)
                                            .utControlClick(ListUtils.getPageName(danmakuContext), "danmusend", utParams);
                                    SeniorDanmakuStore countStore = fastSend.seniorStore;
                                    // The first fast-send item with the same text gets its count
                                    // raised, so the next send of that item skips preparation.
                                    for (FastSendVo item : countStore.fastSendList) {
                                        if (item.mText.equals(text)) {
                                            item.mSendCount++;
                                            break;
                                        }
                                    }
                                    // The index then advances with wrap-around. With 3 items,
                                    // index 0 goes to 1, and index 2 goes back to 0.
                                    if (countStore.currentIndex < countStore.fastSendList.size() - 1) {
                                        countStore.currentIndex++;
                                    } else {
                                        countStore.currentIndex = 0;
                                    }
                                    sent = true;
                                } else {
                                    fastSend.seniorStore.addSentDanmaku(model, fastSend.session, false);
                                    sent = false;
                                }
                            } else {
                                sent = false;
                            }
                        } else {
                            sent = false;
                        }
                    } else {
                        sent = false;
                    }
                    // After a successful send, the hot-word view shows the next item's text from
                    // the content source, which now reads the advanced index.
                    if (sent) {
                        DanmakuEntryView entryView = danmakuEntryView;
                        DanmakuEntryView.ContentSource source = entryView.contentSource;
                        if (source != null) {
                            TextView fastSendText = entryView.hotWordView;
                            if (fastSendText != null) {
                                fastSendText.setText(source.getContent());
                            }
                        }
                    }
                    MiscUtils.postEvent("kubus://player/request/hide_control", plugin.mPlayerContext.getEventBus());
                }
            } else {
                plugin.openDanmakuInput(1);
            }
        } else if (id == R.id.entry_danmaku_vi) {
            FullPlayerControllerPlugin controller = plugin;
            Logger2.logVerbose("PlayerController", "onDanmakuVoiceInputEntryClicked()");
            Event startEvent = new Event(MellaRenManager.getEventName("START_DANMAKU_VOICE_INPUT"));
            controller.mPlayerContext.getEventBus().post(startEvent);
            HashMap utArgs = new HashMap<>();
            Event fillEvent = new Event(MellaRenManager.getEventName("DANMAKU_FILL_UT_ARGS"));
            fillEvent.data = utArgs;
            Response response = controller.mPlayerContext.getEventBus().request(fillEvent);
            HashMap trackArgs = response != null && response.code == 200 ? (HashMap) response.body : utArgs;
            controller.trackClickWithIds(controller.getSpm("fullplayer.danmuspeechrec"), "danmuspeechrec", trackArgs);
        } else if (id == R.id.entry_danmaku_setting) {
            // In simplest mode, a 5-second tips popup replaces the settings panel when the tips
            // plugin is loaded, and a toast is shown otherwise. Outside simplest mode, the control
            // bar is hidden, the settings panel is shown, and the click is tracked with the
            // current vid.
            if (BackInterceptManager.isSimplestEnabled() && mContext != null && BackInterceptManager.isSimplestMode(mContext)) {
                if (MellaRenManager.isPluginLoaded(plugin.getPlayerContext(), "tips_plugin")) {
                    MellaRenManager.showTipsPopup(plugin.getPlayerContext(),
                            "", "", null,
                            handler, 5000L, "74",
                            new DanmakuSettingClickListener(this),
                            new DanmakuSettingShowListener(this));
                } else {
                    ToastHelper.showToast(mContext, "");
                }
            } else {
                MiscUtils.postEvent("kubus://player/request/hide_control", plugin.mPlayerContext.getEventBus());
                MiscUtils.postEvent("kubus://function/notification/danmaku_setting_panel_show", plugin.getPlayerContext().getEventBus());
                DanmakuSettingUtils.trackDanmakuSettingClick(plugin, videoHolder.getMediaInfo().getVid());
            }
        } else if (id == R.id.normal_activity_btn) {
            FullPlayerControllerPlugin controller = plugin;
            Event event = new Event("kubus://player/notification/on_player_activity_icon_click");
            HashMap<String, String> params = new HashMap<>();
            params.put("url", controller.activityJumpUrl);
            params.put("key", controller.activityKey);
            event.data = params;
            controller.getPlayerContext().getEventBus().post(event);
            controller.getPlayerContext().getEventBus().post(new Event("kubus://player/request/hide_control"));
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("PlayerController",
                        MiscUtils.newBuilder("onNormalActivityClick mActivityJumpUrl : ").append(controller.activityJumpUrl)
                        .append(" mActivityKey : ").append(controller.activityKey).toString());
            }
        } else if (v == danmuBtn) {
            danmuClicked = true;
            FullPlayerControllerPlugin controller = plugin;
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(LogTags.TAG, "onClickDanmu");
            }
            boolean switchOpen = BackInterceptManager.isDanmakuSwitchOpen(controller.mPlayerContext);
            boolean simplestMode = BackInterceptManager.isSimplestMode(controller.context);
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("PlayerController",
                        MiscUtils.concatBool("onClickDanmu() - isDanmuswitchOpen:", switchOpen, " isSimplestMode:", simplestMode));
            }
            // With the switch open and simplest mode both supported and active, or not supported
            // at all, switchDanmaku gets (true, false, false) and a close is tracked. When
            // simplest mode is supported but inactive, it gets (true, true, true) and a
            // simplest-mode track. With the switch closed, it gets (true, true, false) and an open
            // track. The position is passed in whole seconds, so 95500 ms becomes 95.
            if (switchOpen) {
                if (BackInterceptManager.isSimplestEnabled()) {
                    if (simplestMode) {
                        controller.switchDanmaku(true, false, false, controller.player.getCurrentPosition() / 1000, null);
                        controller.trackDanmakuClose();
                    } else {
                        controller.switchDanmaku(true, true, true, controller.player.getCurrentPosition() / 1000, null);
                        controller.trackDanmakuSimplestMode();
                    }
                } else {
                    controller.switchDanmaku(true, false, false, controller.player.getCurrentPosition() / 1000, null);
                    controller.trackDanmakuClose();
                }
            } else {
                controller.switchDanmaku(true, true, false, controller.player.getCurrentPosition() / 1000, null);
                controller.trackDanmakuOpen();
            }
        } else if (v == mapBtn) {
            // Posts the map-clicked notification. Tracking happens only for special players that
            // have SDK video info.
            FullPlayerControllerPlugin controller = plugin;
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("PlayerController", "doClickIvMap()");
            }
            PlayerContext playerContext = controller.mPlayerContext;
            if (playerContext != null) {
                playerContext.getEventBus()
                        .post(new Event("kubus://player/notification/on_iv_map_btn_clicked"));
                HashMap<String, String> params = new HashMap<>();
                params.put("", controller.getSpm("fullplayer.dt"));
                controller.player.getMediaInfo().getVid();
                controller.player.getMediaInfo().getShowId();
                if (SpecialPlayerUtils.isSpecialPlayer(controller.mPlayerContext)) {
                    SdkVideoInfo videoInfo = SpecialPlayerUtils.getSdkVideoInfo(controller.player.getCurrentVideoInfo());
                    if (videoInfo != null) {
                        String videoId = videoInfo.getVideoId();
                        String showId = videoInfo.getEncodeId();
                        params.put("", videoId);
                        params.put("", showId);
                        params.put("uid",
                                MiscUtils.buildTrackId(params, "", videoId, "showid", showId) != null
                                ? PlanetUtils.getUserId() : "");
                        controller.trackClick("", params);
                    }
                }
            }
        } else if (v == shortVideoBtn) {
            //关闭竖屏整屏
            plugin.goBack();
            onSmallScreenExit();
        } else if (v == rewardBtn) {
            // Flips the reward switch stored for the current sid (1 on, 0 off) and updates the
            // labels, showing a top tip only in full screen. It then notifies the plugin with the
            // new state and tracks the click, with callset_status off when switched off.
            FullPlayerControllerPlugin controller = plugin;
            boolean isOpen = TaskScheduler.isRewardOn(controller.context, controller.safeGetSid());
            int rewardState;
            String callsetStatus;
            if (isOpen) {
                rewardState = 0;
                TaskScheduler.setRewardSwitch(controller.context, controller.safeGetSid(), 0);
                callsetStatus = "off";
            } else {
                rewardState = 1;
                TaskScheduler.setRewardSwitch(controller.context, controller.safeGetSid(), 1);
                callsetStatus = "";
            }
            FullScreenPlayControlView controlView = controller.view;
            boolean nowOpen = !isOpen;
            Resources resources = controlView.mContext.getResources();
            if (controlView.rewardBtn != null) {
                TextView body = controlView.rewardBtnBody;
                if (body != null && controlView.rewardBtnFoot != null && resources != null) {
                    body.setText(nowOpen ? R.string.player_reward_open : R.string.player_reward_close);
                    controlView.rewardBtnFoot.setText(nowOpen ? resources.getString(R.string.player_reward_open_switch) : "");
                    controlView.showTopTip(nowOpen ? "\u5df2\u5f00\u542f\u793c\u7269\u8d60\u9001\u7279\u6548"
                            : "", true);
                }
            }
            controller.notifyRewardSwitch(rewardState);
            HashMap<String, String> params = new HashMap<>();
            HashMap trackInfo = MiscUtils.mapWithString("callset_status", callsetStatus);
            trackInfo.put("timestring", new SimpleDateFormat("").format(new Date()));
            String vid = BasePlugin2.safeGetVid(controller.player);
            if (vid != null) {
                trackInfo.put("", vid);
            }
            String sid = BasePlugin2.safeGetSid(controller.player);
            if (sid != null) {
                trackInfo.put("", sid);
            }
            trackInfo.put("user_id", PlanetUtils.getUserId() != null ? PlanetUtils.getUserId() : "");
            params.put("track_info", JSON.toJSONString(trackInfo));
            controller.trackClickWithIds(controller.getSpm("fullplayer.call_set"), "page_playpage_fullplayer_callset", params);
        }
        plugin.continueShowControl();
    }

    /**
     * Filled in onInflate with the main controls, the danmaku and reward button bodies, and their
     * feet; this class only adds to them.
     */
    public final List<ControlItem> mainViews = new ArrayList<>();
    public final List<ControlItem> danmakuViews = new ArrayList<>();
    public final List<ControlItem> rightViews = new ArrayList<>();

    /**
     * Fires on every layout pass of the seek bar's view tree, but posts a rebuild only for a
     * non-zero width that differs from lastSeekBarWidth, and never with accessibility on.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (seekBar.getWidth() != 0 && seekBar.getWidth() != lastSeekBarWidth) {

                if (!DeviceUtils.isAccessibilityOn()) {
                    handler.sendEmptyMessage(MSG_WHAT_SEEK_BAR);
                }
            }
        }
    };

    /**
     * Sends the window positions of the next and map buttons as two-element [x, y] arrays, so
     * guide tips can be placed next to them. setInteractiveNextStyle posts it and hide removes it.
     */
    public final Runnable showTipsRunnable = new Runnable() {
        @Override
        public void run() {
            HashMap<String, int[]> paramsMap = new HashMap<>();
            int[] nextPosition = new int[2];
            nextBtn.getLocationInWindow(nextPosition);
            int[] mapPosition = new int[2];
            mapBtn.getLocationInWindow(mapPosition);
            paramsMap.put("play_next_btn_position", nextPosition);
            paramsMap.put("iv_map_position", mapPosition);
            Event event = new Event("kubus://player/function/update_tips_position");
            event.data = paramsMap;
            plugin.getPlayerContext().getEventBus().post(event);
        }
    };

    /**
     * Null when the bottom layout is missing or is not a ViewGroup.
     */
    public ViewGroup getBottomLayout() {
        if (bottomLayout instanceof ViewGroup) {
            return (ViewGroup) bottomLayout;
        }

        return null;
    }

    /***
     * @param offset
     * @return 是否已更新布局
     */
    public final boolean applyBottomOffset(float offset) {

        // Returns false before inflation without storing the offset. The root height becomes the
        // mask height converted by ViewUtils.toFloatPx plus the offset, so 120 plus 30 gives 150.
        // The bottom container's bottom margin becomes the offset truncated to an int. An offset
        // of 0 restores the plain mask height and a zero margin.
        if (!isInflated() || mInflatedView == null) {
            return false;
        }

        ViewGroup.LayoutParams lp = mInflatedView.getLayoutParams();

        if (offset != 0) {
            int maskHeight = getContext().getResources().getDimensionPixelSize(R.dimen.plugin_fullscreen_top_bottom_mask_scene_height);
            lp.height = (int) (ViewUtils.toFloatPx(maskHeight) + offset);
        } else {
            int maskHeight = getContext().getResources().getDimensionPixelSize(R.dimen.plugin_fullscreen_top_bottom_mask_scene_height);
            lp.height = (int) ViewUtils.toFloatPx(maskHeight);
        }

        // The container lookup is not null-checked, so the layout must include this id.
        View container = mInflatedView.findViewById(R.id.plugin_full_screen_bottom_container);

        lp = container.getLayoutParams();

        if (lp instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) lp).bottomMargin = (int) offset;
        }

        // Cleared after every successful application, so onInflate does not apply the same offset
        // twice.
        pendingBottomOffset = 0;

        return true;
    }

}
