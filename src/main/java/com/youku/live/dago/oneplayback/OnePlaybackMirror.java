package com.youku.live.dago.oneplayback;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import base.app.common.util.TextChecks;
import base.helper.text.format.StringBuilders;
import app.live.ui.ScreenUtils;
import base.media.live.playback.mirror.GameModeEnterTask;
import base.media.live.playback.mirror.GameModeExitTask;
import c.q0.j2.e.player.PlayerGestureListener;
import c.q0.j2.e.player.RecordInfoCallback;
import base.media.live.playback.mirror.player.MediaInfoListener;
import base.media.live.playback.mirror.player.PlayErrorListener;
import player.PlayInfoListener;
import base.media.live.playback.mirror.player.PlayStateListener;
import base.media.live.playback.mirror.player.PlaybackCallback;
import base.media.live.playback.mirror.player.PlayerHolder;
import base.media.live.playback.mirror.player.util.PlaybackUtils;
import base.media.live.playback.mirror.player.util.listener.PlaybackEventListener;
import app.player.PlayerManager;
import lib.player.ups.model.PlaybackConfig;
import base.media.live.playback.mirror.state.PlaybackState2;
import app.player.plugin.impl.BaseWidget;
import app.media.live.widget.plugin.ChannelDataListener;
import base.media.live.widgets.engine.ChannelRouter;
import base.media.live.widgets.engine.WidgetEngine;
import base.media.live.widgets.engine.listener.ConfigListener;
import base.media.live.widgets.engine.listener.DataListener;
import base.media.live.widgets.engine.listener.LifecycleListener;
import base.media.live.widgets.engine.listener.OrientationListener;
import base.media.live.widgets.engine.listener.VisibilityListener;
import app.core.debug.api.config.DebugConfig;
import com.youku.android.liveservice.bean.LivePlayControl;
import com.youku.android.liveservice.bean.PlayerWidget;
import com.youku.kubus.Event;
import com.youku.live.dago.oneplayback.widget.PlayBackCover;
import com.youku.live.dago.oneplayback.widget.PromptLayout;
import com.youku.live.dago.oneplayback.widget.endPage.EndPageView;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IConfigBase;
import com.youku.live.dsl.config.IRemoteConfig;
import com.youku.live.dsl.log.PerfLogUtils;
import com.youku.live.dsl.network.IRequest;
import com.youku.live.dsl.network.IRequestFactory;
import com.youku.live.dsl.utils.APadUtil;
import com.youku.live.dsl.utils.OrientationManange;
import com.youku.live.dsl.widgets.IDagoLivePlaybackInjectorInterface;
import com.youku.live.livesdk.widgets.plugin.DagoChannelPlugin;
import com.youku.live.widgets.ActivityLifecycleState;
import com.youku.live.widgets.dom.CSSLayout;
import com.youku.live.widgets.protocol.Orientation;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import app.adapter.fold.util.DeviceUtils;
import app.adapter.fold.util.DisplayUtils;
import com.taobao.phenix.compat.effects.BlurBitmapProcessor;
import app.live.core.common.helper.DebugFlags;
import app.live.core.common.helper.DebugTracker;
import live.room.resource.LiveResourceUtils;
import c.q0.j2.e.player.PlayControlCallback;
import app.main.live.room.player.util.LiveUtils;
import app.live.core.player.playback.cover.CoverAnimatorListener;
import app.live.core.player.playback.cover.CoverRunnable;
import player.live.control.LivePlayerUtils;
import playertrack.OnePlayerTrack;
import app.live.core.player.playback.model.LayoutConfig;
import app.live.core.player.playback.model.ThumbnailProcessor;
import app.live.core.player.playback.util.DensityUtils;
import app.media.live.widget.plugin.ChannelMessenger;
import core.helper.text.builder.StringHelper;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.youku.android.liveservice.bean.MixStreamInfo;
import com.youku.live.dago.oneplayback.bean.LiveStateChangeBean;
import com.youku.live.dsl.log.ILog;
import com.youku.live.livesdk.model.mtop.data.LiveFullInfoData;
import com.youku.live.livesdk.model.mtop.data.PlayerbackViewModel;
import com.youku.live.livesdk.model.mtop.data.livefullinfo.ExtDTO;
import com.youku.live.livesdk.multilook.MultiLookData;
import com.youku.live.widgets.arch.Logger;
import com.youku.live.widgets.model.template.WidgetAttributesModel;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.Fade;
import android.transition.TransitionSet;
import androidx.core.view.ViewCompat;
import ad.util.AdUtil;
import app.config.remote.core.ConfigCenter;
import app.live.activity.HostActivityContext;
import core.app.live.room.playback.CoverTransitionListener;
import c.q0.j2.e.player.ImagePreDrawListener;
import c.q0.j2.e.player.MirrorPreDrawListener;
import core.app.live.room.playback.PlayerTransitionListener;
import live.playback.control.LivePlaybackPlugin;
import core.app.live.room.playback.player.plugin.sdk.SdkListener;
import core.app.live.room.playback.player.plugin.sdk.SdkManager;
import dago.player.controls.VerticalControlPlugin;
import player.subscriber.LiveRequestSubscriber;
import player.live.state.TimeShiftState;
import core.app.live.room.playback.state.TimeShiftController;
import app.media.live.widget.ScreenState;
import app.player.plugin.impl.ParamStore;
import app.player.plugin.widget.api.ChannelComponent;
import app.player.plugin.widget.api.WidgetOptions;
import c.live.sdk.core.thread.ThreadTaskWrapper;
import app.tinywindow.AppConfigManager;
import core.app.transition.shared.SharedElementStore;
import core.app.transition.shared.SharedTransition;
import app.common.helpers.MiscUtils;
import com.hihonor.youku.video.R;
import com.youku.android.liveservice.bean.BizSwitch;
import com.youku.kubus.Response;
import java.util.concurrent.ConcurrentHashMap;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import app.main.service.api.task.TaskScheduler;
import app.common.transition.cover.CoverCache;
import app.main.live.common.cache.PlayTraceManager;
import app.main.live.dago.player.model.StateExtra;
import app.live.player.LivePlayerContext;
import app.main.live.dago.player.runtime.plugins.OptionUtils;
import app.player.live.room.playback.ui.plugins.danmu.DanmuPlugin;
import com.youku.oneplayer.plugin.AbsPlugin;
import app.live.plugin.control.LivePlayControlPlugin;
import app.main.live.widgets.api.ResultCallback;
import app.main.live.widgets.api.WidgetContext;
import com.youku.live.widgets.model.template.WidgetModel;
import app.player.plugin.impl.WidgetConfig;
import app.live.preload.LivePrefetchConfig;
import app.live.preload.scene.PreloadHelper;
import app.main.media.room.stream.prefetch.config.preload.PreloadTask;
import app.main.oneplayer.plugin.PlayerPlugin;
import com.taobao.weex.bridge.JSCallback;
import com.youku.live.dago.oneplayback.common.PageSource;
import com.youku.live.dago.oneplayback.player.plugins.track.BusinessTrack;
import com.youku.live.livesdk.widgets.container.pager.model.NewPlayInfoModel;
import com.youku.live.widgets.model.template.TemplateModel;
import com.youku.playerservice.axp.axpinterface.PlayDefinition;
import com.youku.usercenter.passport.api.Passport;
import app.logging.core.Logger2;
import core.media.live.player.engine.holder.control.audio.AudioFocusManager;
import core.media.live.player.engine.holder.ext.PlaybackExtension;
import app.player.core2.RemoteLogAdapter;
import core.media.live.player.engine.state.RemoteLoggerState;
import live.multilook.CachePathProvider;
import core.media.live.task.manager.TaskManager;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.live.dago.oneplayback.widget.DagoLivePlaybackFrameLayout;
import com.youku.live.dago.oneplayback.widget.TouchableCSSLayout;
import com.youku.live.dsl.alarm.ILiveAlarm;
import com.youku.live.dsl.config.TinyWindowOptConfig;
import com.youku.media.arch.instruments.utils.RemoteLogger;
import java.io.PrintWriter;
import java.io.StringWriter;
import android.content.Intent;
import android.widget.RelativeLayout;
import core.app.live.playback.base.model.TimeFormatter;
import player.LiveRequestCallback;
import player.subscriber.NotifySubscriber;
import core.app.live.playback.base.util.ToastHelper;
import app.media.live.widget.plugin.PluginHost;
import app.player.playinfo.SegmentInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;
import app.live.room.config.switches.FeatureSwitches;
import com.youku.android.liveservice.bean.Stream;
import com.youku.live.livesdk.model.mtop.data.livefullinfo.LiveBundleLayout;
import com.youku.tinywindow.TinyWindowConfig;
import c.q0.j2.e.player.MirrorFlagTask;
import c.q0.j2.e.player.MirrorRefreshTask;
import app.platform.live.activity.vertical.VerticalModeState;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.live.dsl.json.IDeserialize;
import java.util.Iterator;
import com.youku.live.dsl.usertrack.IUserTracker;
import android.view.KeyEvent;
import app.core.debug.tools.env.DebugEnv;
import app.core.live.dago.playback.PlayExtraInfo;
import app.core.live.dago.playback.utils.MapUtils;
import app.cyvirix.view.MultiViewManager;
import app.live.activity.PlayOptTools;
import app.core.live.perf.switches.FastPlaySwitch;
import app.player2.OPVideoInfoSink;
import app.core.prefetch.nav.preload.live.manager.cache.TsCacheManager;
import app.core.prefetch.nav.preload.live.manager.material.PreloadMaterial;
import app.core.prefetch.nav.preload.live.manager.material.PreloadMaterialManager;
import app.core.prefetch.nav.preload.live.manager.slice.SliceList;
import app.core.prefetch.nav.preload.live.model.ts.TsPreloadInfo;
import java.net.URLDecoder;
import java.util.Set;
import android.os.Bundle;
import android.os.Message;
import android.widget.LinearLayout;
import java.lang.ref.WeakReference;

/**
 * This widget lays out the playback player and its cover, reacts to live status and channel data,
 * and publishes view and payment state through the renderer.
 * Widget that hosts the live playback player in a full-screen CSS layout and forwards activity
 * lifecycle, room switches and scene changes to the player's event bus.
 * Widget that turns live-room data changes into player bus events and renderer values, and keeps
 * the room's playback, orientation and layout state in sync with the player.
 * Playback widget that turns channel messages and player event-bus events into player actions and
 * renderer data. Channel messages are always acted on later, on the main thread.
 * Playback widget that builds the live play request for the player and mirrors preload and
 * tracking data into the player holder and the business track.
 */
public class OnePlaybackMirror extends BaseWidget implements ChannelDataListener, DagoChannelPlugin.ChannelCallback, DagoChannelPlugin.OnMessageListener, DataListener, ConfigListener, OrientationListener, LifecycleListener, VisibilityListener, IDagoLivePlaybackInjectorInterface, ChannelRouter {
  /**
   * Runnable that carries an extras map assigned just before it is posted; rotateTask is a single
   * shared instance, so assigning new extras changes what a still-pending run will publish.
   */
  public abstract class MirrorTask implements Runnable {
    public Map<String, Object> extras;

    public MirrorTask() {}
  }
  
  /**
   * Launch timestamps read from the widget options in initLaunchTiming; only playClickTime,
   * endTime and activityCreateTime are filled there, and the object is dropped as soon as they are
   * copied into the extra params.
   */
  public class LaunchTiming {
    public long startTime;
    public long endTime;
    public long costTime;
    public long playClickTime;
    public long activityCreateTime;

    public LaunchTiming() {}
  }
  
  public static PlayerManager playerManager;
  
  /** 当前播放的 playState，切换场景时重置 */
  public OPVideoInfo.PlayState playState;
  
  /**
   * Width-to-height ratio of the game-mode stream, taken from the cmcu_ratio stream parameter and
   * 1.0 when that is missing or not a number; updatePlayerLayout also uses it for landscape video
   * when fixedAspect is set.
   */
  public float aspectRatio;
  
  /**
   * Created lazily on the first touch in touchListener, bound to the player and playerLayout that
   * exist at that moment, and then reused for the widget's lifetime.
   */
  public GestureDetector gestureDetector;
  
  /**
   * The Activity.
   */
  public Activity activity;
  
  /**
   * The Context.
   */
  public Context context;
  
  /**
   * Optional outside listener; errors and the 2016/2017 media infos are forwarded to it only when
   * it is non-null.
   */
  public PlaybackEventListener playbackListener;
  
  /**
   * Last list handed to bindPluginData; it is replaced only by non-null data, so a null call keeps
   * the previous list.
   */
  public List<Map<String, Object>> dataList;
  
  /**
   * The Player holder.
   */
  public PlayerHolder playerHolder;

  /** The host this widget is bound to, seen as its widget context and engine (set in onBind). */
  public WidgetContext widgetContext;
  public WidgetEngine widgetEngine;
  /**
   * widgetModel, widgetConfig and widgetOptions are stored by initWithData; widgetOptions is taken
   * from widgetConfig.options and is where exitPlayerEnable, freeLayout and playRecord are read
   * from.
   */
  public WidgetModel widgetModel;
  public WidgetConfig widgetConfig;
  public WidgetOptions widgetOptions;

  /**
   * Each field stays null when the host does not implement that interface. The play-info callback
   * uses widgetEngine without a check, so a host used with a player that reports play info has to
   * be a WidgetEngine.
   */
  @Override
  public void onBind(PluginHost host) {
    super.onBind(host);
    widgetContext = host instanceof WidgetContext ? (WidgetContext) host : null;
    widgetEngine = host instanceof WidgetEngine ? (WidgetEngine) host : null;
  }
  
  /**
   * The Cached flag.
   */
  public Boolean cachedFlag;
  
  /**
   * Text log of screen orientation: startPlaying appends the current code ("1#" portrait, "2#"
   * landscape) and each configuration change appends "<ms since last>#<now>;" and the new code.
   * E.g. playing in portrait and rotating 4000 ms later gives "1#4000#<now>;2#".
   */
  public StringBuilder logBuilder;
  
  public Long recordStartTime;
  
  public Long recordEndTime;
  
  public String recordUrl;
  
  public Long recordDuration;
  
  public boolean recordLoaded;
  
  /**
   * The Root layout.
   */
  public CSSLayout rootLayout;
  
  /**
   * Cached by createLayoutParams, so every call returns this same full-size, zero-margin instance.
   */
  public CSSLayout.LayoutParams layoutParams;
  
  /**
   * Overlay tagged topViewRoot that sits on the renderer's root view; initWithData adds it again
   * when the root no longer holds it, and PiP entry passes it as the tiny window's parent.
   */
  public ViewGroup containerView;
  
  public OnePlayerTrack playerTracker;
  
  /** 播放容器 */
  public FrameLayout playerLayout;
  
  /**
   * Empty frame stacked above playerLayout inside playerContainer; showPrompt inserts the prompt
   * layout right after it, and resizeLayouts keeps it the same size as the player.
   */
  public ViewGroup anchorView;
  
  /**
   * Cover image shown over the player until the first frame or free-flow notice; setCoverVisible
   * shows it again or hides it with a fade or at once.
   */
  public PlayBackCover coverView;
  
  public ViewGroup promptContainer;
  
  // 提示封装页面.
  public PromptLayout promptLayout;
  
  /**
   * 结束页
   */
  public EndPageView endPageView;
  
  public MirrorHandler mirrorHandler;
  
  public String sessionId;
  
  public LaunchTiming launchTiming;
  
  public DagoChannelPlugin channelPlugin;
  
  /**
   * Last width and height given to resizeLayouts (-1, i.e. MATCH_PARENT, in the fill modes);
   * postRefreshControl sends them to the player as playerWidth and playerHeight.
   */
  public int viewWidth;
  
  public int viewHeight;
  
  public boolean attached;
  
  /**
   * Set first in destroy(); updateCoverLayout, updatePlayerLayout and relayout return at once
   * while it is true.
   */
  public boolean destroyed = false;
  
  /**
   * Read in the stage-1 play-info path, where either this flag or a landscape video orientation
   * makes the sticky land_video event true.
   */
  public AtomicBoolean landscapeMode = new AtomicBoolean(false);
  
  public long lastReportTime = 0L;
  
  public int currentUIMode = 1;
  
  /**
   * Per-room state, replaced by a fresh instance in initWithData; volatile so the worker thread
   * that runs startPlaying sees the replacement.
   */
  public volatile PlaybackState2 state = new PlaybackState2();
  
  public PlaybackConfig playbackConfig = new PlaybackConfig();
  
  /**
   * Only its length is checked in initViews, which throws when it is zero; with two slots that
   * check always passes.
   */
  public ViewGroup[] containers = new ViewGroup[2];
  
  /**
   * Main-looper handler for view work; destroy() removes all of its callbacks, which also cancels
   * delayed channel-message tasks, the rotate publish and the delayed cover hide.
   */
  public Handler mainHandler = new Handler(Looper.getMainLooper());
  
  /**
   * Worker thread for the async start/stop path; initPlayback starts it, startWorkerThread
   * replaces it once it is not alive, and initWithData quits it and starts a fresh one for each
   * room.
   */
  public HandlerThread workerThread = new HandlerThread("DagoLive-Thread");
  
  public boolean paused = false;
  
  /**
   * Created lazily by getExtraParams as a ConcurrentHashMap; it collects timestamps and spm-url,
   * which startPlaying copies as string params into every play request.
   */
  public Map<String, String> extraParams = null;
  
  /**
   * The Platform.
   */
  public String platform = "youku";
  
  /**
   * The Lifecycle state.
   */
  public ActivityLifecycleState lifecycleState = ActivityLifecycleState.UNKNOWN;
  
  public boolean isBackground = false;
  
  public boolean isReleased = false;
  
  /**
   * Kept empty here; no code in this class assigns another value.
   */
  public String sourceFrom = "";
  
  /**
   * Runs on the player's callback thread: it records the state and a timestamp, then posts all
   * view work to the main thread. STATE_PRE_AD and STATE_PLAYING hide the cover and report the
   * first-frame time; PLAYING also marks the widget as playing and caches a "play" event, PAUSED
   * caches "pause", and other states change nothing on screen.
   */
  public PlayStateListener playStateListener = new PlayStateListener() {
      @Override
      public void onStateChanged(OPVideoInfo.PlayState state) {
        OnePlaybackMirror.this.playState = state;
        long currentTimeMillis;
        // The timestamp is taken here on the callback thread, so reportFirstFrame receives the
        // moment the state arrived rather than when the main thread ran the task; states that are
        // not a play start pass 0.
        if (PlaybackUtils.isPlayStarted(state)) {
          if (DebugConfig.isDebug()) {
            Log.e("OnePlayback", "firstFrameInThread");
          }
          currentTimeMillis = System.currentTimeMillis();
        } else {
          currentTimeMillis = 0L;
        }
        OnePlaybackMirror mirror = OnePlaybackMirror.this;
        long startTime = currentTimeMillis;
        Runnable task = new Runnable() {
            @Override
            public void run() {
              if (OPVideoInfo.PlayState.STATE_PRE_AD.equals(state)) {
                OnePlaybackMirror.this.setCoverVisible(false);
                OnePlaybackMirror.this.reportFirstFrame(startTime);
              } else if (OPVideoInfo.PlayState.STATE_PLAYING.equals(state)) {
                if (DebugConfig.isDebug()) {
                  Log.e("OnePlayback", "firstFrameInMain");
                }
                OnePlaybackMirror mirror1 = OnePlaybackMirror.this;
                PlaybackEventListener listener = mirror1.playbackListener;
                mirror1.reportFirstFrame(startTime);
                OnePlaybackMirror.this.onPlayStarted();
                OnePlaybackMirror mirror2 = OnePlaybackMirror.this;
                OPVideoInfo info = mirror2.playerHolder.videoInfo;
                // The timestamp is 0, so the cached play/pause message replayed to a later result
                // listener carries ts 0.
                mirror2.setPlayAndPauseEvent("play", 0L);
                if (OnePlaybackMirror.this.coverView.getVisibility() == View.VISIBLE) {
                  OnePlaybackMirror.this.setCoverVisible(false);
                }
              } else if (OPVideoInfo.PlayState.STATE_PAUSED.equals(state)) {
                OnePlaybackMirror mirror1 = OnePlaybackMirror.this;
                OPVideoInfo info = mirror1.playerHolder.videoInfo;
                mirror1.setPlayAndPauseEvent("pause", 0L);
              } else if (!OPVideoInfo.PlayState.STATE_RELEASED.equals(state)) {
                OPVideoInfo.PlayState.STATE_COMPLETE.equals(state);
              }
            }
          };
        mirror.mainHandler.post(task);
      }
    };
  
  public PlaybackCallback playerEventListener = new PlaybackCallback() {};
  
  /**
   * Each player error goes to the optional playbackListener and then to the business track; ABR
   * switch completions go only to the track.
   */
  public PlayErrorListener errorListener = new PlayErrorListener() {
      @Override
      public void onError(int code, String message) {
        PlaybackEventListener listener = OnePlaybackMirror.this.playbackListener;
        if (listener != null) {
          listener.onError(code, message);
        }
        OnePlayerTrack businessTrack = OnePlaybackMirror.this.businessTrack;
        if (businessTrack != null) {
          businessTrack.onError(code, message);
        }
      }

      @Override
      public void onAbrSwitchFinished(int before, String after) {
        OnePlayerTrack track = OnePlaybackMirror.this.businessTrack;
        if (track != null) {
          track.onAbrSwitchFinished(before, after);
        }
      }
    };
  
  /**
   * Handles three groups of info codes: 1017 stores the extra as the engine's playerCoreInfo
   * property and logs it, 2012 carries text that switches game mode on or off, and 2016/2017 are
   * passed to playbackListener; every other code is ignored.
   */
  public MediaInfoListener infoListener = new MediaInfoListener() {
      @Override
      public void onInfo(int what, int arg1, int arg2, Object extra) {
        if (what != 1017) {
          if (what != 2012) {
            if (what == 2016 || what == 2017) {
              PlaybackEventListener listener = OnePlaybackMirror.this.playbackListener;
              if (listener != null) {
                listener.onInfo(what, arg1, arg2, extra);
              }
            }
          } else {
            // Stream data switches the page into or out of game mode
            OnePlaybackMirror mirror = OnePlaybackMirror.this;
            // For 2012 the extra must be non-null, since toString is called on it before any
            // check.
            String content = extra.toString();
            Objects.requireNonNull(mirror);
            // Game mode is entered only when the text contains the game-start marker while not
            // already in game mode, and left only when the text is empty while in it; non-empty
            // text without the marker changes nothing.
            if (!TextUtils.isEmpty(content) && !mirror.gameMode) {
              if (content.contains("laifeng_room_game_start")) {
                Context context = mirror.context;
                if (context instanceof Activity) {
                  Activity activity = (Activity) context;
                  // Requested orientation 1 is portrait, so the page is forced to portrait before
                  // game mode starts.
                  if (activity.getRequestedOrientation() != 1) {
                    activity.setRequestedOrientation(1);
                  }
                }
                mirror.gameMode = true;
                float parseFloat;
                try {
                  // parseFloat(null) throws, so a missing cmcu_ratio falls back to 1.0 just like a
                  // malformed one; e.g. "1.5" gives a 1080-wide screen a 720-high area.
                  parseFloat = Float.parseFloat(mirror.getParamValue("cmcu_ratio", content));
                } catch (Exception e) {
                  e.printStackTrace();
                  parseFloat = 1.0F;
                }
                mirror.aspectRatio = parseFloat;
                mirror.getParamValue("bt", content);
                int width;
                int height;
                if (mirror.aspectRatio == 1.0F) {
                  width = ScreenUtils.getScreenWidth(mirror.context);
                  height = ScreenUtils.getScreenWidth(mirror.context) * 1;
                } else {
                  width = ScreenUtils.getScreenWidth(mirror.context);
                  height = (int) (ScreenUtils.getScreenWidth(mirror.context) / mirror.aspectRatio);
                }
                new FrameLayout.LayoutParams(width, height).gravity = 17;
                // The view changes for entering and leaving game mode run later on the main thread
                // through these task objects.
                Handler handler = mirror.mainHandler;
                if (handler != null) {
                  handler.post(new GameModeEnterTask(mirror));
                }
              }
            } else if (TextUtils.isEmpty(content) && mirror.gameMode) {
              mirror.gameMode = false;
              Handler handler = mirror.mainHandler;
              if (handler != null) {
                handler.post(new GameModeExitTask(mirror));
              }
            }
          }
        } else {
          WidgetEngine engine = OnePlaybackMirror.this.widgetEngine;
          if (engine != null) {
            engine.setProperty("playerCoreInfo", extra);
          }
          if (extra != null) {
            PerfLogUtils.log(StringBuilders.create("AlixLivePlayback.onInfo.MEDIA_INFO_VIDEO_START object : ")
                .append(extra.toString()).toString());
          }
        }
      }
    };
  
  public boolean gameMode = false;
  
  /**
   * Every touch on playerLayout goes to a lazily built gesture detector first. The touch is then
   * consumed only in landscape orientation and only when isTouchPassThrough is false; in portrait,
   * or while an overlay or tiny window is up, false is returned and normal touch handling
   * continues.
   */
  public View.OnTouchListener touchListener = new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        OnePlaybackMirror mirror = OnePlaybackMirror.this;
        if (mirror.gestureDetector == null) {
          OnePlaybackMirror mirror1 = OnePlaybackMirror.this;
          mirror.gestureDetector = new GestureDetector(mirror1.context,
              new PlayerGestureListener(mirror1.playerHolder.player, mirror1.playerLayout));
        }
        OnePlaybackMirror.this.gestureDetector.onTouchEvent(event);
        // Landscape playback consumes touches unless they should pass through
        return OnePlaybackMirror.this.state.currentOrientation == Orientation.ORIENTATION_LANDSCAPE && !OnePlaybackMirror.this.isTouchPassThrough();
      }
    };
  
  /**
   * Receives play-info results. The play control is first published to the renderer on the
   * callback thread; the main-thread task then branches on videoInfo.stage. Stage 2 copies the
   * play control into state and publishes payment state, stage 1 derives orientation from the
   * player and sets the player background, and other stages do nothing.
   */
  public PlayInfoListener videoInfoListener = new PlayInfoListener() {
      @Override
      public void onPlayInfoSuccess(OPVideoInfo videoInfo) {
        if (videoInfo != null) {
          OnePlaybackMirror.onPlayControlResult(OnePlaybackMirror.this, videoInfo.playControl);
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
              int ordinal = videoInfo.stage;
              int defaultValue = 1;
              Integer enabled = 1;
              int payType = 0;
              if (ordinal != 1) {
                if (ordinal == 2) {
                  LivePlayControl control = videoInfo.playControl;
                  if (control != null) {
                    String bizType = control.bizType;
                    int parseInt;
                    // bizType arrives as text; an empty or non-numeric value counts as 0 when
                    // passed with the landscape flag to the orientation manager.
                    if (TextChecks.isNotEmpty(bizType)) {
                      try {
                        parseInt = Integer.parseInt(bizType);
                      } catch (NumberFormatException e) {
                        parseInt = 0;
                      }
                    } else {
                      parseInt = 0;
                    }
                    boolean landscape = control.landscape;
                    OrientationManange.getInstance().setOrientationConfig(landscape, parseInt);
                    // On a pad with pad adaptation enabled auto-orientation is always turned on;
                    // on other devices only when the orientation manager reports rotation open for
                    // this context.
                    if (!APadUtil.adaptPad() || !APadUtil.isPad(OnePlaybackMirror.this.context)) {
                      OrientationManange.getInstance();
                      if (OrientationManange.isOpenOrientation(OnePlaybackMirror.this.context)) {
                        OnePlaybackMirror.this.widgetEngine.setProperty("key_enable_auto_orientation", enabled);
                      }
                    } else {
                      OnePlaybackMirror.this.widgetEngine.setProperty("key_enable_auto_orientation", enabled);
                    }
                    // The play control's liveStatus overrides the one in the full-info data, and
                    // onLiveStatusChanged then re-evaluates cover, prompts and end page for it.
                    if (OnePlaybackMirror.this.state.liveInfo != null) {
                      OnePlaybackMirror.this.state.liveInfo.liveStatus = control.liveStatus;
                      OnePlaybackMirror mirror = OnePlaybackMirror.this;
                      mirror.onLiveStatusChanged(mirror.state.liveInfo);
                    }
                    OnePlaybackMirror.this.state.micMode = PlaybackUtils.isMicLive(control);
                    OnePlaybackMirror.this.state.mcu = control.mcu == 1;
                    if (!OnePlaybackMirror.this.state.mcu
                        && (OnePlaybackMirror.this.state.mcu || OnePlaybackMirror.this.state.micMode)) {
                      Objects.requireNonNull(OnePlaybackMirror.this.state);
                    } else {
                      Objects.requireNonNull(OnePlaybackMirror.this.state);
                    }
                    // Video orientation, screen id, psid, sceneId and dq are copied from the play
                    // control into state; startPlaying reads psid and sceneId from there for the
                    // next request.
                    OnePlaybackMirror.this.state.videoOrientation = control.landscape ? Orientation.ORIENTATION_LANDSCAPE
                        : Orientation.ORIENTATION_PORTAIT;
                    OnePlaybackMirror.this.state.screenId = control.screenId;
                    Objects.requireNonNull(OnePlaybackMirror.this.state);
                    Objects.requireNonNull(OnePlaybackMirror.this.state);
                    OnePlaybackMirror.this.state.psid = control.psid;
                    OnePlaybackMirror.this.state.sceneId = control.sceneId;
                    OnePlaybackMirror.this.state.dq = control.dq;
                    PlayerHolder holder = OnePlaybackMirror.this.playerHolder;
                    boolean landVideo = control.landscape;
                    Objects.requireNonNull(holder);
                    // Posted sticky, so player plugins that subscribe later still learn whether
                    // the video is landscape.
                    Event event = new Event("kubus://player/notification/land_video");
                    event.data = landVideo;
                    holder.getEventBus().postSticky(event);
                    PlayerWidget playerWidget = control.playerWidget;
                    // Background play defaults to on; only a player widget config with bgPlay == 0
                    // turns it off. The result is also put into the engine so other widgets can
                    // read it.
                    if (playerWidget != null && playerWidget.bgPlay == 0) {
                      OnePlaybackMirror.this.state.backgroundPlay = false;
                    } else {
                      OnePlaybackMirror.this.state.backgroundPlay = true;
                    }
                    OnePlaybackMirror mirror = OnePlaybackMirror.this;
                    mirror.widgetEngine.putData("mtop.youku.live.com.liveplaycontrol.bgplay", mirror.state.backgroundPlay);
                    HashMap map = new HashMap<>();
                    map.put("playControl", control);
                    int shouldNotify;
                    // For a paid live a stored countdown of exactly 0 for this screen id (read
                    // from shared preferences, -1 when absent) sets payType 1 and publishes
                    // nothing; any other countdown, and every non-paid live, publishes payType 0
                    // with the play control.
                    if (PlaybackUtils.isPayLive(videoInfo)) {
                      String screenId = control.screenId;
                      long countTime = OnePlaybackMirror.this.context.getSharedPreferences("player_widget_dagoliveplayback",
                          0).getLong(screenId, -1L);
                      Log.e("testLeftTime", "countTime:" + countTime);
                      if (countTime == 0L) {
                        shouldNotify = 0;
                        payType = 1;
                      } else {
                        shouldNotify = 1;
                      }
                    } else {
                      shouldNotify = 1;
                    }
                    map.put("payType", payType);
                    Location location = OnePlaybackMirror.this.getPlayerViewLocation();
                    if (shouldNotify != 0) {
                      location.toString();
                      OnePlaybackMirror.putPaymentState(OnePlaybackMirror.this, map);
                    }
                  }
                  OnePlaybackMirror.this.updatePlayerLayout();
                  OnePlaybackMirror mirror = OnePlaybackMirror.this;
                  // The mic count given to the engine is 2 in mic mode and 1 otherwise.
                  int micCount = mirror.state.micMode ? 2 : defaultValue;
                  mirror.widgetEngine.putData("dagoLivePlaybackMicCountNotify", micCount);
                }
              } else {
                OPVideoInfo info = videoInfo;
                OPVideoInfo.PlayScene playScene = info.playScene;
                int sceneType = playScene != null ? playScene.getType() : 0;
                OnePlaybackMirror mirror = OnePlaybackMirror.this;
                PlayerHolder holder = mirror.playerHolder;
                // Stage 1 reports a landscape video when landscapeMode is set or state already
                // holds a landscape video orientation; both false gives false.
                int landVideo = !mirror.landscapeMode.get() && OnePlaybackMirror.this.state.videoOrientation != Orientation.ORIENTATION_LANDSCAPE ? 0
                    : defaultValue;
                Objects.requireNonNull(holder);
                Event event = new Event("kubus://player/notification/land_video");
                event.data = landVideo != 0;
                holder.getEventBus().postSticky(event);
                boolean landscape = PlaybackUtils.isLandscape(OnePlaybackMirror.this.playerHolder.player);
                OrientationManange.getInstance().setOrientationConfig(landscape, sceneType);
                if (!APadUtil.adaptPad() || !APadUtil.isPad(OnePlaybackMirror.this.context)) {
                  OrientationManange.getInstance();
                  if (OrientationManange.isOpenOrientation(OnePlaybackMirror.this.context)) {
                    OnePlaybackMirror.this.widgetEngine.setProperty("key_enable_auto_orientation", enabled);
                  }
                } else {
                  OnePlaybackMirror.this.widgetEngine.setProperty("key_enable_auto_orientation", enabled);
                }
                // A landscape video gets an opaque black background (-16777216 is 0xFF000000);
                // otherwise payType, still 0 on this path, gives a transparent background.
                int backgroundColor = OnePlaybackMirror.this.state.videoOrientation == Orientation.ORIENTATION_LANDSCAPE ? -16777216 : payType;
                OnePlaybackMirror.this.playerLayout.setBackgroundColor(backgroundColor);
                OnePlaybackMirror.this.updatePlayerLayout();
              }
            }
          };
        OnePlaybackMirror.this.mainHandler.post(task);
      }

      @Override
      public void onPlayInfoFailed(OPVideoInfo info, int errorCode, int extraCode, String message) {
        // A failed request still publishes whatever play control came back, then handlePayError
        // picks the payment state from the error code; info must be non-null.
        OnePlaybackMirror.onPlayControlResult(OnePlaybackMirror.this, info.playControl);
        OnePlaybackMirror.this.handlePayError(errorCode, info.playControl);
      }

      @Override
      public void onNewRequest() {}
    };
  
  public PromptLayout.PromptCallback promptListener = new PromptLayout.PromptCallback() {};
  
  /**
   * The End page shown.
   */
  public boolean endPageShown = false;
  
  public EndPageView.EndPageCallback endPageListener = new EndPageView.EndPageCallback() {};
  
  /**
   * Publishes its extras under LFLWDataCenterUnlimitRotate. notifyRotateFinish posts it 300 ms
   * late with isStartRotate false, and notifyRotateStart removes a pending run before publishing
   * true directly.
   */
  public MirrorTask rotateTask = new MirrorTask() {
      @Override
      public void run() {
        OnePlaybackMirror.this.widgetEngine.putData("LFLWDataCenterUnlimitRotate", extras);
      }
    };
  
  public Long firstFrameTime;
  
  public Long playStartTime;
  
  public boolean buyViewShown;
  
  /**
   * 主容器，放置播放器
   */
  public ViewGroup playerContainer;
  
  /**
   * The Handler.
   */
  public MirrorHandler handler;
  
  /**
   * Set by the worker when it plays a vid left by the host; onLiveStatusChanged uses
   * getAndSet(false), so a status change restarts or stops that playback exactly once, and
   * didDisappear clears it.
   */
  public AtomicBoolean hasStartedPlay = new AtomicBoolean(false);
  
  /**
   * Layout sources from the options or the room template; updateCoverLayout and updatePlayerLayout
   * pick the cached, portrait or default model from it.
   */
  public LayoutConfig layoutConfig = new LayoutConfig();
  
  /**
   * Read from remote config in initPlayback; when true, showing the cover also reloads
   * state.coverUrl with thumbnail and blur processing.
   */
  public boolean coverImageEnabled = false;
  
  /**
   * Last ABR switch message, sent as firstQuality with every refresh-control event.
   */
  public String abrMessage = "";
  
  public PlaybackCallback playbackCallback = new PlaybackCallback() {};
  
  /**
   * When true, landscape video uses aspectRatio for its height instead of the layout model's
   * placement at 16:9.
   */
  public boolean fixedAspect = false;
  
  /**
   * Static, created once per process in initPlayback from the application context and shared by
   * every instance.
   */
  public static SdkManager sdkManager;
  
  /**
   * The Last long value.
   */
  public Long lastLongValue;
  
  /** 缓存起来的播放/暂停事件 */
  public String cachedMessage;
  
  /**
   * Request subscriber registered with the player on first use; requestPlayControl and
   * onLiveStatusChanged store their callbacks in it under the request key they send.
   */
  public LiveRequestSubscriber eventReporter;
  
  public OnePlayerTrack businessTrack;
  
  public Long lastPlayTime;
  
  public boolean playbackFlag;
  
  /**
   * The Is playing.
   */
  public boolean isPlaying;
  
  public PlaybackCallback eventListener = new PlaybackCallback() {};
  
  public OnePlayerTrack playerTrack;
  
  public Long lastTimestamp;
  
  /**
   * The Live performance id.
   */
  public String livePerformanceId;
  
  public LaunchTiming callbackHolder;
  
  /**
   * The Active flag.
   */
  public boolean active = false;
  
  /** 最近一次配置变更时间 */
  public long lastConfigTime = 0L;
  
  // 统计数据，1代表竖屏，2代表横屏
  public int lastOrientation = 1;
  
  /**
   * 音频焦点管理
   */
  public static AudioFocusManager audioFocusManager = AudioFocusManager.getInstance();
  
  /**
   * The Playback extension.
   */
  public PlaybackExtension playbackExtension;
  
  /** 缓存起来的时移位置，设置监听后补发 */
  public Long cachedSeekTime;
  
  /**
   * Paired with cachedSeekTime; both must be set for the injector's listener registration to
   * replay a DAGOPlayerControlDidSelectTimeShift event.
   */
  public Long cachedSeekStartTime;
  
  public Long cachedPlayTime;
  
  /**
   * Set once an AR gift prepare request has been posted to the player.
   */
  public boolean arGiftActive = false;
  
  public ViewGroup hostView;
  
  public CSSLayout cssLayout;
  
  /**
   * Track whose play_type is updated by live-state messages and whose business track is stopped in
   * didDisappear.
   */
  public OnePlayerTrack tracker;
  
  public String appSource = "youku";
  
  public PromptLayout.OnPromptListener promptCallback = new PromptLayout.OnPromptListener() {};
  
  /**
   * Sends an async recordInfo request with the liveId; nothing happens when the request factory or
   * the request is unavailable, and the reply goes to RecordInfoCallback.
   */
  public static void requestRecordInfo(OnePlaybackMirror mirror, String liveId) {
    Objects.requireNonNull(mirror);
    HashMap<String, String> data = new HashMap<>();
    data.put("liveId", liveId);
    IRequestFactory requestFactory = Dsl.getService(IRequestFactory.class);
    if (requestFactory != null) {
      IRequest request = requestFactory.createRequestWithMtop("mtop.youku.live.com.recordInfo", "1.0", data, false, false);
      if (request != null) {
        request.async(new RecordInfoCallback(mirror));
      }
    }
  }
    
  /**
   * Posts a show or hide event for the player's prompt layout only when a remote switch (default
   * on) allows it; a missing config service counts as off, so nothing is posted then.
   */
  public static void togglePromptLayout(OnePlaybackMirror mirror, boolean visible) {
    PlayerHolder holder = mirror.playerHolder;
    if (holder != null && holder.getEventBus() != null) {
      IConfigBase configService = (IRemoteConfig) Dsl.getService(IRemoteConfig.class);
      if (configService != null ? configService.getBoolean("live_platform_issues", "fix_live_end_hide_loading", true) : false) {
        Event event = new Event(visible ? "event_prompt_layout_show" : "event_prompt_layout_hide");
        mirror.playerHolder.getEventBus().post(event);
      }
    }
  }
  
  /**
   * Reacts to a room change for the room held in state.liveId. When the supportExitCurrentRoom
   * switch allows it and the message is scenario 6 naming this room, another stream's liveId is
   * taken from the multi-look mix data and that room is opened by URL; any other message
   * re-requests the play control for the current room. Nothing happens when the current liveId is
   * empty.
   */
  public static void compareLiveId(OnePlaybackMirror mirror, LiveStateChangeBean bean) {
    if (bean != null && mirror.state != null && !TextUtils.isEmpty(mirror.state.liveId)) {
      IConfigBase service = (IRemoteConfig) Dsl.getService(IRemoteConfig.class);
      boolean openInternally = true;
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
              // multiType 1 is skipped; otherwise the first stream whose liveId differs from the
              // current one is chosen, e.g. streams [A, B] while A is shown give B.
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
          // With no other stream found no room is opened and the play control is not re-requested
          // either.
          if (!TextUtils.isEmpty(otherLiveId)) {
            String url = StringHelper.concat("https://live-room.example/live/ilproom?id=", otherLiveId,
                "&spm=a2h08.8176999.Changing.Changingclick&isChangeChannel=true");
            // For room URLs of the ilproom kind a remote switch (default off) chooses the opener:
            // on uses DebugFlags.openUrl, off uses StringHelper.openUrl; URLs of any other kind
            // always use StringHelper.openUrl.
            if (LiveResourceUtils.isIlpRoomUrl(url)) {
              IConfigBase refreshService = (IRemoteConfig) Dsl.getService(IRemoteConfig.class);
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
        mirror.requestPlayControl(mirror.state.liveId);
      }
    }
  }
  
  /**
   * Every play-control result clears buyViewShown, so the buy view stops making landscape touches
   * pass through; a non-null control is then published for other widgets.
   */
  public static void onPlayControlResult(OnePlaybackMirror mirror, LivePlayControl control) {
    mirror.buyViewShown = false;
    if (control != null) {
      ChannelMessenger renderer = mirror.renderer;
      if (renderer != null) {
        renderer.putData("mtop.youku.live.com.liveplaycontrol", control);
      }
    }
  }
  
  /**
   * Publishes payment state without the location and screen-size fields that sendPaymentData adds,
   * and leaves buyViewShown unchanged.
   */
  public static void putPaymentState(OnePlaybackMirror mirror, Map map) {
    mirror.renderer.putData("LFLWDataCenterPlayerPaymentStateKey", map);
  }
  
  /**
   * Stops playback in one of three ways. Without the async player the player context is stopped
   * directly. With it, in cyvirix mode the scene is exited, unless the stop is not forced and the
   * player reports a Raphael mix room, in which case nothing more happens; outside cyvirix mode a
   * stop is queued on the worker. isPlaying and playStartTime are cleared in every case.
   */
  public final void stopPlayingBranch(boolean force) {
    if (Logger.isTraceEnabled()) {
      Logger.log(3, "OnePlayback", "stopPlayingBranch()", new Throwable());
    } else {
      Logger.log(2, "OnePlayback", "stopPlayingBranch()", null);
    }
    onStopPlayingRequested();
    if (LiveUtils.isAsyncPlayerEnabled()) {
      if (isRaphaelCyviRixMode()) {
        if (!force) {
          // Stay in the scene while the player reports a Raphael mix room
          Event event = new Event("kubus://player/request/raphael_is_cyvirix_mode");
          boolean isRaphael;
          boolean isMixRoom;
          // The player is asked synchronously; only a 200 reply carrying a map is read, anything
          // else counts as neither Raphael nor mix room.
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
        // Removing a queued start (message 1) first means a start requested before this stop
        // cannot run after it.
        handler.removeMessages(1);
        handler.sendEmptyMessage(2);
      }
    } else {
      try {
        LivePlayerUtils.stopPlayback(playerHolder.playerContext);
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
  }
  
  /**
   * Sizes playerContainer. Fullscreen gets full size with zero margins; otherwise a cached model
   * wins, then in portrait the model parsed from portraitUrl (parsed once and kept on the config),
   * and in any other orientation the default model.
   */
  public final void updateCoverLayout() {
    if (destroyed) {
      return;
    }
    if (state.fullScreen) {
      CSSLayout.LayoutParams params = new CSSLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      params.a = new WidgetAttributesModel.OrientationModel();
      params.a.margin = new WidgetAttributesModel.MarginModel();
      params.a.margin.l = 0;
      params.a.margin.t = 0;
      params.a.margin.r = 0;
      params.a.margin.b = 0;
      playerContainer.setLayoutParams(params);
    } else {
      LayoutConfig config = layoutConfig;
      if (config.cachedModel == null) {
        if (state.orientation == Orientation.ORIENTATION_PORTAIT) {
          LayoutConfig portraitConfig = layoutConfig;
          String portraitUrl = portraitConfig.portraitUrl;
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
  
  /**
   * Subscribes this widget on the renderer to every DataKey name, NONE included.
   */
  public final void registerDataKeys() {
    for (DataKey key : DataKey.values()) {
      renderer.subscribe(key.getKeyName(), this);
    }
  }
  
  /**
   * The value of key in the stream's SEI content: a JSON object's field, or a key=value pair
   * separated by '&', ';' or ','; null when there is none.
   */
  public final String getParamValue(String key, String content) {
    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(content)) {
      return null;
    }
    try {
      // JSON is tried first; text that is not a JSON object throws and falls through to key=value
      // matching.
      JSONObject json = JSON.parseObject(content);
      if (json != null && json.containsKey(key)) {
        return json.getString(key);
      }
    } catch (Exception ignored) {
    }
    // The key must begin the text or follow &, ;, comma, ? or whitespace, and the value runs up to
    // the next &, ;, comma or whitespace; e.g. "a=1&cmcu_ratio=1.5;bt=2" gives "1.5" for
    // cmcu_ratio. quote keeps regex characters in the key literal.
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?:^|[&;,?\\s])" + java.util.regex.Pattern.quote(key) + "=([^&;,\\s]*)").matcher(content);
    return m.find() ? m.group(1) : null;
  }

  /**
   * Applies a widget model to playerContainer after overwriting both orientation dimensions with
   * the full screen size and aspect ratio 1.0, so the container covers the screen whatever the
   * model said. The model is changed in place, so a model cached in layoutConfig keeps the screen
   * size afterwards. Existing params of another type are left as they are and nothing is applied;
   * missing params are created at screen size.
   */
  public final void applyWidgetModel(WidgetAttributesModel model) {
    ViewGroup group = playerContainer;
    if (group != null && model != null) {
      ViewGroup.LayoutParams layoutParams = group.getLayoutParams();
      CSSLayout.LayoutParams params = null;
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
        WidgetAttributesModel.OrientationModel portraitModel = params.a = model.portrait;
        WidgetAttributesModel.OrientationModel landscapeModel = model.landscape;
        // Without a landscape model the portrait model is set for both orientations.
        params.b = landscapeModel != null ? landscapeModel : portraitModel;
        playerContainer.setLayoutParams(params);
        playerContainer.requestLayout();
      }
    }
  }
  
  /**
   * Showing resets alpha to 1, undoing an earlier fade, and with coverImageEnabled reloads the
   * blurred cover. Hiding acts only on a visible cover: with fadeOnHide a 200 ms fade runs once,
   * guarded by cover.hiding; otherwise it becomes INVISIBLE, posted to the view when called off
   * the main thread.
   */
  public final void setCoverVisible(boolean visible) {
    if (visible) {
      if (coverImageEnabled) {
        ImageView view = coverView;
        if (view != null) {
          view.setAlpha(1.0F);
          coverView.setVisibility(View.VISIBLE);
          coverView.setImageUrl(state.coverUrl,
              new PhenixOptions()
              .bitmapProcessors(new ThumbnailProcessor(80, 45), new BlurBitmapProcessor(context, 15, 1)));
        }
      } else {
        ImageView view = coverView;
        if (view != null) {
          view.setAlpha(1.0F);
          coverView.setVisibility(View.VISIBLE);
        }
      }
    } else {
      PlayBackCover cover = coverView;
      if (cover != null && cover.getVisibility() == View.VISIBLE) {
        if (cover.fadeOnHide) {
          if (!cover.hiding) {
            cover.hiding = true;
            DebugTracker.markCoverHidden();
            cover.animate().alpha(0.0F).setDuration(200L)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new CoverAnimatorListener(cover)).start();
          }
        } else {
          DebugTracker.markCoverHidden();
          if (Looper.getMainLooper() == Looper.myLooper()) {
            cover.setVisibility(View.INVISIBLE);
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
  
  /**
   * Sends the first-quality message and the current player size to the player's control plugins;
   * skipped in tiny mode.
   */
  public final void postRefreshControl() {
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
  
  /**
   * Tells the player the room is about to disappear, with the liveId or an empty string when none
   * is known.
   */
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
      String data = liveId == null ? "" : liveId;
      Event event = new Event("kubus://liveplayer/request/will_disappear");
      event.data = data;
      holder.getEventBus().post(event);
    }
  }
  
  /**
   * Publishes payment state with the player view's position (asked from the player) and the screen
   * size, then marks the buy view shown, which makes landscape touches pass through.
   */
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
    renderer.putData("LFLWDataCenterPlayerPaymentStateKey", map);
    buyViewShown = true;
  }
  
  /**
   * Computes the player area from screen and video orientation, resizes the player views and
   * publishes the area as a PlayerbackViewModel. A landscape screen and vertical fullscreen fill
   * the container; otherwise tiny mode, landscape video and portrait video each get their own top
   * offset and height. Nothing happens before the player holder exists or after destroy, and it
   * returns quietly if the screen width cannot be read.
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
      // minSide is the shorter screen side, e.g. 1080 x 2340 gives 1080.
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
        // -1 is MATCH_PARENT, so the player, anchor and prompt views fill the container with no
        // padding.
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
          // Tiny mode places the player 95 dp plus the layout's top offset from the top, full
          // width, with a height of half the width scaled to 16:9; e.g. width 1080 gives 540 * 16
          // / 9 = 960.
          top = DensityUtils.dpToPx(95, viewContext) + layoutConfig.topOffset;
          height = screenWidth / 2 * 16 / 9;
          rect = new PlayerbackViewModel.Rect(0, top, screenWidth, height);
          fullRect = new PlayerbackViewModel.Rect(0, top, screenWidth, height, realHeight, screenWidth);
          params = new ViewGroup.LayoutParams(screenWidth, height);
        } else if (landscapeVideo) {
          if (fixedAspect) {
            top = DensityUtils.dpToPx(95, viewContext) + layoutConfig.topOffset;
            float ratio = aspectRatio;
            // With fixedAspect the height follows aspectRatio, e.g. width 1080 at ratio 1.5 gives
            // 720; a ratio of exactly 1.0 gives a square.
            if (ratio == 1.0F) {
              height = screenWidth;
            } else {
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
              // The top comes from the portrait layout computed for this screen plus the top
              // offset, and 30 px more on large devices that also qualify for prefetch; with no
              // model at all it is 115 dp. The height is 16:9 of the width, e.g. 1080 gives 607.
              top = model.portrait.compute(screenWidth, screenHeight, density).t + layoutConfig.topOffset;
              if (DeviceUtils.isLargeDevice(viewContext)
                  && LiveResourceUtils.isDeviceSuitableForPrefetch(viewContext)) {
                top += 30;
              }
            } else {
              top = DensityUtils.dpToPx(115, viewContext);
            }
            height = screenWidth * 9 / 16;
            params = new ViewGroup.LayoutParams(screenWidth, height);
          }
          rect = new PlayerbackViewModel.Rect(0, top, screenWidth, height);
          fullRect = new PlayerbackViewModel.Rect(0, top, screenWidth, height, realHeight, minSide);
        } else {
          // Portrait video fills the display height, width kept at 9:16
          height = DisplayUtils.getDisplayHeight(viewContext);
          if (DebugFlags.isNotchEnabled()) {
            height = DensityUtils.getNavBarHeight(viewContext) + height;
          }
          // The width is 9/16 of the height but never wider than the screen; e.g. height 2340
          // gives 1316, which is capped to 1080 on a 1080-wide screen, while height 1600 gives
          // 900.
          int portraitWidth = height * 9 / 16;
          if (portraitWidth <= screenWidth) {
            screenWidth = portraitWidth;
          }
          rect = new PlayerbackViewModel.Rect(0, 0, screenWidth, height);
          fullRect = new PlayerbackViewModel.Rect(0, 0, screenWidth, height, realHeight, minSide);
          params = new ViewGroup.LayoutParams(screenWidth, height);
          top = 0;
        }
        // Both branches set the same top padding; in the normal case the views take screenWidth by
        // height, while fullscreen or tiny mode use the params size.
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
      // Published in every branch together with the landscape-video and tiny-mode flags, so
      // overlays can place themselves around the player.
      renderer.putData("LFLWDataCenterPlaybackViewStateKey",
          new PlayerbackViewModel(rect, fullRect, landscapeVideo, state.tinyMode));
    }
  }
  
  /**
   * Compares state codes rather than enum identity; a null state, before any callback or after
   * clearState, counts as not playing.
   */
  public final boolean isPlaying() {
    OPVideoInfo.PlayState current = playState;
    return current != null && current.getState() == OPVideoInfo.PlayState.STATE_PLAYING.getState();
  }
  
  /**
   * Applies a room's liveStatus, which the click tracking in this class labels 0 reservation, 1
   * live and 2 replay. Status 0 either requests a replay video's play info or reports a first
   * frame and shows the cover; 1 hides prompt, cover and end page and restarts a pending-vid
   * playback; 2 stops that playback, shows the end page or record prompt, and may re-request the
   * play control. Null data does nothing.
   */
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
          LiveRequestSubscriber requester = getEventReporter();
          PlayControlCallback callback = new PlayControlCallback(this, broadcastVideoCode);
          requester.getRequestCallbacks().put(requestKey, callback);
          PlayerHolder holder = playerHolder;
          if (holder != null) {
            playerContext = holder.playerContext;
          }
          if (playerContext != null) {
            LiveRequestSubscriber.requestLivePlayInfo(playerContext, liveId, TimeFormatter.getClientId(playerContext.getContext()),
                requestKey);
          }
          // Returns here, so the layout, prompt and cover updates below wait for the play-info
          // callback.
          return;
        }
        // Without a replay code the current time is reported as first frame and a visible cover is
        // hidden before the cover layout is rebuilt.
        reportFirstFrame(System.currentTimeMillis());
        if (coverView.getVisibility() == View.VISIBLE) {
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
      // getAndSet(false) means only playback the worker started from a host vid is restarted here,
      // and only once.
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
        if (endPageType != null && 1 == endPageType.intValue()) {
          showEndPage(Boolean.TRUE);
        } else {
          showRecordPrompt(true);
        }
      } else {
        showRecordPrompt(true);
      }
      // On the ended status the play control is re-requested for the room unless the
      // requestPlayControlByStopStatus switch (default on) is off; a missing config service counts
      // as off.
      IConfigBase service = (IRemoteConfig) Dsl.getService(IRemoteConfig.class);
      if ((service != null ? service.getBoolean("live_platform_issues", "requestPlayControlByStopStatus", true)
          : false) && state != null && !TextUtils.isEmpty(state.liveId)) {
        requestPlayControl(state.liveId);
      }
    }
  }
  
  /**
   * By default (enable_async_stopandrelease "1") the worker is quit and releasePlayerSync runs on
   * a shared executor thread; any other value releases synchronously on the calling thread and
   * then quits the worker.
   */
  public void releasePlayer() {
    String releaseMethod = ConfigCenter.getInstance().getConfig("laifeng_config", "enable_async_stopandrelease", "1");
    if (!"1".equals(releaseMethod)) {
      releasePlayerSync();
      workerThread.quit();
      return;
    }

    workerThread.quit();
    ScreenState.getInstance().taskHolder.executor.handler.post(ThreadTaskWrapper.wrap(this::releasePlayerSync));
  }
  
  /**
   * Replaces the worker and its MirrorHandler when the thread is missing or not alive; a thread
   * created but never started is not alive, so it is replaced too. Every async start or vid play
   * calls this before posting.
   */
  public final void startWorkerThread() {
    if (workerThread == null || !workerThread.isAlive()) {
      workerThread = new HandlerThread("DagoLive-Thread");
      workerThread.start();
      handler = new MirrorHandler(workerThread.getLooper(), this);
    }
  }
  
  /**
   * Playback reached its first playing frame: the widget counts as playing from now on (see
   * isPlaying) and the start time is kept.
   */
  public final void onPlayStarted() {
    isPlaying = true;
    playStartTime = System.currentTimeMillis();
  }

  /**
   * Landscape touches are left to the views above the player while one of the widget's own
   * overlays (end page, buy view) shows or the player sits in the tiny window.
   */
  public final boolean isTouchPassThrough() {
    return endPageShown || buyViewShown || (state != null && state.tinyMode);
  }

  /** Runs first when playback is asked to stop: the widget no longer counts as playing. */
  public final void onStopPlayingRequested() {
    isPlaying = false;
    playStartTime = null;
  }

  /** A lifecycle step of the widget (e.g. "willDisappear"): logged and tracked. */
  public final void onLifecycleEvent(String name) {
    logState(name);
    trackLifecycle(null, name);
  }

  /**
   * Tracks a lifecycle step (e.g. "willAppear") on the player track, with optional extra
   * params, and logs it as an action of the host.
   */
  public final void trackLifecycle(Map<String, String> extra, String name) {
    // Adds lifecycle=<name> and <name>Ts=<now> to the player track, e.g. willAppearTs, followed by
    // any extra entries; the step is then logged on the renderer even without a track.
    OnePlayerTrack track = playerTrack;
    if (track != null) {
      track.addTrackParam("lifecycle", name);
      track.addTrackParam(name + "Ts", String.valueOf(System.currentTimeMillis()));
      if (extra != null) {
        for (Map.Entry<String, String> entry : extra.entrySet()) {
          track.addTrackParam(entry.getKey(), entry.getValue());
        }
      }
    }
    if (renderer != null) {
      renderer.logAction(name);
    }
  }

  /** The multi-video scene is taken away (live state scenario 1): the player goes back to one picture. */
  public final void interceptMultiVideo() {
    if (playerHolder == null) {
      return;
    }
    Event event = new Event("kubus://player/request/raphael_cyvirix_back");
    event.data = MiscUtils.mapOf("source", "interceptMultiVideo");
    playerHolder.getEventBus().post(event);
  }

  /** Forgets what one appearance cached for late listeners and its play state. */
  public final void clearState() {
    cachedFlag = null;
    cachedSeekTime = null;
    cachedSeekStartTime = null;
    cachedMessage = null;
    cachedPlayTime = null;
    lastPlayTime = null;
    playState = null;
    isPlaying = false;
    firstFrameTime = null;
    playStartTime = null;
  }

  /**
   * Asks the player to leave the cyvirix scene, tagged with source stopPlayingBranch; playerHolder
   * must be non-null.
   */
  public final void exitBranchScene() {
    Event exitEvent = new Event("kubus://player/request/raphael_cyvirix_back");
    exitEvent.data = MiscUtils.mapOf("source", "stopPlayingBranch");
    playerHolder.getEventBus().post(exitEvent);
  }
  
  /**
   * Delivers a global event map to the result listener set through the injector
   * (state.resultListener); without one the map is only logged.
   */
  public final void dispatchGlobalEvent(Map<String, Object> detail) {
    IResultListener resultListener = null;
    if (state != null) {
      resultListener = state.resultListener;
    }
    if (resultListener != null) {
      resultListener.onResult(detail);
    }
    Log.e("LivePlayback", "fireWeexGlobalEvent:" + detail);
  }
  
  /**
   * Unlike putPaymentState, the payment map is dispatched as an event rather than stored as data.
   */
  public final void notifyPaymentState(Map<String, Object> detail) {
    renderer.dispatchEvent("LFLWDataCenterPlayerPaymentStateKey", detail);
  }
  
  /**
   * Caches the flag so it can be replayed to a listener registered later, then sends
   * DAGOPlayerControlViewHiddenDidChange with hidden=true sent as "0" and false as "1", only when
   * a listener exists.
   */
  public final void setControlHidden(boolean hidden) {
    cachedFlag = hidden;
    if (state.resultListener != null) {
      HashMap<String, Object> detail = MiscUtils.mapOf("key", "DAGOPlayerControlViewHiddenDidChange");
      detail.put("hidden", hidden ? "0" : "1");
      dispatchGlobalEvent(detail);
    }
  }
  
  /**
   * Detaches playerLayout behind a black background, then on the next main-loop turn clears the
   * background, adds it back and relayouts. Needs the container, the activity and its resources.
   */
  public final void resetPlayerView() {
    if (playerContainer == null || activity == null ||
        activity.getResources() == null) {
      return;
    }
    playerContainer.setBackgroundColor(activity.getResources().getColor(R.color.black));
    playerContainer.removeView(playerLayout);
    if (mainHandler != null) {
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          if (playerContainer == null ||
          playerLayout == null) {
            return;
          }
          playerContainer.setBackground(null);
          playerContainer.addView(playerLayout);
          updatePlayerLayout();
        }
      });
    }
  }
  
  /**
   * Double-checked lazy creation under this widget's lock, so concurrent first calls create a
   * single map.
   */
  public final Map<String, String> getExtraParams() {
    if (extraParams == null) {
      synchronized (this) {
        if (extraParams == null) {
          extraParams = new ConcurrentHashMap<>();
        }
      }
    }

    return extraParams;
  }
  
  /**
   * Creates the request subscriber and registers it with the player context once; playerHolder
   * must already exist.
   */
  public final LiveRequestSubscriber getEventReporter() {
    if (eventReporter == null) {
      synchronized (this) {
        if (eventReporter == null) {
          eventReporter = new LiveRequestSubscriber();
          LivePlayerUtils.registerListener(playerHolder.playerContext, eventReporter);
        }
      }
    }

    return eventReporter;
  }
  
  /**
   * Only a "|"-separated string is searched: a part containing the key anywhere yields the text
   * after its first "=", and later matches replace earlier ones. E.g. "a=1|ratio=2" for "ratio"
   * gives "2"; text without "|" gives null. A matching part without "=" throws, the error is
   * printed, and the last value found so far is returned.
   */
  public final String parseParamValue(String key, String paramsString) {
    String result = null;
    try {
      if (!TextUtils.isEmpty(paramsString)) {
        if (paramsString.contains("|")) {
          String[] params = paramsString.split("\\|");
          for (String param : params) {
            if (!TextUtils.isEmpty(param) && param.contains(key)) {
              result = param.split("=")[1];
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return result;
  }
  
  /**
   * Asks the player for its view rectangle; any reply code other than 200 leaves the location at
   * its defaults. On 200 the body must be a map holding integer x, y, w and h.
   */
  public final Location getPlayerViewLocation() {
    Location location = new Location();
    Event event = new Event("kubus://player/request/raphael_get_playerview_location_new");
    Response response = playerHolder.getEventBus().request(event);
    if (200 == response.code) {
      Map<String, Object> data = (Map) response.body;
      location.x = (Integer) data.get("x");
      location.y = (Integer) data.get("y");
      location.w = (Integer) data.get("w");
      location.h = (Integer) data.get("h");
    }
    return location;
  }
  
  /**
   * Shows the prompt with one of two texts: error=true for a replay that is not ready yet (refresh
   * button), false for an ended live (back-home button). In landscape it also switches the player
   * to screen mode 0 unless a remote switch (default on) is off.
   */
  public final void updatePromptLayout(boolean error) {
    boolean isLandscape = state != null && state.orientation == Orientation.ORIENTATION_LANDSCAPE;

    PromptLayout prompt = promptLayout;
    if (prompt != null) {
      prompt.setLandscape(isLandscape);
      if (error) {
        prompt.setPrompt("回放在路上！", "刷新");
        prompt.show();
      } else {
        prompt.setPrompt("本场直播已结束", "返回首页");
        prompt.show();
      }
    }
    if (isLandscape) {
      IRemoteConfig remoteConfig = Dsl.getService(IRemoteConfig.class);
      boolean fixSmallScreen = remoteConfig != null && remoteConfig.getBoolean("live_platform_issues", "fix_end_change_smallscreen", true);
      PlayerHolder pHolder = playerHolder;
      if (fixSmallScreen && pHolder != null && pHolder.playerContext != null) {
        ModeManager.changeScreenMode(pHolder.playerContext, 0);
      }
    }
  }
  
  /**
   * Runs once from createView: the SDK manager is made once per process, the DagoChannel plugin is
   * looked up, and the worker thread is started and bound to a new handler. HandlerThread.start
   * throws if that thread was already started, so this must not run twice on one instance.
   */
  public final void initPlayback() {
    AdUtil.startNtpSyncPaths();

    if (sdkManager == null) {
      sdkManager = new SdkManager(context.getApplicationContext(), new SdkListener() {});
    }

    ChannelComponent channelPlugin = renderer.getPlugin("DagoChannel");
    if (channelPlugin instanceof DagoChannelPlugin) {
      this.channelPlugin = (DagoChannelPlugin) channelPlugin;
    }

    workerThread.start();
    handler = new MirrorHandler(workerThread.getLooper(), this);
    coverImageEnabled = "true".equals(ConfigCenter.getInstance().getConfig("laifeng_config", "using_remote_cover", "false"));
  }
  
  /**
   * Reads the launch timings from the options and creates the player holder.
   * @return always false
   */
  public final boolean initLaunchTiming() {
    // The player holder needs an Activity; any other context throws, and createView catches and
    // reports it, leaving the widget without a player.
    if (!(context instanceof Activity)) {
      throw new RuntimeException("context not instance of Activity, abort");
    }

    WidgetOptions options = null;
    if (renderer != null && renderer.getOptions() != null) {
      options = renderer.getOptions();
    }

    boolean hasFlag = false;
    if (options != null) {
      // isKeyUnread is true when the options lack is_key_read; only then are launch timings read
      // and the holder marked seamless.
      if (isKeyUnread(options)) {
        hasFlag = true;
      }
    }

    if (hasFlag) {
      try {
        launchTiming = new LaunchTiming();
        ParamStore keys = (ParamStore) options;
        // Missing timings read as "0"; a non-numeric one throws and drops all three.
        launchTiming.playClickTime = Long.parseLong(keys.getString("playClickTime", "0"));
        launchTiming.endTime = Long.parseLong(keys.getString("playNavTime", "0"));
        launchTiming.activityCreateTime = Long.parseLong(keys.getString("activityCreateTime", "0"));
      } catch (Exception e) {
        launchTiming = null;
      }
    } else {
      launchTiming = null;
    }

    if (launchTiming != null) {
      long clickTs = launchTiming.playClickTime;
      getExtraParams().put("clickTs", String.valueOf(clickTs));
      long gotoLivingTs = launchTiming.endTime;
      getExtraParams().put("navTs", String.valueOf(gotoLivingTs));
      long createTs = launchTiming.activityCreateTime;
      getExtraParams().put("pageCreateTs", String.valueOf(createTs));
      // Cleared once copied, so launchTiming is always null after this method.
      launchTiming = null;
    }

    // All listeners are set on the holder before registerListener, so callbacks from the player
    // reach this widget from the start.
    playerHolder = new PlayerHolder(false, (Activity) context, renderer, "", null);
    playerHolder.platform = platform;
    playerHolder.playInfoListener = videoInfoListener;
    playerHolder.playStateListener = playStateListener;
    playerHolder.infoListener = infoListener;
    playerHolder.eventListener = eventListener;
    playerHolder.errorListener = errorListener;
    LivePlayerUtils.registerListener(playerHolder.playerContext, this);
    playerHolder.seamless = hasFlag;

    return false;
  }
  
  /**
   * Builds the view stack: playerLayout (holding the player view) and anchorView inside
   * playerContainer, containerView on the renderer root, and coverView on rootLayout above them.
   * createView must have set playerContainer and rootLayout and initLaunchTiming must have created
   * playerHolder.
   */
  public final void initViews() {
    FrameLayout playerLayout = this.playerLayout = new FrameLayout(context);
    playerLayout.setContentDescription("playerViewRoot");
    playerLayout.setTag("playerViewRoot");
    playerLayout.setOnTouchListener(touchListener);

    anchorView = new FrameLayout(context);

    containerView = new FrameLayout(context);
    containerView.setTag("topViewRoot");

    coverView = new PlayBackCover(context);
    coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);

    boolean tr = true;
    // With a remote switch on (default) the tiny-window reset below runs only for the first live
    // room, per the isFirstLiveRoom option, and an error reading the option counts as first room;
    // with the switch off every room qualifies.
    boolean fix42357089 = Dsl.getService(IRemoteConfig.class).getBoolean("live_platform_issues", "fixIssue42357089", true);
    if (fix42357089) {
      tr = false;
      try {
        ParamStore options = (ParamStore) renderer.getOptions();
        String val = options.getString("isFirstLiveRoom", "null");
        tr = "1".equals(val);
      } catch (Exception e) {
        tr = true;
      }
    }

    // A pending tiny-window reset is just cleared when the seamless tiny window is enabled,
    // otherwise carried out by showing the tiny window.
    if (AppConfigManager.getInstance().needsReset && tr) {
      if (LiveResourceUtils.isTinyWindowSeamlessEnabled()) {
        AppConfigManager.getInstance().needsReset = false;
      } else {
        AppConfigManager.getInstance().showTinyWindow(true, true);
      }
    }

    playerContainer.addView(playerLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    playerContainer.addView(anchorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    ((ViewGroup) renderer.getRootView()).addView(containerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    rootLayout.addView(coverView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    long initPlayerPluginTs = System.currentTimeMillis();
    getExtraParams().put("initPlayerPluginTs", String.valueOf(initPlayerPluginTs));
    if (containers.length <= 0) {
      throw new IllegalArgumentException("Call initPlayerPlugin with index out of range(0-2)");
    }

    playerLayout.addView(playerHolder.view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    long loadPluginsTs = System.currentTimeMillis();
    getExtraParams().put("loadPluginsTs", String.valueOf(loadPluginsTs));

    // The business track is created for this player context, gets the host activity as slide info
    // when it provides it, and is tagged with the lfsource option.
    OnePlayerTrack businessTrack = this.businessTrack = new OnePlayerTrack(playerHolder.playerContext);
    if (activity instanceof HostActivityContext) {
      businessTrack.slideInfo = (HostActivityContext) activity;
    }
    if (renderer != null && renderer.getOptions() != null) {
      ParamStore options = (ParamStore) renderer.getOptions();
      String lfsource = options.getString("lfsource", "");
      this.businessTrack.addTrackParam("lfsource", lfsource);
    }
  }
  
  /**
   * Refreshes time-shift state from the player's current video info. VOD resets the controller;
   * LIVE with bizSwitch.timeShift == 1 sets the range from the play control and, while the sticky
   * time-shift event says a shift is active, also sets the position and starts the ticker once.
   * Other play types change nothing.
   */
  public final void updateTimeShift() {
    PlayerHolder pHolder = playerHolder;
    if (pHolder == null || pHolder.playerContext == null) {
      return;
    }

    OPVideoInfo videoInfo = LivePlayerUtils.getVideoInfo(pHolder.playerContext);
    if (videoInfo == null) {
      return;
    }

    if (playerHolder != null && playerHolder.playerContext != null &&
          state != null && state.timeShiftController != null) {
      TimeShiftController ts = state.timeShiftController;
      if (ts.livePlugin == null) {
        // The two control plugins are looked up by their registration names on first use and kept
        // on the controller.
        ts.livePlugin = (LivePlaybackPlugin) playerHolder.playerContext.getPluginManager().getPlugin("player_horizontal_full_screen");
      }
      if (ts.verticalPlugin == null) {
        ts.verticalPlugin = (VerticalControlPlugin) playerHolder.playerContext.getPluginManager().getPlugin("player_vertical_small_screen");
      }
    }

    OPVideoInfo.PlayType playType = videoInfo.playType;
    if (playType == OPVideoInfo.PlayType.VOD || playType == OPVideoInfo.PlayType.LIVE) {

        if (playType == OPVideoInfo.PlayType.VOD) {
          if (state != null && state.timeShiftController != null) {
            state.timeShiftController.reset();
          }
        } else if (playType == OPVideoInfo.PlayType.LIVE) {
          LivePlayControl newLiveModel = videoInfo.livePlayControl;
          if (newLiveModel != null) {
            BizSwitch bizSwitch = newLiveModel.bizSwitch;
            if (bizSwitch != null && bizSwitch.timeShift == 1) {
              if (state != null && state.timeShiftController != null) {
                Event stickyEvent = playerHolder.getEventBus().getStickyEvent("kubus://player/notification/live_time_shift");
                TimeShiftState timeShiftState = null;
                isPlaying = false;
                if (stickyEvent != null) {
                  timeShiftState = (TimeShiftState) stickyEvent.data;
                  if (timeShiftState != null) {
                    isPlaying = timeShiftState.active;
                  }
                }

                if (isPlaying) {
                  // While a shift is active the range is set only while baseTime is still 0, so
                  // later refreshes keep the existing range.
                  if (state.timeShiftController.baseTime == 0) {
                    // Timestamps are seconds turned into ms; the base is "now" unless
                    // timeShiftOffset is non-negative, e.g. start 1000 s and offset 60 s give
                    // 1,060,000 ms.
                    long baseTime = newLiveModel.now * 1000L;
                    if (newLiveModel.timeShiftOffset >= 0) {
                      baseTime = newLiveModel.startTimestamp * 1000L + newLiveModel.timeShiftOffset * 1000;
                    }

                    state.timeShiftController.setRange(newLiveModel.startTimestamp * 1000L, newLiveModel.endTimestamp * 1000L,
                        baseTime, newLiveModel.now * 1000L);
                  }

                  if (timeShiftState != null) {
                    state.timeShiftController.setPosition(timeShiftState.timeMillis);
                    TimeShiftController controller = state.timeShiftController;
                    // start the periodic update only once
                    if (!controller.started) {
                      controller.running = true;
                      controller.handler.post(controller.tickTask);
                      controller.started = true;
                    }
                  }
                } else {
                  long baseTime = newLiveModel.now * 1000L;
                  if (newLiveModel.timeShiftOffset >= 0) {
                    baseTime = newLiveModel.startTimestamp * 1000L + newLiveModel.timeShiftOffset * 1000;
                  }

                  state.timeShiftController.setRange(newLiveModel.startTimestamp * 1000L, newLiveModel.endTimestamp * 1000L,
                      baseTime, newLiveModel.now * 1000L);
                }
              }
            }
          }
        }
    }
  }
  
  /**
   * Sets up a shared-element enter transition only on the unread-key entry path.
   * preprocessTransitionMode shares the player view itself and fades the window in;
   * enableLiveCoverTransition shares an ImageView laid over the player. Both store the view in
   * SharedElementStore and attach pre-draw and transition listeners; with neither option nothing
   * is set.
   */
  public final void setupTransitions() {
    WidgetOptions options = null;
    if (renderer != null && renderer.getOptions() != null) {
      options = renderer.getOptions();
    }

    boolean isSeamlessFunc = false;
    if (options != null) {
      if (isKeyUnread(options)) {
        isSeamlessFunc = true;
      }
    }

    if (!isSeamlessFunc) {
      return;
    }

    boolean isOneTransition = false;
    if (options != null) {
      isOneTransition = ((ParamStore) options).getValues().containsKey("preprocessTransitionMode");
    }
    boolean isLiveCoverTransition = false;

    if (options != null) {
      isLiveCoverTransition = ((ParamStore) options).getValues().containsKey("enableLiveCoverTransition");
    }

    if (isOneTransition) {
      View playerView = playerHolder.playerContext.getVideoView();
      ViewCompat.setTransitionName(playerView, "PlayerView");

      if (playerHolder.playerContext == null || playerHolder.playerContext.getVideoView() == null
          || activity == null || activity.getWindow() == null) {
        return;
      }

      SharedElementStore store = SharedElementStore.getInstance();
      store.elements.put("livePlayerView", playerLayout);
      playerHolder.playerContext.getVideoView().getViewTreeObserver().addOnPreDrawListener(new MirrorPreDrawListener(this));
      TransitionSet transitionSet = new TransitionSet();
      transitionSet.addTransition(new ChangeBounds());
      transitionSet.addTransition(new SharedTransition());
      // Both transition sets run for 200 ms.
      transitionSet.setDuration(200);
      activity.getWindow().setEnterTransition(new Fade());
      activity.getWindow().setSharedElementEnterTransition(transitionSet);
      transitionSet.addListener(new PlayerTransitionListener(this));
    } else if (isLiveCoverTransition) {
      if (activity == null
          || activity.getWindow() == null
          || playerLayout == null) {
        return;
      }

      ImageView imageView = new ImageView(activity);
      playerLayout.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      ViewCompat.setTransitionName(imageView, "commonCover");

      SharedElementStore store = SharedElementStore.getInstance();
      store.elements.put("liveCover", imageView);
      imageView.getViewTreeObserver().addOnPreDrawListener(new ImagePreDrawListener(this, imageView));
      TransitionSet tr = new TransitionSet();
      tr.addTransition(new ChangeBounds());
      tr.addTransition(new ChangeTransform());
      tr.addTransition(new ChangeImageTransform());
      tr.setDuration(200);
      activity.getWindow().setSharedElementEnterTransition(tr);
      tr.addListener(new CoverTransitionListener(this, imageView, tr));
    }
  }
  
  /**
   * 处理来自 JS 的方法调用
   *
   * @param pluginHost 调用方所在的容器
   * @param name 方法名
   * @param data 传入参数
   * @param onSuccessCallback 成功回调
   * @param onFailureCallback 失败回调
   */
  @Override
  public void invokeFromJs(WidgetContext pluginHost, String name, Map<String, Object> data,
               ResultCallback onSuccessCallback, ResultCallback onFailureCallback) {
    // getView returns the danmu plugin's inflated view as "view" through onSuccessCallback. An
    // empty type returns without calling either callback; an unknown type or missing plugin calls
    // onFailureCallback with null.
    if ("getView".equals(name)) {
      String type = null;
      if (data != null && data.containsKey("type")) {
        Object obj = data.get("type");
        if (obj instanceof String) {
          type = (String) obj;
        }
      }

      if (TextUtils.isEmpty(type)) {
        return;
      }

      View result = null;
      if ("danmu".equals(type)) {
        DanmuPlugin plugin = (DanmuPlugin) playerHolder.playerContext.getPluginManager().getPlugin("danmu");
        if (plugin != null) {
          plugin.danmuView.show();
          result = plugin.danmuView.getInflatedView();
          plugin.setHolderView(result);
        }

      }

      if (result != null) {
        if (onSuccessCallback != null) {
          Map<String, Object> callbackMap = new HashMap<>();
          callbackMap.put("view", result);
          onSuccessCallback.onResult(callbackMap);
        }
      } else {
        if (onFailureCallback != null) {
          onFailureCallback.onResult(null);
        }
      }

    } else if ("getAudioFocus".equals(name)) {
      // getAudioFocus only posts the request; neither callback is called.
      PlayerContext playerContext = playerHolder.playerContext;
      Event event = new Event("kubus://player/request/player_get_audio_focus");
      event.data = PlayDefinition.PlayType.LIVE;
      playerContext.getEventBus().post(event);
    } else if ("replayRecord".equals(name)) {
      // replayRecord plays the record video only for an ended room (liveStatus 2) with a record
      // code; without play info nothing happens.
      if (state == null || state.playInfo == null || state.playInfo.ext == null) {
        return;
      }
      if (state.playInfo.liveStatus == 2 && !TextUtils.isEmpty(state.playInfo.ext.recordVideoCode)) {
        startPlayingVidBranch2(state.playInfo.ext.recordVideoCode);
      }
    } else if ("mutePlayer".equals(name)) {
      // mutePlayer applies data.mute only when no tiny window is showing or ignore_tinywindow is
      // true, passing it to setMuted; data must be non-null on that path.
      boolean ignore_tinywindow = false;
      if (data != null && data.containsKey("ignore_tinywindow")){
        Object ignoreObj = data.get("ignore_tinywindow");
        if(ignoreObj instanceof Boolean){
          ignore_tinywindow = (boolean)(Boolean)ignoreObj;
        }
      }
      if (ignore_tinywindow || !AppConfigManager.getInstance().tinyWindowShowing){
        Object muteObj = data.get("mute");
        if (muteObj instanceof Boolean){
          boolean mute = (Boolean) muteObj;
          setPlayerActive(mute);
        }
      }
    } else if ("onClickControllerItem".equals(name)){
      String key = null;
      if (data.containsKey("key")) {
        key = (String) data.get("key");
      }

      Event event = new Event("kubus://player/request/raphael_is_cyvirix_mode");
      if (200 == playerHolder.getEventBus().request(event).code) {
        Object result = event.data;
        if (result != null && result instanceof Map) {
          Map datas = (Map) result;
          boolean isRaphael = LiveUtils.getBooleanFlag("isRaphael", datas);
          boolean isFullModel = LiveUtils.getBooleanFlag("isFullModel", datas);
          if (isRaphael && isFullModel) {
            // In full cyvirix mode, "cancelFullScreen" always requests back.
            // "anchorInfo" and "chat" request it only when logged out.
            if ((!Passport.isLogin() && ("anchorInfo".equals(key) || "chat".equals(key))) ||
                ("cancelFullScreen".equals(key))) {
              Event back = new Event("kubus://player/request/raphael_cyvirix_back");
              playerHolder.getEventBus().post(back);
            }
          }
        }
      }
      // onSuccessCallback is always answered with null, whether or not a back request was posted.
      if (onSuccessCallback != null) {
        onSuccessCallback.onResult(null);
      }
    } else {
      // Other names take a JSCallback from $jsCallback; only enterFansScene is handled, entering
      // the cyvirix view from the small screen, forcing landscape and answering with an empty map.
      JSCallback callback = null;
      if (data != null) {
        Object obj = data.get("$jsCallback");
        if (obj != null && obj instanceof JSCallback) {
          callback = (JSCallback) obj;
        }
      }
      if ("enterFansScene".equals(name)) {
        Event event = new Event("kubus://player/request/raphael_cyvirix_clicked");
        event.data = "ver_small_screen";
        playerHolder.getEventBus().post(event);
        playerHolder.playerContext.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (callback != null) {
          Map<String, Object> result = new HashMap<>();
          callback.invoke(result);
        }
      }
    }
  }
  
  /**
   * Always caches the message and time for a listener registered later; DAGOPlayerPlayAndPause
   * with type and ts is sent only when state.player is set.
   */
  public final void setPlayAndPauseEvent(String msgType, long timeStamp) {
    cachedMessage = msgType;
    lastPlayTime = timeStamp;
    if (state.player != null) {
      Map<String, Object> obj = MiscUtils.newHashMap("key", "DAGOPlayerPlayAndPause", "type", msgType);
      obj.put("ts", timeStamp);
      dispatchGlobalEvent(obj);
    }
  }
  
  /**
   * Tracks the new screen orientation in state and in business-track params, logs the change,
   * posts sticky land_screen and on_screen_mode_changed events, relayouts, and refreshes the
   * controls unless the player reports multiview entered. Ignored until the player holder exists.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {

    if (playerHolder == null) {
      return;
    }
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      state.screenOrientation = Orientation.ORIENTATION_LANDSCAPE;
    } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      state.screenOrientation = Orientation.ORIENTATION_PORTAIT;
    }

    OnePlayerTrack track = playerTrack;
    if (track != null) {
      BusinessTrack businessTrack = track.businessTrack;
      if (businessTrack != null) {
        // screenType is 0 for portrait and 1 for landscape; direction is vplayer or vhplayer in
        // portrait depending on the player's orientation, and fplayer only when screen and player
        // are both landscape.
        switch (newConfig.orientation) {
          case Configuration.ORIENTATION_PORTRAIT:
            businessTrack.addParam("screenType", "0");
            if (track.helper.playerOrientation == Orientation.ORIENTATION_PORTAIT) {
              track.businessTrack.addParam("direction", "vplayer");
            } else {
              track.businessTrack.addParam("direction", "vhplayer");
            }
            break;
          case Configuration.ORIENTATION_LANDSCAPE:
            businessTrack.addParam("screenType", "1");
            if (track.helper.playerOrientation == Orientation.ORIENTATION_LANDSCAPE) {
              track.businessTrack.addParam("direction", "fplayer");
            }
            break;
        }
      }
    }

    long cur = System.currentTimeMillis();
    long diff = cur - lastConfigTime;
    lastConfigTime = System.currentTimeMillis();

    // diff is the ms since the previous change or since startPlaying; e.g. with "1#" logged and a
    // landscape turn 4000 ms later, "4000#<now>;" then "2#" are appended. A log that does not end
    // in an orientation code gets "1#" first.
    if (diff > 0) {
      if (logBuilder == null) {
        logBuilder = new StringBuilder();
      }
      String curr = logBuilder.toString();
      if (!curr.endsWith("0#") && !curr.endsWith("1#")
          && !curr.endsWith("2#") && !curr.endsWith("3#")
      ) {
        logBuilder.append("1#");
      }
      logBuilder.append(diff).append("#").append(lastConfigTime).append(";");

      if (state.screenOrientation == Orientation.ORIENTATION_PORTAIT) {
        lastOrientation = 1;
        logBuilder.append(lastOrientation).append("#");
      } else if (state.screenOrientation == Orientation.ORIENTATION_LANDSCAPE) {
        lastOrientation = 2;
        logBuilder.append(lastOrientation).append("#");
      }
    }

    int screenMode;
    boolean mutiview = false;
    switch (state.screenOrientation) {
      case ORIENTATION_LANDSCAPE: {
        Event landEvent = new Event("kubus://player/notification/land_screen");
        landEvent.data = Boolean.TRUE;
        playerHolder.getEventBus().postSticky(landEvent);
        screenMode = 1;
        break;
      }
      case ORIENTATION_PORTAIT: {
        // Portrait gives screen mode 2 once after KEY_CHANGE_SCREEN_ORIENTATION set active with
        // value 2, consuming the flag, and 0 otherwise; landscape gives 1.
        if (active) {
          active = false;
          screenMode = 2;
        } else {
          screenMode = 0;
        }
        Event landEvent = new Event("kubus://player/notification/land_screen");
        landEvent.data = Boolean.FALSE;
        playerHolder.getEventBus().postSticky(landEvent);
        break;
      }
      default:
        screenMode = 0;
        break;
    }

    Event event = new Event("kubus://player/notification/on_screen_mode_changed");
    event.data = screenMode;
    playerHolder.getEventBus().postSticky(event);

    updateCoverLayout();
    updatePlayerLayout();

    // Only non-zero modes ask the player whether multiview is entered; mode 0 always refreshes the
    // controls.
    if (screenMode != 0) {
      // 已进入多屏模式时不刷新控制栏
      Event multiEvent = new Event("kubus://player/request/raphael_is_cyvirix_mode");
      if (200 == playerHolder.getEventBus().request(multiEvent).code) {
        Object data = multiEvent.data;
        if (data != null && data instanceof Map) {
          mutiview = LiveUtils.getBooleanFlag("enterMultiview", (Map) data);
        }
      }
    }
    if (!mutiview) {
      postRefreshControl();
    }
  }
  
  /**
   * 绑定数据
   */
  public final void bindPluginData(List<Map<String, Object>> data) {
    // Passes the same data to whichever of the three control plugins are registered, then
    // relayouts; null data is ignored.
    if (data == null) {
      return;
    }
    dataList = data;
    AbsPlugin plugin = playerHolder.playerContext.getPluginManager().getPlugin("player_vertical_small_screen");
    VerticalControlPlugin vplugin = null;
    if (plugin instanceof VerticalControlPlugin) {
      vplugin = (VerticalControlPlugin) plugin;
    }
    AbsPlugin plugin1 = playerHolder.playerContext.getPluginManager().getPlugin("player_horizontal_full_screen");
    LivePlaybackPlugin hplugin = null;
    if (plugin1 instanceof LivePlaybackPlugin) {
      hplugin = (LivePlaybackPlugin) plugin1;
    }
    AbsPlugin plugin2 = playerHolder.playerContext.getPluginManager().getPlugin("player_portrait_full_screen");
    LivePlayControlPlugin dplugin = null;
    if (plugin2 instanceof LivePlayControlPlugin) {
      dplugin = (LivePlayControlPlugin) plugin2;
    }

    if (vplugin != null) {
      vplugin.bindData(data);
    }
    if (hplugin != null) {
      hplugin.bindData(data);
    }
    if (dplugin != null) {
      dplugin.bindData(data);
    }
    relayout();
  }
  
  /**
   * True when the options lack is_key_read; null options count as read. willAppear starts playback
   * only when this is false, and initWithData stamps appear times and tracks willAppear only when
   * it is true.
   */
  public final boolean isKeyUnread(WidgetOptions options) {
    if (options == null) {

      return false;
    }
    return !((ParamStore) options).getData().containsKey("is_key_read");
  }
  
  @Override
  public void initWithData(WidgetContext host, WidgetModel widgetModel, WidgetConfig widgetConfig) {
    // Adds the topViewRoot overlay back when the host's root view no longer contains it.
    if (this.widgetContext.getRootView().findViewWithTag("topViewRoot") == null && containerView != null) {
      this.widgetContext.getRootView().addView(containerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    WidgetContext currentContext = this.widgetContext;
    if (currentContext != null && currentContext.getOptions() != null) {
      PlayTraceManager.getInstance().setPlayId(((ParamStore) this.widgetContext.getOptions()).getString("onePlayId", ""));
      System.currentTimeMillis();
    }
    this.widgetModel = widgetModel;
    this.widgetConfig = widgetConfig;
    if (widgetConfig != null) {
      widgetOptions = widgetConfig.options;
    }
    // The worker is always replaced here; quitting drops start and stop messages still queued for
    // the previous room.
    HandlerThread thread = this.workerThread;
    if (thread != null) {
      thread.quit();
      this.workerThread = null;
    }
    startWorkerThread();
    // Replaced before anything else reads it, so listeners and values kept in the old state
    // (result, rotate and SEI listeners, seek time) are gone for the new room.
    state = new PlaybackState2();
    int orientation = context.getResources().getConfiguration().orientation;
    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      state.screenOrientation = Orientation.ORIENTATION_PORTAIT;
    } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      state.screenOrientation = Orientation.ORIENTATION_LANDSCAPE;
    }
    OnePlayerTrack track = playerTrack;
    if (track != null) {
      track.helper = state;
    }
    WidgetOptions options = host.getOptions();
    if (options != null) {
      livePerformanceId = ((ParamStore) options).getString("livePerformanceId", null);
    }
    boolean keyUnread = isKeyUnread(options);
    PageSource pageSource = keyUnread ? PageSource.WALL : PageSource.SCROLL;
    state.liveId = OptionUtils.getString(options, "dagoLiveIdProp", null);
    if (state.liveId == null) {
      state.liveId = OptionUtils.getString(options, "liveid", null);
    }
    OnePlayerTrack track1 = playerTrack;
    if (track1 != null) {
      track1.setRoomId(state.liveId);
    }
    PlayerHolder holder = playerHolder;
    if (holder != null) {
      String liveId = state.liveId;
      holder.getLivePlayParams().addArg("liveId", liveId);
      holder.getVodPlayParams().addArg("liveId", liveId);
      PlayerHolder holder1 = playerHolder;
      // The performance id is copied from the option even when null, and hasPerformanceId follows
      // it.
      holder1.hasPerformanceId = (holder1.performanceId = livePerformanceId) != null;
    }
    OptionUtils.getString(options, "playControlRequireId", null);
    state.coverImage = OptionUtils.getString(options, "dagoPlayerCoverImage", null);
    state.playerModel = OptionUtils.getValue(options, "dagoLiveIdPlayerModel", NewPlayInfoModel.class, null);
    boolean isFirstRoom;
    if (options != null) {
      isFirstRoom = "1".equals(((ParamStore) options).getString("isFirstLiveRoom", "null"));
    } else {
      isFirstRoom = false;
    }
    if (options != null) {
      String spmUrl = ((ParamStore) options).getString("spm-url", "unknown");
      if (spmUrl != null) {
        getExtraParams().put("spm-url", spmUrl);
      }
    }
    if (coverView != null) {
      // For the first room a drawable cached under this cover URL is taken out of CoverCache under
      // its lock, else a default drawable is used; later rooms load the URL over a cover_bg
      // placeholder.
      if (isFirstRoom) {
        // 首个直播间优先使用预先缓存的封面
        CoverCache cache = CoverCache.getInstance();
        String coverImage = state.coverImage;
        Context applicationContext = coverView.getContext().getApplicationContext();
        Drawable drawable;
        synchronized (cache) {
          if (!cache.drawables.containsKey(coverImage)) {
            drawable = cache.getDefaultDrawable(applicationContext, false, true);
          } else {
            drawable = cache.drawables.remove(coverImage);
          }
        }
        coverView.setImageDrawable(drawable);
      } else if (state.coverImage != null) {
        coverView.setPlaceHoldImageResId(R.drawable.cover_bg);
        coverView.setImageUrl(state.coverImage);
      }
    }
    PlayerHolder holder2 = playerHolder;
    if (holder2 != null) {
      // Sticky, so plugins created later still learn whether this is the first room.
      Event event = new Event("kubus://player/request/live_room_is_first_room");
      event.data = isFirstRoom;
      holder2.getEventBus().postSticky(event);
    }
    state.extra = new StateExtra();
    String sdkVersion = OptionUtils.getString(options, "sdkDebugFullInfoSdkVersionProp", null);
    OnePlayerTrack track2 = playerTrack;
    if (track2 != null) {
      track2.sdkVersion = sdkVersion;
    }
    playerContainer.setContentDescription(state.liveId);
    String layout = OptionUtils.getString(options, "layout", null);
    String layoutLandscape = OptionUtils.getString(options, "layoutLandscape", null);
    String layoutPortrait = OptionUtils.getString(options, "layoutPortrait", null);
    TemplateModel layoutModel = OptionUtils.getValue(options, "layoutModel", TemplateModel.class, null);
    TemplateModel landscapeModel = OptionUtils.getValue(options, "layoutLandscapeModel", TemplateModel.class, null);
    TemplateModel portraitModel = OptionUtils.getValue(options, "layoutPortraitModel", TemplateModel.class, null);
    layoutConfig.setLayouts(layout, layoutLandscape, layoutPortrait);
    if (layoutModel != null) {
      layoutConfig.layoutWidgets = LayoutConfig.parseWidgets(layoutModel.widget);
    } else {
      layoutConfig.layoutWidgets = null;
    }
    if (landscapeModel != null) {
      layoutConfig.landscapeWidgets = LayoutConfig.parseWidgets(landscapeModel.widget);
    } else {
      layoutConfig.landscapeWidgets = null;
    }
    if (portraitModel != null) {
      layoutConfig.portraitWidgets = LayoutConfig.parseWidgets(portraitModel.widget);
    } else {
      layoutConfig.portraitWidgets = null;
    }
    // layoutIsLandscape defaults to TRUE, so the layout orientation is landscape unless the option
    // explicitly says false.
    Boolean isLandscape = OptionUtils.getValue(options, "layoutIsLandscape", Boolean.class, Boolean.TRUE);
    if (isLandscape != null) {
      state.layoutOrientation = Boolean.TRUE.equals(isLandscape)
          ? Orientation.ORIENTATION_LANDSCAPE : Orientation.ORIENTATION_PORTAIT;
    } else {
      state.layoutOrientation = Orientation.ORIENTATION_PORTAIT;
    }
    // With immersive display the top inset is the status bar height, otherwise 0.
    if (DisplayUtils.isImmersiveEnabled()) {
      layoutConfig.topInset = ScreenUtils.getStatusBarHeight(context);
    } else {
      layoutConfig.topInset = 0;
    }
    WidgetOptions currentOptions = widgetOptions;
    if (currentOptions != null) {
      ParamStore store = (ParamStore) currentOptions;
      state.exitPlayerEnable = Boolean.parseBoolean(store.getString("exitPlayerEnable", "false"));
      state.freeLayout = Boolean.parseBoolean(store.getString("freeLayout", "false"));
      state.playRecord = Boolean.parseBoolean(store.getString("playRecord", "false"));
    }
    logState("initWithData");
    WidgetContext latestContext = this.widgetContext;
    if (latestContext != null && latestContext.getOptions() != null) {
      PlayTraceManager.getInstance().setPlayId(((ParamStore) this.widgetContext.getOptions()).getString("onePlayId", ""));
      System.currentTimeMillis();
    }
    // Unread-key entry: appear times are stamped now and added to the extra params, willAppear is
    // tracked, and the player is muted, since setPlayerActive passes true to setMuted.
    if (keyUnread) {
      if (state != null) {
        state.willAppearTs = System.currentTimeMillis();
        state.didAppearTs = System.currentTimeMillis();
        getExtraParams().put("willAppearTs", String.valueOf(state.willAppearTs));
        getExtraParams().put("didAppearTs", String.valueOf(state.didAppearTs));
      }
      trackLifecycle(null, "willAppear");
      setPlayerActive(true);
    }
    if (options != null) {
      String utParam = ((ParamStore) options).getString("utparam-url", null);
      OnePlayerTrack track3 = playerTrack;
      if (track3 != null) {
        track3.addTrackParam("utparam-url", utParam);
      }
    }
    // Scroll entry: when the prefetch config is enabled, scroll preload is "true" and the boost
    // default is off, a PreloadTask for this room is scheduled.
    if (state != null && !keyUnread) {
      // 上下滑场景下按配置预加载直播间
      LivePrefetchConfig prefetchConfig = LivePrefetchConfig.getInstance();
      if (prefetchConfig.isEnabled() && "true".equals(prefetchConfig.getConfig("open_live_scroll_preload"))) {
        PreloadHelper preloadHelper = PreloadHelper.getInstance();
        String liveId = state.liveId;
        if (!LivePrefetchConfig.getInstance().isSwitchOn("youkulive_boost_default")) {
          TaskScheduler taskPool = TaskScheduler.getInstance();
          PreloadTask task = new PreloadTask(preloadHelper, liveId);
          taskPool.schedule(task, 2, 0);
        }
      }
    }
    // The host context is shared with the holder and the player context and published as
    // LivePlayContext, so other widgets can reach this player.
    PlayerHolder holder3 = playerHolder;
    if (holder3 != null) {
      WidgetContext hostContext = this.widgetContext;
      holder3.widgetContext = hostContext;
      LivePlayerContext playerContext = holder3.playerContext;
      if (playerContext != null) {
        playerContext.widgetContext = hostContext;
      }
      if (hostContext != null) {
        hostContext.putData("LivePlayContext", playerContext);
      }
    }
  }
  
  /**
   * Is raphael multi scene mode boolean.
   *
   * @return the boolean
   */
  public final boolean isRaphaelCyviRixMode() {
    // Asks the player synchronously; only a 200 reply with a map counts, and then its isRaphael
    // flag is returned.
    Event event = new Event("kubus://player/request/raphael_is_cyvirix_mode");
    int state = playerHolder.eventBus().request(event).code;
    if (200 == state) {
      Object data = event.data;
      if (data != null && data instanceof Map) {
        return LiveUtils.getBooleanFlag("isRaphael", (Map) data);
      }
    }
    return false;
  }
  
  /**
   * Get view view.
   *
   * @param context the context
   * @return the view
   */
  @Override
  public View createView(Context context) {
    // Builds the widget in a fixed order: onePlayId and site from the options, rootLayout with
    // playerContainer, the player holder, two sticky native configs, initViews, initPlayback, the
    // renderer notices and transitions. Any throwable is printed and reported as an alarm with its
    // stack trace, and rootLayout is still returned, possibly half built.
    try {
      long initHostViewTs = System.currentTimeMillis();

      if (renderer != null && renderer.getOptions() != null) {
        TaskManager.getInstance().setOnePlayId(((ParamStore) renderer.getOptions()).getString("onePlayId", ""));
        System.currentTimeMillis();
        platform = ((ParamStore) renderer.getOptions()).getString("site", "youku");
      }
      // The remote log adapter is installed once per process.
      if (!RemoteLoggerState.initialized) {
        RemoteLoggerState.initialized = true;
        RemoteLogger.setRemoteAdapter(new RemoteLogAdapter());
      }
      this.context = context;
      // The context must be an Activity; the cast fails otherwise and lands in the catch below.
      this.activity = (Activity) this.context;

      rootLayout = new TouchableCSSLayout(this.context, null);

      rootLayout.setLayoutParams(new CSSLayout.LayoutParams(ScreenUtils.getScreenWidth(this.context), ScreenUtils.getScreenHeight(this.context)));

      FrameLayout playerLayout = new FrameLayout(this.context);
      playerContainer = new DagoLivePlaybackFrameLayout(this.context);
      playerLayout.addView(playerContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      rootLayout.addView(playerLayout, new CSSLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

      long initPlayerTs = System.currentTimeMillis();
      initLaunchTiming();

      //给多画面传配置
      if (playerHolder != null) {
        // Both configs are posted sticky with the same payload built from the renderer, so plugins
        // that subscribe later still get them.
        Event multiLookConfigEvent = new Event("kubus://player/request/multi_look_native_config");
        multiLookConfigEvent.data = CachePathProvider.buildConfig(renderer);
        playerHolder.eventBus().postSticky(multiLookConfigEvent);
      }

      //付费房间给原生配置
      if (playerHolder != null) {
        Event payLiveConfigEvent = new Event("kubus://player/request/pay_live_native_config");
        payLiveConfigEvent.data = CachePathProvider.buildConfig(renderer);
        playerHolder.eventBus().postSticky(payLiveConfigEvent);
      }

      getExtraParams().put("initPlayerTs", String.valueOf(initPlayerTs));
      long initPluginsTs = System.currentTimeMillis();
      getExtraParams().put("initPluginsTs", String.valueOf(initPluginsTs));

      initViews();

      long initMiscTs = System.currentTimeMillis();
      getExtraParams().put("initMiscTs", String.valueOf(initMiscTs));
      initPlayback();
      ChannelMessenger dagoLivePlayerbackInitHostViewEnd2 = this.renderer;
      if (dagoLivePlayerbackInitHostViewEnd2 != null) {
        dagoLivePlayerbackInitHostViewEnd2.sendMessage("dagoLivePlayerbackInitHostViewEnd", "1");
      }

      HashMap<String, Object> viewHashMap = new HashMap();
      // enable_pick_mode "1" enables the unlimited-screen feature on the renderer; any other value
      // sends false.
      viewHashMap.put("enable", "1".equals(ConfigCenter.getInstance().getString("laifeng_config", "enable_pick_mode", "0")));

      ChannelMessenger rendererNotice = this.renderer;
      if (rendererNotice != null) {
        rendererNotice.sendMessage("LFLWDataCenterUnlimitScreenEnable", viewHashMap);
      }

      setupTransitions();

      if (renderer != null && renderer.getOptions() != null) {
        TaskManager.getInstance().setOnePlayId(((ParamStore) renderer.getOptions()).getString("onePlayId", ""));
        System.currentTimeMillis();
      }


      getExtraParams().put("initHostViewTs", String.valueOf(initHostViewTs));
      long initHostViewEndTs = System.currentTimeMillis();
      getExtraParams().put("initHostViewEndTs", String.valueOf(initHostViewEndTs));

      // On pads with pad adaptation the current configuration is applied right away so the layout
      // matches the pad's orientation from the start.
      if (APadUtil.adaptPad()) {
        if (APadUtil.isPad(context)) {
          onConfigurationChanged(context.getResources().getConfiguration());
          return rootLayout;
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();

      Map<String, String> map = new HashMap<>();
      final StringWriter stackTraceWriter = new StringWriter();
      e.printStackTrace(new PrintWriter(stackTraceWriter, true));
      map.put("extraMsg", stackTraceWriter.getBuffer().toString());

      Dsl.getService(ILiveAlarm.class).
          alarm("youkulivealarm-exception", "1000", "OnePlaybackMirror init Host Exception.", map);
    }
    return rootLayout;
  }
  
  /**
   * Is playback ready boolean.
   *
   * @return the boolean
   */
  public boolean isPlaybackReady() {
    return state != null && state.ready;
  }
  
  /**
   * Destroy.
   */
  @Override
  public void destroy() {
    // Tears down in order: mark destroyed and drop main-thread work, tell the player (the second
    // notice behind a remote switch, default on), reset flags, release the player unless
    // state.ready is set, give up audio focus, and destroy the business track, worker handler and
    // holder. All steps share one try, so the first failure skips the rest and is only logged.
    try {

      destroyed = true;
      mainHandler.removeCallbacksAndMessages(null);
      active = false;

      Event event = new Event("kubus://activity/notification/on_liveactivity_destroy");
      if (playerHolder != null) {
        if (playerHolder.eventBus() != null) {
          playerHolder.eventBus().post(event);
        }
      }

      IRemoteConfig remoteConfig = (IRemoteConfig) Dsl.getService(IRemoteConfig.class);
      boolean call_activity_destroy = remoteConfig != null ? remoteConfig.getBoolean("live_platform_issues", "call_activity_destroy", true) : false;
      if (call_activity_destroy) {
        if (playerHolder != null && playerHolder.playerContext != null) {
          Event activityDestroyEvent = new Event("kubus://activity/notification/on_activity_destroy");
          playerHolder.playerContext.getEventBus().post(activityDestroyEvent);
          playerHolder.playerContext.getActivityCallbackManager().onDestroy();
        }
      }

      resetPlayerFlags();
      logState("destroy");
      registerDataKeys();
      if (!state.ready) {
        releasePlayer();
      } else {
        LivePlayerContext playerContext = playerHolder.playerContext;
      }

      AudioFocusManager focusManager = audioFocusManager;
      focusManager.audioManager.abandonAudioFocus(focusManager.focusChangeListener);
      focusManager.owner = null;
      businessTrack.destroy();
      handler.removeCallbacksAndMessages(null);
      playerHolder.destroy();
      if (state != null && state.playbackTrack != null) {
        state.playbackTrack.stopTrack();
      }
    } catch (Throwable t) {
      Log.e("OnePlayback", MiscUtils.buildMessage("destroy:").append(t.getMessage()).toString());
    }
  }
  
  /**
   * Log state.
   *
   * @param tag the tag
   */
  public final void logState(String tag) {
    // Logs only while Logger2 is enabled; state must be non-null then.
    if (Logger2.enabled) {
      StringBuffer buf = new StringBuffer()
          .append("AlixLivePlayback@").append(hashCode())
          .append(",").append(tag)
          .append(", liveID:").append(state.liveId);
      Log.e("SlideOpAlix", buf.toString());
    }
  }
  
  /**
   * Enter raphael mixed mode.
   *
   * @param event the event
   */
  @Subscribe(eventType = "kubus://player/request/raphael_enter_mixed_mode", priority = 1, threadMode = ThreadMode.POSTING)
  public void enterRaphaelMixedMode(Event event) {
    // Tells the result listener enterFanScene and stores raphaelMixedMode=true in renderer state;
    // exitRaphaelMixedMode mirrors it with false.
    Map<String, Object> param1 = new HashMap<>();
    param1.put("key", "enterFanScene");
    dispatchGlobalEvent(param1);
    putStateValue("raphaelMixedMode", true);
  }
  
  /**
   * Exit raphael mixed mode.
   *
   * @param event the event
   */
  @Subscribe(eventType = "kubus://player/request/raphael_exit_mixed_mode", priority = 1, threadMode = ThreadMode.POSTING)
  public void exitRaphaelMixedMode(Event event) {
    Map<String, Object> param1 = new HashMap<>();
    param1.put("key", "exitFanScene");
    dispatchGlobalEvent(param1);
    putStateValue("raphaelMixedMode", false);
  }
  
  /**
   * Set player active.
   *
   * @param active the active
   */
  public final void setPlayerActive(boolean active) {
    // The argument goes straight to setMuted, so true mutes and false unmutes; willAppear passes
    // true and didAppear false.
    if (playerHolder != null) {
      LivePlayerUtils.setMuted(playerHolder.playerContext, active);
    }
  }
  
  /**
   * Notify ar gift play completed.
   */
  public final void notifyArGiftPlayCompleted() {
    // Tells the renderer an AR gift is finished, with an empty map; used when a gift cannot start
    // and when the player is released during one.
    HashMap arGiftPlayCompleted = new HashMap();
    renderer.sendMessage("ar_gift_play_completed", arGiftPlayCompleted);
  }
  
  /**
   * On lifecycle state changed.
   *
   * @param state the state
   */
  @Override
  public void onLifecycleStateChanged(ActivityLifecycleState state) {
    // Forwards each activity state to the player's bus and activity callbacks and adjusts
    // playback: STARTED resumes or restarts a stream unless a focus-loss resume is pending,
    // RESUMED takes the player back from a tiny window, STOPPED chooses between background audio,
    // pause and stop.
    state.name();
    lifecycleState = state;
    // background_mode is 1 while stopped and 0 once started again.
    if (businessTrack != null && businessTrack.businessTrack != null) {
      if (state == ActivityLifecycleState.STARTED) {
        businessTrack.businessTrack.putExtra("background_mode", "0");
      } else if (state == ActivityLifecycleState.STOPPED) {
        businessTrack.businessTrack.putExtra("background_mode", "1");
      }
    }
    switch (state) {
      case STARTED:
        if (this.playerHolder.playerContext != null) {
          Event activityStartEvent = new Event("kubus://activity/notification/on_activity_start");
          this.playerHolder.playerContext.getEventBus().post(activityStartEvent);
          this.playerHolder.playerContext.getActivityCallbackManager().onStart();
        }
        // A pending audio-focus resume is left for RESUMED, which clears it and restarts playback.
        if (audioFocusManager.resumePending) {
          return;
        }
        // Acts only while the player view sits in this widget's container. For LIVE: playing sends
        // command 354 with "0" (STOPPED sends "1"), stopped restarts with playFrom "start", paused
        // resumes only if this widget was playing; other play types resume when paused.
        if (playerContainer.findViewWithTag("playerViewRoot") != null) {
          OPVideoInfo info = LivePlayerUtils.getVideoInfo(this.playerHolder.playerContext);
          if (info != null) {
            if (info.playType == OPVideoInfo.PlayType.LIVE) {
              if (info.playState == OPVideoInfo.PlayState.STATE_PLAYING) {
                this.playerHolder.sendCommand(354, "0");
              } else if (info.playState == OPVideoInfo.PlayState.STATE_STOPPED) {
                startPlayingBranch2(null, "start");
              } else if (info.playState == OPVideoInfo.PlayState.STATE_PAUSED && this.isPlaying) {
                if (this.playerHolder != null) {
                  LivePlayerUtils.startPlayback(this.playerHolder.playerContext);
                }
              }
            } else if (info.playState == OPVideoInfo.PlayState.STATE_PAUSED) {
              LivePlayerUtils.startPlayback(this.playerHolder.playerContext);
            }
          }
        }
        return;
      case RESUMED:
        if (this.playerHolder.playerContext != null) {
          Event activityResumeEvent = new Event("kubus://activity/notification/on_activity_resume");
          this.playerHolder.playerContext.getEventBus().post(activityResumeEvent);
          this.playerHolder.playerContext.getActivityCallbackManager().onResume();
        }
        if (audioFocusManager.resumePending) {
          audioFocusManager.resumePending = false;
          LivePlayerUtils.startPlayback(this.playerHolder.playerContext);
        }
        if ((this.endPageView != null) && this.endPageShown) {
          this.endPageView.setLiveId(this.state.liveId);
        }
        // The player view is not in the container: take it back from the tiny window
        if (playerContainer.findViewWithTag("playerViewRoot") == null) {
          // An open tiny window is closed, then its player view is put back at index 0 so it stays
          // under the other children.
          if (AppConfigManager.getInstance().shown) {
            AppConfigManager.getInstance().close(false, true);
          }
          if (AppConfigManager.getInstance().tinyWindow != null) {
            this.playerContainer.addView(AppConfigManager.getInstance().tinyWindow.renderer, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            updatePlayerLayout();
          }
          // Unmutes, then restarts if the player is not playing: a paused stream this widget was
          // playing resumes, a not-started room plays its broadcast video, an ended room its
          // record video, anything else restarts live playback. state.liveInfo and its ext must be
          // set on this path.
          setPlayerActive(false);
          OPVideoInfo playerVideoInfo = LivePlayerUtils.getVideoInfo(this.playerHolder.playerContext);
          if (playerVideoInfo != null ? !LivePlayerUtils.isPlayingState(playerVideoInfo.playState) : true) {
            playerVideoInfo = LivePlayerUtils.getVideoInfo(this.playerHolder.playerContext);
            if (playerVideoInfo != null && playerVideoInfo.playState == OPVideoInfo.PlayState.STATE_PAUSED && this.isPlaying) {
              if (this.playerHolder != null) {
                LivePlayerUtils.startPlayback(this.playerHolder.playerContext);
              }
            } else if (this.state.liveInfo.liveStatus.intValue() == 0 && !TextUtils.isEmpty(this.state.liveInfo.ext.broadcastVideoCode)) {
              startPlayingVidBranch2(this.state.liveInfo.ext.broadcastVideoCode);
            } else if (this.state.liveInfo.liveStatus.intValue() == 2 && !TextUtils.isEmpty(this.state.liveInfo.ext.recordVideoCode)) {
              startPlayingVidBranch2(this.state.liveInfo.ext.recordVideoCode);
            } else {
              startPlayingBranch2(null, "tinywindownotplaying");
            }
          }
          // ready is cleared after taking the player back, so destroy() releases it.
          this.state.ready = false;
        } else if (AppConfigManager.getInstance().hasPlayer && ((IRemoteConfig) Dsl.getService(IRemoteConfig.class)).getBoolean("live_platform_issues", "fix_tinywindow_catch_playerview_issue", true)) {
          AppConfigManager.getInstance().close(true, true);
        }
        return;

      case PAUSED:
        if (this.playerHolder.playerContext != null) {
          Event activityPauseEvent = new Event("kubus://activity/notification/on_activity_pause");
          this.playerHolder.playerContext.getEventBus().post(activityPauseEvent);
          this.playerHolder.playerContext.getActivityCallbackManager().onPause();
        }
        return;

      case STOPPED:
        if (this.playerHolder.playerContext != null) {
          Event activityStopEvent = new Event("kubus://activity/notification/on_activity_stop");
          this.playerHolder.playerContext.getEventBus().post(activityStopEvent);
          this.playerHolder.playerContext.getActivityCallbackManager().onStop();
        }
        if (playerContainer.findViewWithTag("playerViewRoot") != null) {
          OPVideoInfo playerVideoInfo = LivePlayerUtils.getVideoInfo(this.playerHolder.playerContext);
          if (playerVideoInfo != null) {
            if (playerVideoInfo.playType == OPVideoInfo.PlayType.LIVE) {
              if (playerVideoInfo.playState == OPVideoInfo.PlayState.STATE_PLAYING) {
                // A room of bizType 3, or one without live info, reads one background-play switch
                // and other rooms another, both "1" by default. With it on and autoPlay set, audio
                // continues via command 354 "1"; otherwise a playing widget pauses and anything
                // else stops.
                boolean isDefaultBizType = (this.state != null && this.state.liveInfo != null ? this.state.liveInfo.bizType.intValue() : 3) == 3;
                // Whether background play is allowed comes from remote config
                boolean canPlayAudio = "1".equals(isDefaultBizType ? ConfigCenter.getInstance().getString("laifeng_config", "enable_laifeng_background_play", "1") :
                    ConfigCenter.getInstance().getString("laifeng_config", "enable_other_background_play", "1"));
                if (canPlayAudio && this.state.autoPlay) {
                  this.playerHolder.sendCommand(354, "1");
                } else if (isPlaying) {
                  LivePlayerUtils.pause(this.playerHolder.playerContext);
                } else {
                  LivePlayerUtils.stopPlayback(this.playerHolder.playerContext);
                }
              }
            } else if (!TinyWindowOptConfig.disableVodBgPlayPause()) {
              if (playerVideoInfo.playState == OPVideoInfo.PlayState.STATE_PLAYING) {
                LivePlayerUtils.pause(this.playerHolder.playerContext);
              }
            }
          }
        }
        return;
    }
  }
  
  /**
   * Always tells the player the room changed, but switches fully only when both ids are non-null
   * and differ: playback and tracking stop, the new liveId goes into state, track and holder,
   * playback restarts as willAppear, and cover and layout are rebuilt. E.g. ("A", "B") switches,
   * (null, "B") only notifies.
   */
  public final void switchLiveRoom(String vid, String liveId) {
    boolean differentLiveRoom = !(liveId == null || vid == null || liveId.equals(vid));

    if (playerHolder != null) {
      Event liveRoomChangedEvent = new Event("kubus://player/request/live_room_changed");
      liveRoomChangedEvent.data = liveId;
      playerHolder.eventBus().post(liveRoomChangedEvent);
    }

    if (differentLiveRoom) {
      resetPlayerFlags();
      if (businessTrack != null) {
        businessTrack.trackFlag = false;
        if (businessTrack.businessTrack != null) {
          businessTrack.businessTrack.stopTrack();
        }
      }
      stopPlayingBranch(false);
      state.videoInfo = null;
      state.liveId = liveId;
      if (businessTrack != null) {
        businessTrack.setRoomId(this.state.liveId);
      }
      if (playerHolder != null) {
        String liveIdTemp = state.liveId;
        playerHolder.statBuilder().addArg("liveId", liveIdTemp);
        playerHolder.trackBuilder().addArg("liveId", liveIdTemp);
        playerHolder.liveId = livePerformanceId;
        playerHolder.hasLiveId = null != playerHolder.liveId;
      }
      state.lastSwitchTime = System.currentTimeMillis();
      if (renderer != null && renderer.getOptions() != null) {
        renderer.getOptions();
      }
      startPlayingBranch2(null, "willAppear");
      // Muted while the new room is set up and unmuted at the end, with tracking restarted last.
      setPlayerActive(true);
      showCover(false);
      showRecordPrompt(false);
      updateCoverLayout();
      relayout();
      if (renderer != null) {
        this.renderer.sendMessage("dagoNotifyLayoutPipEnable", Boolean.valueOf(state.pipEnabled));
      }
      state.lastReadyTime = System.currentTimeMillis();
      setPlayerActive(false);
      if (businessTrack != null) {
        businessTrack.trackFlag = true;
        if (null != businessTrack.businessTrack) {
          businessTrack.businessTrack.trackEnabled = true;
          businessTrack.businessTrack.startTrack();
        }
      }
    }
  }
  
  /**
   * Set play control blocked.
   *
   * @param blocked the blocked
   */
  public final void setPlayControlBlocked(boolean blocked) {
    // Sticky, so a play-control plugin created later still knows whether it is blocked; a
    // live-state message saying the room is live unblocks it.
    if (playerHolder != null) {
      Event event = new Event("kubus://player/request/PlayControl/blockPlayControl");
      event.data = blocked;
      playerHolder.eventBus().postSticky(event);
    }
  }
  
  /**
   * 处理外部注入的播放器动作
   */
  @Override
  public void injectorPlayerAction(String action, Map<String, Object> extra) {
    // Dispatches on the ordinal of the action's InjectKey, so the enum order is part of the
    // behavior; unknown names become NONE (0) and are ignored. E.g. "play" is 2 and starts
    // playback, "stop" is 3.
    int ordinal = InjectKey.get(action).ordinal();
    switch (ordinal) {
      case 1: {
        // 保存结果监听，并补发此前缓存的状态
        state.playerListener = (IDagoLivePlaybackInjectorInterface.IResultListener) extra.get("value");
        state.resultListener = state.playerListener;
        Boolean flag = cachedFlag;
        if (flag != null) {
          setControlHidden(flag);
        }
        Long seekTime = cachedSeekTime;
        Long seekStartTime = cachedSeekStartTime;
        // Both seek values must be cached; they stay cached after the replay.
        if (seekTime != null && seekStartTime != null) {
          long seek = seekTime;
          long seekStart = seekStartTime;
          cachedSeekTime = seek;
          cachedSeekStartTime = seekStart;
          if (state.playerListener != null) {
            HashMap map = MiscUtils.newMap("key", "DAGOPlayerControlDidSelectTimeShift");
            map.put("seekTime", String.valueOf(seek));
            map.put("seekStartTime", String.valueOf(seekStart));
            dispatchGlobalEvent(map);
          }
        }
        String message = cachedMessage;
        Long playTime = cachedPlayTime;
        // The play/pause message is replayed only when a play time is cached with it.
        if (message != null && playTime != null) {
          setPlayAndPauseEvent(message, playTime);
        }
        Long pendingSeek = state.seekTime;
        if (pendingSeek != null) {
          long seek = pendingSeek;
          state.seekTime = seek;
          if (state.playerListener != null) {
            HashMap map = MiscUtils.newMap("key", "DAGOPlayerSeek");
            map.put("value", seek);
            dispatchGlobalEvent(map);
          }
        }
        break;
      }
      case 2: {
        startPlayingBranch2(null, "injectorPlayerAction");
        break;
      }
      case 3: {
        stopPlayingBranch(false);
        break;
      }
      case 4: {
        // rePower does nothing while casting; otherwise it plays the broadcast video of a
        // not-started room, the record video of an ended one, or restarts live playback.
        // state.liveInfo and its ext must be set.
        if (!ModeManager.isDlna(playerHolder.playerContext)) {
          String vid = null;
          boolean liveStatus = (state.liveInfo.liveStatus == 0 && !TextUtils.isEmpty(state.liveInfo.ext.broadcastVideoCode));
          boolean recordStatus = (state.liveInfo.liveStatus == 2 && !TextUtils.isEmpty(state.liveInfo.ext.recordVideoCode));
          if (liveStatus) {
            vid = state.liveInfo.ext.broadcastVideoCode;
            startPlayingVidBranch2(vid);
          } else if (recordStatus) {
            vid = state.liveInfo.ext.recordVideoCode;
            startPlayingVidBranch2(vid);
          } else {
            startPlayingBranch2(null, "rePower");
          }
        }
        break;
      }
      case 6: {
        // takeShot writes width 0, height 0 and success false back into extra for the caller.
        if (extra != null) {
          Object width = extra.get("width");
          if (width != null) {
            try {
              int w = (int) width;
            } catch (Throwable e) {
              e.printStackTrace();
            }
          }

          Object height = extra.get("height");
          if (height != null) {
            try {
              int h = (int) height;
            } catch (Throwable e) {
              e.printStackTrace();
            }
          }

          extra.put("width", 0);
          extra.put("height", 0);
          extra.put("success", false);
        }
        break;
      }
      case 7: {
        try {
          LivePlayerContext playerContext = playerHolder.playerContext;
        } catch (Exception e) {
          e.printStackTrace();
          ToastHelper.show(context, "ACTION_OG_BACK_TO_MULTI_SCREEN_SELECT error");
        }
        break;
      }
      case 8: {
        try {
          // setAHDRState forwards extra to the player as a notify intent named after the key;
          // failures show a toast.
          if(this.playerHolder != null && this.playerHolder.playerContext != null){
            Intent intent = new Intent(InjectKey.ACTION_SET_AHDR_STATE.getKeyName());
            NotifySubscriber.postNotify(this.playerHolder.playerContext, intent, extra);
          }
        } catch (Exception e) {
          e.printStackTrace();
          ToastHelper.show(context, "ACTION_SET_AHDR_STATE error");
        }
        break;
      }
      case 9: {
        try {
          // Switching scene stops a running AR gift and forgets playState before asking the player
          // to switch; a missing or non-string sceneId skips the switch.
          if(arGiftActive) {
            stopArGift();
          }
          playState = null;

          LivePlayerContext playerContext = playerHolder.playerContext;

          String sceneId = null;
          if(extra != null && extra.containsKey("sceneId")){
            Object sceneIdObj = extra.get("sceneId");
            if(sceneIdObj instanceof String){
              sceneId = (String) sceneIdObj;
            }
          }
          if (sceneId != null) {
            LivePlayerUtils.switchScene(playerContext, sceneId);
          }
        } catch (Exception e) {
          e.printStackTrace();
          ToastHelper.show(context, "ACTION_SWITCH_LIST_MULTI_SCREEN_WITH_SCENE_ID error");
        }
        break;
      }
      case 11: {
        try {
          if(this.playerHolder != null && extra != null && extra.containsKey("show")){
            // 控制播放器控件显隐
            Boolean show = (Boolean) extra.get("show");
            showControlBar(show);
          }
        } catch (Exception e) {
          e.printStackTrace();
          ToastHelper.show(context, "ACTION_SET_PLAYER_CONTROL_VIEW_DISPLAY error");
        }
        break;
      }
      default:
        break;
    }
  }
  
  @Override
  public void injectorSetRotateEventListener(IResultListener iResultListener) {
    // Stored on state, so the new state made by initWithData no longer has it.
    state.rotateListener = iResultListener;
  }
  
  @Override
  public void injectorSetSeiEventListener(IResultListener iResultListener) {
    if(state != null) {
      state.seiListener = iResultListener;
    }
  }
  
  @Subscribe(eventType = "kubus://player/notification/on_interact_sei_notify", threadMode = ThreadMode.POSTING, priority = 1)
  public void interactSeiNotify(Event env) {
    // Passes each interactive SEI payload as "sei" to the listener set through the injector.
    if(state != null && state.seiListener != null) {
      HashMap<String, Object> result = new HashMap<>();
      result.put("sei", env.data);
      state.seiListener.onResult(result);
    }
  }
  
  public final void putStateValue(String key, Object value) {
    // Null keys are ignored.
    if (key == null) {
      return;
    }
    ChannelMessenger renderer = this.renderer;
    if (renderer != null) {
      renderer.putState(key, value);
    }
  }
  
  /**
   * 调整播放容器尺寸
   */
  public final void resizeLayouts(int width, int height) {
    // Sizes playerLayout, anchorView and promptLayout to the same width and height, with
    // top-center gravity for the player (0x31 is TOP | CENTER_HORIZONTAL). While AppConfigManager
    // is enabled nothing changes, not even viewWidth and viewHeight.
    AppConfigManager config = AppConfigManager.getInstance();
    if (config.enabled) {
      return;
    }
    this.viewWidth = width;
    this.viewHeight = height;
    // 如果当前容器为空，则直接返回
    if(playerLayout == null) {
      return;
    }
    ViewGroup.LayoutParams playerLayoutParams = playerLayout.getLayoutParams();
    if(playerLayoutParams != null) {
      playerLayoutParams.width = width;
      playerLayoutParams.height = height;
      ((FrameLayout.LayoutParams) playerLayoutParams).gravity = 0x31;
      playerLayout.setLayoutParams(playerLayoutParams);
    }
    if(anchorView == null) {
      return;
    }
    ViewGroup.LayoutParams forwardingLayoutParams = anchorView.getLayoutParams();
    if(forwardingLayoutParams != null) {
      forwardingLayoutParams.width = width;
      forwardingLayoutParams.height = height;
      anchorView.setLayoutParams(forwardingLayoutParams);
    }
    RelativeLayout promptLayout = this.promptLayout;
    if(promptLayout != null) {
      ViewGroup.LayoutParams layoutParams = promptLayout.getLayoutParams();
      if(layoutParams != null) {
        layoutParams.width = width;
        layoutParams.height = height;
        this.promptLayout.setLayoutParams(layoutParams);
      }
    }
  }
  
  /**
   * Ends an active AR gift and tells the renderer, stops playback, and with the release_one_player
   * switch (default off) also asks the player to release. A failure is logged and skips the
   * remaining steps.
   */
  public final void releasePlayerSync() {
    try {
      if(arGiftActive) {
        stopArGift();
        notifyArGiftPlayCompleted();
      }
      LivePlayerUtils.stopPlayback(playerHolder.playerContext);
      PlayerHolder holder = playerHolder;
      Objects.requireNonNull(holder);
      // 由远程开关决定是否同时释放播放器
      IConfigBase service = (IRemoteConfig) Dsl.getService(IRemoteConfig.class);
      if (service != null ? service.getBoolean("live_platform_issues", "release_one_player", false) : false) {
        PlayerContext playerContext = holder.playerContext;
        Event event = new Event("kubus://player/request/release");
        if (playerContext != null && playerContext.getEventBus() != null) {
          playerContext.getEventBus().post(event);
        }
      }
    } catch (Throwable t) {
      Log.e("OnePlayback", MiscUtils.newBuilder("releasePlayerSync 失败：").append(t.getMessage()).toString());
    }
  }
  
  /**
   * 即将显示
   */
  @Override
  public void willAppear() {
    // Prepares the room for display: registers data keys, joins the channel plugin for live
    // messages, starts playback for scroll entries, shows the cover unless a transition option is
    // present, relayouts and tells the player. didAppear later unmutes and hides the cover.
    PerfLogUtils.log("AlixLivePlayback willAppear ... ");
    logState("willAppear");

    state.willAppearTime = System.currentTimeMillis();
    // 注册数据监听
    DataKey[] keys = DataKey.values();
    // 21 is the number of DataKey values, so every key is registered, NONE included; adding a key
    // to the enum means raising this bound.
    for (int i = 0; i < 21; i++) {
      DataKey key = keys[i];
      renderer.register(key.getKeyName(), this);
    }

    // The channel plugin is looked up again when missing or bound to another host.
    DagoChannelPlugin old = channelPlugin;
    if (old == null || old.host != renderer) {
      ChannelComponent component = renderer.findComponent("DagoChannel");
      if (component instanceof DagoChannelPlugin) {
        channelPlugin = (DagoChannelPlugin) component;
      }
    }

    if (channelPlugin != null) {
      // Added here and removed in didDisappear, so channel messages reach this widget only between
      // those two calls.
      channelPlugin.getMessageListeners().add(this);
    }

    PluginHost host = this.renderer;
    WidgetOptions options;
    if (host != null && host.getOptions() != null) {
      options = this.renderer.getOptions();
    } else {
      options = null;
    }
    boolean isKey = isKeyUnread(options);
    if (!isKey) {
      // Scroll entries start at once with playFrom willAppear, which builds a request with
      // autoPlay false, and stay muted until didAppear.
      startPlayingBranch2(null, "willAppear");
      setPlayerActive(true);
    }

    // 判断是否带有过渡标识
    boolean tmode = options != null && ((ParamStore) options).getValues().containsKey("preprocessTransitionMode");
    // With preprocessTransitionMode in the options the cover is not shown.
    setCoverVisible(!tmode);
    showCover(false);
    showRecordPrompt(false);

    updateCoverLayout();
    relayout();
    if (renderer != null) {
      boolean pipEnable = state.pipEnabled;
      renderer.postEvent("dagoNotifyLayoutPipEnable", state.pipEnabled);
    }

    // notify livePlayer
    PlayerHolder playerHolder = this.playerHolder;
    String liveKey = (state != null && state.liveKey != null) ? state.liveKey : null;
    if(playerHolder != null) {
      String key = liveKey == null ? "" : liveKey;
      Event event = new Event("kubus://liveplayer/request/will_appear");
      event.data = key;
      playerHolder.getEventBus().post(event);
    }
  }
  
  /**
   * 画面已显示
   */
  @Override
  public void didAppear() {
    logState("didAppear");

    state.didAppearTime = System.currentTimeMillis();
    // Unmutes and starts the business track; the cover is hidden 500 ms later on the main thread.
    setPlayerActive(false);
    if (businessTrack != null) {
      businessTrack.trackFlag = true;
      BusinessTrack track = businessTrack.businessTrack;
      if (track != null) {
        track.active = true;
        track.start();
      }
    }

    // 延迟隐藏 cover
    mainHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        OnePlaybackMirror.this.setCoverVisible(false);
      }
    }, 500);

    // notify livePlayer
    PlayerHolder playerHolder = this.playerHolder;
    String liveKey = (state != null && state.liveKey != null) ? state.liveKey : null;
    if(playerHolder != null) {
      String key = liveKey == null ? "" : liveKey;
      Event event = new Event("kubus://liveplayer/request/did_appear");
      event.data = key;
      playerHolder.getEventBus().post(event);
    }
  }
  
  public final void reportFirstFrame(long firstFrameTime) {
    // The same time is stored under playerFirstFrame and playerCoreFirstFrame; states that are not
    // a play start pass 0.
    ChannelMessenger renderer = this.renderer;
    if(renderer != null) {
      renderer.putState("playerFirstFrame", firstFrameTime);
      renderer.putState("playerCoreFirstFrame", firstFrameTime);
    }
  }
  
  /**
   * 向播放器请求播放控制权
   */
  public final void requestPlayControl(String liveKey) {
    // The callback is stored under a key derived from liveKey before the request is sent, and the
    // same key goes with the request so the reply finds it. Success publishes the play control
    // with payType 0; failure publishes it only when one came back.
    String key = MiscUtils.lastPart(liveKey, "$");
    key = MiscUtils.normalizeKey(key);
    LiveRequestSubscriber subscriber = getEventReporter();
    subscriber.getRequestCallbacks().put(key, new LiveRequestCallback() {

      @Override
      public void onFailed(LivePlayControl playControl, SegmentInfo segmentInfo) {
        if(playControl == null) {
          return;
        }
        OnePlaybackMirror.onPlayControlResult(OnePlaybackMirror.this, playControl);
      }

      @Override
      public void onSuccess(LivePlayControl playControl) {
        if(DebugConfig.isEnabled()) {
          Log.e("OnePlayback", playControl == null ? "" : playControl.adInfo);
        }
        // 付费
        if(playControl != null) {
          OnePlaybackMirror.onPlayControlResult(OnePlaybackMirror.this, playControl);
          Map<String, Object> infos = new HashMap<>();
          infos.put("playControl", playControl);
          infos.put("payType", 0);
          OnePlaybackMirror.putPaymentState(OnePlaybackMirror.this, infos);
        }
      }

    });
    PlayerHolder playerHolder = this.playerHolder;
    PlayerContext playerContext = playerHolder != null ? playerHolder.playerContext : null;
    if(playerContext != null) {
      LiveRequestSubscriber.requestLivePlayInfo(playerContext, liveKey, TimeFormatter.getClientId(playerContext.getContext()), key);
    }
  }
  
  @Subscribe(eventType = "kubus://player/notification/ARGift/playCompleted", threadMode = ThreadMode.POSTING, priority = 1)
  public void notifyARGiftCompleted(Event event) {
    // Clears the active flag and relays a copy of the player's completion map to the renderer;
    // non-map data only clears the flag.
    arGiftActive = false;
    if(event != null && event.data != null && event.data instanceof Map) {
      Map data = (Map) event.data;
      HashMap<String, Object> extras = new HashMap<>();
      extras.putAll(data);
      renderer.postEvent("ar_gift_play_completed", extras);
    }
  }
  
  @Subscribe(eventType = "kubus://player/notification/rotate_finish", threadMode = ThreadMode.POSTING, priority = 1)
  public void notifyRotateFinish(Event env) {
    // Reports the finished screen mode to the rotate listener, then publishes isStartRotate false
    // 300 ms later through rotateTask.
    if(state != null && state.rotateListener != null) {
      Map<String, Object> result = MiscUtils.newMap("key", "DAGOFinishOrotateAction");
      result.put("screenmode", env.data);
      state.rotateListener.onResult(result);
    }

    HashMap<String, Object> extras = new HashMap<>();
    extras.put("isStartRotate", false);
    rotateTask.extras = extras;
    // 延迟一点时间执行
    mainHandler.postDelayed(rotateTask, 300);
  }
  
  @Subscribe(eventType = "kubus://player/notification/rotate_start", threadMode = ThreadMode.POSTING, priority = 1)
  public void notifyRotateStart(Event env) {
    if(state != null && state.rotateListener != null) {
      Map<String, Object> result = MiscUtils.newMap("key", "DAGOStartOrotateAction");
      state.rotateListener.onResult(result);
    }
    HashMap<String, Object> extras = new HashMap<>();
    extras.put("isStartRotate", true);
    // A pending finish publish is cancelled so it cannot arrive after this start.
    mainHandler.removeCallbacks(rotateTask);
    renderer.postEvent("LFLWDataCenterUnlimitRotate", extras);
  }
  
  public final void resetPlayerFlags() {
    // Resets static PlayerHolder fields, so the reset applies to every holder; playerHolder must
    // be non-null.
    Objects.requireNonNull(playerHolder);
    PlayerHolder.retryCount = 0;
    PlayerHolder.needsReset = true;
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    Objects.requireNonNull(playerHolder);
  }
  
  /**
   * 页面不在前台时失去音频焦点，暂停当前播放
   */
  @Subscribe(eventType = "kubus://player/notification/player_audio_focus_loss", threadMode = ThreadMode.POSTING, priority = 1)
  public void onAudioFocusLoss(Event env) {
    ActivityLifecycleState s = lifecycleState;
    // Acts only outside UNKNOWN, CREATED, STARTED and RESUMED, and only when the event names this
    // room's liveKey or pendingKey; it marks focus lost and pauses.
    if(s != ActivityLifecycleState.UNKNOWN
        && s != ActivityLifecycleState.CREATED
        && s != ActivityLifecycleState.STARTED
        && s != ActivityLifecycleState.RESUMED) {
      String eventKey = env.data != null ? String.valueOf(env.data) : "";
      if(eventKey.equals(state.liveKey)
          || eventKey.equals(state.pendingKey)) {
        audioFocusManager.focusLost = true;
        LivePlayerUtils.pause(playerHolder.playerContext);
      }
    }
  }
  
  @Subscribe(eventType = "kubus://player/notification/on_abr_switch_finished", threadMode = ThreadMode.POSTING, priority = 1)
  public void onChangeVideo(Event event) {
    if(event != null) {
      // Keeps the msg field for the next refresh-control event.
      if("kubus://player/notification/on_abr_switch_finished".equals(event.type) && event.data != null && event.data instanceof Map){
        Map data = (Map) event.data;
        if(data != null && data.get("msg") != null){
          abrMessage = data.get("msg").toString();
        }
      }

    }
  }
  
  @Subscribe(eventType = "kubus://player/notification/notify_control_show_change", threadMode = ThreadMode.POSTING, priority = 1)
  public void onControlVisibilityChange(Event env) {
    // env.data must be a Boolean; it is cached and sent to the result listener, then relayed with
    // the orientation and the source plugin to the renderer.
    setControlHidden((Boolean) env.data);
    PluginHost renderer = this.renderer;
    if (renderer != null) {
      HashMap<String, Object> extras = new HashMap(2);
      extras.put("visible", env.data);
      extras.put("landscape", state.orientation == Orientation.ORIENTATION_LANDSCAPE);
      extras.put("fromPlugin", env.message);
      renderer.postEvent("DATA_KEY_ON_CONTROL_VISIBILITY_CHANGE", extras);
    }
  }
  
  @Subscribe(eventType = "kubus://player/notification/on_player_position_change", threadMode = ThreadMode.POSTING, priority = 1)
  public void onCurrentPostionChange(Event env) {
    // Only integer positions are published as player_postion.
    if (env == null || !(env.data instanceof Integer)) {
      return;
    }
    int player_postion = (Integer) env.data;
    ChannelMessenger messenger = this.renderer;
    if (messenger != null) {
      messenger.putState("player_postion", player_postion);
    }
  }
  
  @Override
  public void onDataChanged(String key, Object what, Object detail) {
    // Dispatches renderer data keys registered in willAppear; each DataKey becomes a player
    // request, a playback action or a reply on the renderer. Keys not listed, NONE and
    // ON_PIP_MODE_CHANGED included, are ignored.
    switch (DataKey.toDataKey(key)) {
      case KEY_MULTI_LOOK_DATA_CHANGED:
        if (playerHolder != null) {
          // Multi-look and mix-mode data are posted sticky so late plugins see the latest value;
          // selection changes are plain posts.
          Event changedEvent = new Event("kubus://player/request/multi_look_data_changed");
          changedEvent.data = what;
          playerHolder.getBus().postSticky(changedEvent);
        }
        break;
      case KEY_MIX_MODE_DATA_CHANGED:
        if (playerHolder != null) {
          Event showChangeEvent = new Event("kubus://player/request/mix_mode_show_changed");
          showChangeEvent.data = what;
          playerHolder.getBus().postSticky(showChangeEvent);
        }
        break;
      case KEY_MULTI_LOOK_SELECTED_CHANGED:
        if (playerHolder != null) {
          Event showChangeEvent = new Event("kubus://player/request/multi_look_selected_changed");
          showChangeEvent.data = what;
          playerHolder.getBus().post(showChangeEvent);
        }
        break;
      case KEY_ENABLE_AUTO_ORIENTATION:
        if (playerHolder != null) {
          Event event = new Event("kubus://screen/notification/orientation_enable");
          playerHolder.getBus().postSticky(event);
        }
        break;
      // Full live info: a different liveId switches rooms, with state.currentRoomId as the old id;
      // the same id updates state, orientation, live status and tracking params, and applies
      // template layouts when the options gave none.
      case FULL_DATA_INFO: {
        LiveFullInfoData liveFullInfo = null;
        if (what != null) {
          liveFullInfo = (LiveFullInfoData) what;
        }
        // what must be non-null here, since its liveId is read at once.
        String currentRoomId = MiscUtils.appendValue(new StringBuilder(), liveFullInfo.liveId, "");
        if (!currentRoomId.equals(state.currentRoomId)) {
          switchLiveRoom(state.currentRoomId, String.valueOf(liveFullInfo.liveId));
        } else {
          if (playerHolder != null) {
            Event data = new Event("kubus://liveplayer/request/full_info");
            data.data = liveFullInfo;
            playerHolder.getBus().post(data);
          }
          state.liveInfo = liveFullInfo;
          final String templateId;
          // The template's landScape flag sets orientation, default and current orientation
          // together; without it all three are portrait.
          if (liveFullInfo.template != null && liveFullInfo.template.landScape != null) {
            state.orientation = liveFullInfo.template.landScape
                ? Orientation.ORIENTATION_LANDSCAPE : Orientation.ORIENTATION_PORTAIT;
            state.defaultOrientation = liveFullInfo.template.landScape
                ? Orientation.ORIENTATION_LANDSCAPE : Orientation.ORIENTATION_PORTAIT;
            state.currentOrientation = state.defaultOrientation;
            templateId = liveFullInfo.template.templateId;
            if (playerHolder != null && !TextUtils.isEmpty(templateId)) {
              Event data = new Event("kubus://liveplayer/request/full_info/templateId");
              data.data = templateId;
              playerHolder.getBus().postSticky(data);
            }
          } else {
            state.orientation = Orientation.ORIENTATION_PORTAIT;
            state.defaultOrientation = Orientation.ORIENTATION_PORTAIT;
            state.currentOrientation = state.defaultOrientation;
          }
          onLiveStatusChanged(state.liveInfo);

          // bizType 3 sets playerSource "12", any other value "11".
          String bizType = liveFullInfo.bizType == 3 ? "12" : "11";
          if (playerHolder.context != null) {
            playerHolder.context.put("playerSource", bizType);
          }
          if (businessTrack != null) {
            String businessTrackParams = liveFullInfo.screenId != null ? String.valueOf(liveFullInfo.screenId) : "";
            BusinessTrack trackParam = businessTrack.businessTrack;
            if (trackParam != null) {
              trackParam.putParam("screen_id", businessTrackParams);
            }
            String roomid = liveFullInfo.liveId != null ? String.valueOf(liveFullInfo.liveId) : "";
            String screenid = liveFullInfo.screenId != null ? String.valueOf(liveFullInfo.screenId) : "";
            String itrIp = liveFullInfo.clientIp != null ? liveFullInfo.clientIp : "";
            String category = liveFullInfo.categoryId != null ? String.valueOf(liveFullInfo.categoryId) : "";
            String playtype = liveFullInfo.liveStatus != null ? String.valueOf(liveFullInfo.liveStatus) : "";
            String bizType2 = liveFullInfo.bizType != null ? String.valueOf(liveFullInfo.bizType) : "";
            String liveType;
            ConcurrentHashMap<String, String> concurrentHashMap = new ConcurrentHashMap(16);
            concurrentHashMap.put("intrIP", itrIp);
            concurrentHashMap.put("categoryId", category);
            concurrentHashMap.put("categoryName", "");
            concurrentHashMap.put("play_type", playtype);
            concurrentHashMap.put("isvip_rt", "n");
            concurrentHashMap.put("biz_type", bizType2);
            // live_type maps bizType 2 to 5, 3 to 4, 11 to 6 and anything else to 1.
            if ("2".equals(bizType2)) {
              liveType = "5";
            } else if ("3".equals(bizType2)) {
              liveType = "4";
            } else if ("11".equals(bizType2)) {
              liveType = "6";
            } else {
              liveType = "1";
            }
            concurrentHashMap.put("live_type", liveType);
            concurrentHashMap.put("screen_id", screenid);
            concurrentHashMap.put("topic_id", "");
            concurrentHashMap.put("outArgs", "");
            concurrentHashMap.put("roomid", roomid);
            concurrentHashMap.put("liveid", roomid);
            concurrentHashMap.put("type", "begin");
            concurrentHashMap.put("video_ctype", "UGC");
            concurrentHashMap.put("play_decoding", "1");
            businessTrack.trackParams = concurrentHashMap;
            if (businessTrack.businessTrack != null) {
              businessTrack.businessTrack.params.putAll(concurrentHashMap);
            }
          }
          // Template layouts apply only when the options gave none, and only when default,
          // landScape and vertical layouts are all present; a later list entry of the same type
          // replaces an earlier one. The three are Base64-decoded before use.
          if (layoutConfig.landscapeModel == null && layoutConfig.portraitModel == null && layoutConfig.layoutKey == null && liveFullInfo.template != null) {
            String layout = liveFullInfo.template.layout;
            List<LiveBundleLayout> layoutList = liveFullInfo.template.layoutList;
            String orientationLayout;
            String landscapeLayout = null;
            orientationLayout = null;
            if (layoutList != null && layoutList.size() > 0) {
              for (LiveBundleLayout bundleLayout : liveFullInfo.template.layoutList) {
                String type = bundleLayout.type;
                if ("landScape".equals(type)) {
                  landscapeLayout = bundleLayout.layout;
                } else if ("vertical".equals(type)) {
                  orientationLayout = bundleLayout.layout;
                }
              }
            }
            if (layout != null && landscapeLayout != null && orientationLayout != null) {
              String layoutDefaultFormat = new String(Base64.decode(layout, Base64.DEFAULT));
              String landscapeFormat = new String(Base64.decode(landscapeLayout, Base64.DEFAULT));
              String potraitFormat = new String(Base64.decode(orientationLayout, Base64.DEFAULT));
              layoutConfig.setLayouts(layoutDefaultFormat, landscapeFormat, potraitFormat);
              // layoutMode ordinal 0 applies the portrait model (or the default), ordinal 1 the
              // layoutKey model parsed once and cached, and other modes apply nothing.
              switch (state.layoutMode.ordinal()) {
                case 0:
                  applyWidgetModel(layoutConfig.portraitModel == null ?
                      layoutConfig.buildDefaultModel() : layoutConfig.buildPortraitModel());
                  break;
                case 1: {
                  String layoutKey = layoutConfig.layoutKey;
                  WidgetAttributesModel model;
                  if (layoutKey == null) {
                    model = layoutConfig.buildDefaultModel();
                  } else {
                    // parsed once and cached on the config
                    if (layoutConfig.layoutKeyModel == null) {
                      layoutConfig.layoutKeyModel = layoutConfig.parseModel(layoutKey);
                    }
                    model = layoutConfig.layoutKeyModel;
                  }
                  applyWidgetModel(model);
                  break;
                }
              }
            }
          }
        }
        break;
      }

      case DAGO_LIVE_ID: {
        // what is the new room id and detail the previous one; a detail that is not a string
        // becomes null, which only notifies the player.
        if (what instanceof String) {
          switchLiveRoom(detail instanceof String ? (String) detail : null, (String) what);
        }
        break;
      }

      case DAGO_LIVE_START_OR_STOP_PROP: {
        if (what instanceof Boolean) {
          // Moved to the main thread: true starts with playFrom dagoLiveStartOrStopProp, false
          // stops without force.
          mainHandler.post(new Runnable() {
            @Override
            public void run() {
              boolean flag = (boolean) what;
              if (flag) {
                startPlayingBranch2(null, "dagoLiveStartOrStopProp");
              } else {
                stopPlayingBranch(false);
              }
            }
          });
        }
        break;
      }

      case STOP_LIVE_PLAY: {
        // what must be a Boolean; the action is always logged, but only a forced request stops the
        // player.
        boolean isForce = (boolean) what;
        renderer.logAction("dagoStopLivePlay");
        if (isForce && playerHolder != null) {
          LivePlayerUtils.stopPlayback(playerHolder.context);
        }
        break;
      }

      case UN_LIMITED_SCREEN: {
        if (what != null) {
          Map stringBooleanHashMap = (Map) what;
          Object open = stringBooleanHashMap.get("open");
          destroyed = (boolean) open;
          destroyed = false;
        }
        break;
      }
      case ENTER_PIP_MODE: {
        // PiP is refused (enterPipResult 0) when what is not a map, during trial-pay tip videos,
        // or while the buy view shows. With a remote switch on (default), isBack=false while
        // RESUMED is refused too; isBack true or missing passes.
        boolean canEnterPip;
        if (what instanceof Map && !LiveUtils.requestBoolean(playerHolder.context, "kubus://player/request/is_trial_pay_tip_video") &&
            !(LiveUtils.requestBoolean(playerHolder.context, "kubus://player/notification/is_live_trial_pay_tip_video") || buyViewShown)) {
          Map map = (Map) what;
          Boolean isBack = (Boolean) map.get("isBack");
          IRemoteConfig remoteConfig = (IRemoteConfig) Dsl.getService(IRemoteConfig.class);
          boolean fixTinyWindowResumeIssue = remoteConfig != null && remoteConfig.getBoolean("live_platform_issues", "enable_fix_tiny_window_resume_issue", true);
          canEnterPip = !fixTinyWindowResumeIssue || isBack == null || isBack
              || lifecycleState != ActivityLifecycleState.RESUMED;
        } else {
          canEnterPip = false;
        }
        if (!canEnterPip) {
          renderer.putValue("enterPipResult", 0);
          return;
        }
        Map pipParams = (Map) what;
        // open and isBack are unboxed here, so both must be present in the map.
        boolean open = (Boolean) pipParams.get("open");
        boolean fromBack = (Boolean) pipParams.get("isBack");
        renderer.logAction("enterPipMode");
        if (open) {
          OPVideoInfo videoInfo = playerHolder.videoInfo;
          // In cyvirix mode a remote option can refuse the tiny window.
          if (TinyWindowOptConfig.disableTinyWindowInMixMode() && isRaphaelCyviRixMode()) {
            renderer.putValue("enterPipResult", 0);
            break;
          }
          // Only a playing video with no tiny window shown may enter. The request carries the room
          // id, parent and self views, a secure flag from the sticky forbid_record event, the paid
          // flag and the connection app id.
          if (videoInfo != null && videoInfo.playState.equals(OPVideoInfo.PlayState.STATE_PLAYING)
              && !AppConfigManager.getInstance().shown) {
            PlayerHolder holder = playerHolder;
            String roomId = state.currentRoomId;
            ViewGroup parent = containerView;
            FrameLayout self = playerLayout;
            boolean forbidRecord;
            Event forbidEvent;
            Object forbidData;
            if (playerHolder != null && playerHolder.getBus() != null
                && (forbidEvent = playerHolder.getBus().getStickyEvent("kubus://player/notification/forbid_record")) != null
                && (forbidData = forbidEvent.data) != null) {
              forbidRecord = (Boolean) ((Map) forbidData).get("forbid");
            } else {
              forbidRecord = false;
            }
            boolean landscape = state.orientation == Orientation.ORIENTATION_LANDSCAPE;
            Event event = new Event("kubus://player/request/show_tinywindow");
            HashMap params = new HashMap();
            params.put("liveid", roomId);
            params.put("parent", parent);
            params.put("self", self);
            params.put("secure", forbidRecord ? "1" : "0");
            boolean paid = false;
            OPVideoInfo holderVideoInfo = holder.videoInfo;
            if (holderVideoInfo != null) {
              LivePlayControl control = holderVideoInfo.livePlayControl;
              if (control != null && !TextUtils.isEmpty(control.sceneId)) {
                List<Stream> streams = control.streams;
                if (streams != null) {
                  // With several streams the one whose sceneId matches the play control's decides
                  // paid; with exactly one the control's own flag is used. E.g. streams [s1 free,
                  // s2 paid] with sceneId s2 give "1".
                  if (streams.size() != 1) {
                    // the stream of the current scene decides
                    for (Stream stream : control.streams) {
                      if (stream == null || !control.sceneId.equals(stream.sceneId)) {
                        continue;
                      }
                      paid = stream.paid;
                      break;
                    }
                  } else {
                    paid = control.paid;
                  }
                }
              }
            }
            params.put("paid", paid ? "1" : "0");
            long connectionAppId = 0L;
            LivePlayerContext holderContext = holder.context;
            if (holderContext != null) {
              ChannelMessenger dataProvider = holderContext.dataProvider;
              if (dataProvider != null) {
                Object fullInfo = dataProvider.getData("mtop.youku.live.com.livefullinfo");
                if (fullInfo instanceof LiveFullInfoData) {
                  ExtDTO ext = ((LiveFullInfoData) fullInfo).ext;
                  if (ext != null) {
                    connectionAppId = ext.connectionAppId;
                  }
                }
              }
            }
            params.put("mcAppId", connectionAppId);
            // seamless "1" is added only for a landscape PiP entered by going back with the
            // seamless switch on.
            if (FeatureSwitches.isSeamlessEnabled() && fromBack && landscape) {
              params.put("seamless", "1");
            }
            event.data = params;
            holder.context.getEventBus().post(event);
          } else {
            renderer.putValue("enterPipResult", 0);
          }
        }
        break;
      }

      case IS_SUPPORT_PIP: {
        boolean isSupportPip = true;
        Activity activity = this.activity;
        if (TinyWindowConfig.TINYWINDOW_TYPE.FLOATINGWINDOW == TinyWindowConfig.TINYWINDOW_TYPE.SYSTEMPIP) {
          if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            isSupportPip = false;
          }
          if (activity != null) {
            PackageManager packageManager = activity.getApplicationContext().getPackageManager();
            if (packageManager != null) {
              isSupportPip = packageManager.hasSystemFeature("android.software.picture_in_picture");
            }
          }
        }
        boolean finalIsSupportPip;
        if (isSupportPip) {
          // The key_enable_tiny_window config decides only while platform support holds; the reply
          // is posted to the main thread.
          finalIsSupportPip = MiscUtils.getStringConfig("youku_pip_config", "key_enable_tiny_window", "1");
        } else {
          finalIsSupportPip = isSupportPip;
        }
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            renderer.putValue("isSupportPipResult", finalIsSupportPip);
          }
        });
        break;
      }

      case CONTROL_SCREEN_MODE_CHANGE: {
        // Value 2 switches the player to screen mode 1. Value 1 either undoes a pending portrait
        // switch set by KEY_CHANGE_SCREEN_ORIENTATION (reset view, portrait true, flag cleared) or
        // switches to mode 0 and relayouts. The portrait flag is published in every handled case.
        if (playerHolder != null && playerHolder.context != null && what instanceof Integer) {
          Integer what2 = (Integer) what;
          HashMap stringBooleanHashMap = new HashMap();
          stringBooleanHashMap.put("portrait", false);
          if (what2 == 2) {
            ModeManager.changeScreenMode(playerHolder.context, 1);
          } else if (what2 == 1) {
            if (active) {
              resetPlayerView();
              stringBooleanHashMap.replace("portrait", true);
              active = false;
            } else {
              ModeManager.changeScreenMode(playerHolder.context, 0);
              updatePlayerLayout();
            }
          }
          renderer.putValue("LiveRoomPlayerPortraitModeStateKey", stringBooleanHashMap);
        }
        break;
      }

      case KEY_CHANGE_SCREEN_ORIENTATION: {
        // Value 0 gives mode 0 with a relayout, 2 gives mode 2 after resetting the view with
        // portrait true, 1 gives mode 1 with a relayout; active becomes true only for 2, and
        // onConfigurationChanged consumes it.
        if (playerHolder != null && playerHolder.context != null && what instanceof Integer) {
          Integer what2 = (Integer) what;
          if (what != null) {
            what2 = ((Integer) what).intValue();
          }
          HashMap stringBooleanHashMap = new HashMap();
          stringBooleanHashMap.put("portrait", false);
          if (what2 == 2) {
            active = true;
          } else {
            active = false;
          }
          if (what2 == 0) {
            resetPlayerView();
            ModeManager.changeScreenMode(playerHolder.context, 0);
            updatePlayerLayout();
          } else if (what2 == 2) {
            resetPlayerView();
            stringBooleanHashMap.replace("portrait", true);
            ModeManager.changeScreenMode(playerHolder.context, 2);
          } else if (what2 == 1) {
            ModeManager.changeScreenMode(playerHolder.context, 1);
            updatePlayerLayout();
          }
          renderer.putValue("LiveRoomPlayerPortraitModeStateKey", stringBooleanHashMap);
        }
        break;
      }

      case PREPARE_AR_GIFT: {
        if (what instanceof String) {
          String zipPath = (String) what;
          // A gift is prepared only while playing and marks arGiftActive; otherwise the renderer
          // is told straight away that it completed.
          if (playerHolder != null && playerHolder.getBus() != null && isPlaying()) {
            Event event = new Event("kubus://player/request/ARGift/prepare");
            event.data = MiscUtils.buildParam("filepath", zipPath);
            playerHolder.getBus().post(event);
            arGiftActive = true;
          } else {
            notifyArGiftPlayCompleted();
          }
        }
        break;
      }

      case PLAY_AR_GIFT: {
        if (what instanceof String) {
          String filepath = (String) what;
          if (playerHolder != null && playerHolder.getBus() != null && isPlaying()) {
            Event event = new Event("kubus://player/request/ARGift/play");
            event.data = MiscUtils.buildParam("filepath", filepath);
            playerHolder.getBus().post(event);
          } else {
            notifyArGiftPlayCompleted();
          }
        }
        break;
      }

      case STOP_AR_GIFT: {
        stopArGift();
        break;
      }

      case IS_SUPPORT_AR_GIFT: {
        boolean isSupportArGift = false;
        if (playerHolder != null && playerHolder.getBus() != null) {
          // Support comes from the sticky deviceEnable event's enable flag and is false when
          // missing; the reply is posted to the main thread.
          Event stickyEvent = playerHolder.getBus().getStickyEvent("kubus://player/request/ARGift/deviceEnable");
          Object stickyData = stickyEvent != null ? stickyEvent.data : null;
          if (stickyData instanceof Map) {
            Object isSupport = ((Map) stickyData).get("enable");
            if (isSupport instanceof Boolean) {
              boolean supportArgiftDevice = (boolean) isSupport;
              isSupportArGift = supportArgiftDevice;
            }
          }
        }
        final boolean finalIsSupport = isSupportArGift;
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            renderer.putValue("isSupportARGift", finalIsSupport);
          }
        });
        break;
      }
      case DATA_KEY_RESPONSIVE_LAYOUT_CHANGED: {
        // Posted only when the bus exists; what is passed through unchanged.
        Event event = new Event("kubus://player/notification/on_responsive_layout_changed");
        event.data = what;
        if (playerHolder != null && playerHolder.getBus() != null) {
          playerHolder.getBus().post(event);
        }
        break;
      }
      case KEY_DAGO_INSIDE_SCREEN_OPEN: {
        // Only string data is forwarded to the player as the inside-screen request.
        if (what instanceof String && playerHolder != null) {
          Event event = new Event("kubus://player/request/InSideScreen/HandleInSideScreen");
          event.data = what;
          playerHolder.getBus().post(event);
        }
        break;
      }

      default:
        break;
    }
  }
  
  @Subscribe(eventType = "kubus://player/request/multiview_enter_lock"
      , priority = 1, threadMode = ThreadMode.POSTING)
  public void onLockPageableEvent(Event event) {
    if (this.renderer != null) {
      // Locks page paging under the OnePlayback tag while multiview is entered;
      // onUnlockPageableEvent unlocks it.
      renderer.lockPageable("OnePlayback");
    }
  }
  
  @Override
  public void onMessage(DagoChannelPlugin.Message message) {
    // Each handled message carries dt seconds, and its task runs after a random delay in [0, dt *
    // 1000) ms, e.g. dt 5 gives 0 to just under 5000 ms. Unknown message types do nothing.
    switch (MessageKey.toMessageKey(message.msgType)) {
      case LIVE_STATE_CHANGE: {
        // 直播状态变更
        final LiveStateChangeBean liveStateChange = Dsl.getService(IDeserialize.class).deserialize(message.data, LiveStateChangeBean.class);
        // Any state other than live clears VerticalModeState's gobackLiving flag; a message that
        // does not deserialize is dropped.
        if (liveStateChange != null
          && liveStateChange.st != 1) {
          VerticalModeState.instance.gobackLiving = false;
        }
        if (liveStateChange == null) {
          break;
        }
        int delay = (int) (Math.random() * (liveStateChange.dt * 1000));
        Runnable task = new Runnable() {
          @Override
          public void run() {
            // st 1 is live: play control liveStatus 1, control unblocked, play_type "1"; any other
            // value sets liveStatus 2 and play_type "2".
            boolean living = liveStateChange.st == 1;
            String playType;
            if (living) {
              if (state != null && state.playControl != null) {
                state.playControl.liveStatus = 1;
              }
              setPlayControlBlocked(false);
              playType = "1";
            } else {
              if (state != null && state.playControl != null) {
                state.playControl.liveStatus = 2;
              }
              playType = "2";
            }
            OnePlayerTrack playbackTracker = tracker;
            if (playbackTracker != null) {
              Map<String, String> trackParams = playbackTracker.trackParams;
              if (trackParams != null) {
                trackParams.put("play_type", playType);
              }
            }
            if (living) {
              // Unless a remote switch is on (default off), the layout config is pointed at the
              // landscape or portrait layout the message names.
              if (!Dsl.getService(IRemoteConfig.class).getBoolean("live_platform_issues", "fixIssue37526286", false)) {
                LayoutConfig config = layoutConfig;
                config.update(liveStateChange.ext.landScape ? config.landscape : config.portrait, config.landscape, config.portrait);
              }
              state.initOrientation = liveStateChange.ext.landScape ? Orientation.ORIENTATION_LANDSCAPE
                  : Orientation.ORIENTATION_PORTAIT;
              state.orientation = liveStateChange.ext.landScape ? Orientation.ORIENTATION_LANDSCAPE
                  : Orientation.ORIENTATION_PORTAIT;
              state.lastOrientation = state.orientation;
              updateCoverLayout();
              updatePlayerLayout();
              postRefreshControl();
            }
            if (living) {
              startPlayingBranch2(null, "stateChange");
            } else {
              // The stop is forced, so even a Raphael mix room leaves its scene.
              stopPlayingBranch(true);
            }
            if (liveStateChange.st == 1) {
              PromptLayout prompt = promptLayout;
              if (prompt != null) {
                prompt.hidePrompt();
                prompt.resetPrompt();
              }
              showEndPage(Boolean.FALSE);
            } else {
              // When the room ends in vertical fullscreen the renderer is told to leave it and to
              // hide the multi-look panel.
              if (ModeManager.isVerticalFullScreen(playerHolder.playerContext)) {
                putStateValue(DataKey.CONTROL_SCREEN_MODE_CHANGE.keyName, 0);
                putStateValue("hide_multi_look", null);
              }
              if (state.playControl != null && state.playControl.ext != null) {
                Dsl.getService(ILog.class).i("OnePlayback", "endPageType= " + state.playControl.ext.endPageType);
                // endPageType 1 shows the end page through MirrorFlagTask, any other type the
                // prompt through MirrorRefreshTask, each after a random delay of up to dt
                // milliseconds.
                if (state.playControl.ext.endPageType != null && 1 == state.playControl.ext.endPageType.intValue()) {
                  int endDelay = (int) (Math.random() * liveStateChange.dt);
                  mainHandler.postDelayed(new MirrorFlagTask(OnePlaybackMirror.this), endDelay);
                } else if (promptLayout != null) {
                  int endDelay = (int) (Math.random() * liveStateChange.dt);
                  promptLayout.postDelayed(new MirrorRefreshTask(OnePlaybackMirror.this), endDelay);
                }
              }
            }
          }
        };
        mainHandler.postDelayed(task, delay);
        break;
      }
      case MIC_CHANGE_V2: {
        // 连麦状态改变
        JSONObject obj = JSON.parseObject(message.data);
        // data must be JSON; the restart passes its params after the random delay.
        final int dt = obj.getIntValue("dt");
        final String params = obj.getString("params");

        int delay = (int) (Math.random() * (dt * 1000));
        Runnable task = new Runnable() {
          @Override
          public void run() {
            startPlayingBranch2(params, "micChange");
          }
        };
        mainHandler.postDelayed(task, delay);
        break;
      }
      case LIVE_MULTIVIEW_STATE_CHANGE: {
        // Multiview messages are ignored unless state_change_switch is "1"; scenarios 1 to 3 also
        // need the player in cyvirix mode.
        if (!"1".equals(ConfigCenter.getInstance().getConfig("live_multi_view_config", "state_change_switch", "1"))) {
          return;
        }
        boolean isRaphaelCyviRix = isRaphaelCyviRixMode();
        final LiveStateChangeBean liveStateChange = Dsl.getService(IDeserialize.class).deserialize(message.data, LiveStateChangeBean.class);
        if (!isRaphaelCyviRix && (liveStateChange.scenario == 1 || liveStateChange.scenario == 2 || liveStateChange.scenario == 3)) {
          return;
        }
        int delay = (int) (Math.random() * (liveStateChange.dt * 1000));
        Runnable task = new Runnable() {
          @Override
          public void run() {
            // Scenario 1 returns to one picture, 2 passes new ips, 3 removes an item (liveId for
            // subType 1, else sceneId), 4 re-requests the play control or restarts, 5 compares ids
            // (subType 1) or restarts (subType 2), 6 and 7 compare ids; any other scenario does
            // nothing.
            if (liveStateChange.scenario == 1) {
              interceptMultiVideo();
            } else if (liveStateChange.scenario == 2) {
              if (liveStateChange.ext != null && !TextUtils.isEmpty(liveStateChange.ext.ips)) {
                Event event = new Event("kubus://player/request/raphael_ip_changed");
                HashMap<String, Object> data = new HashMap<>();
                data.put("ips", liveStateChange.ext.ips);
                event.data = data;
                playerHolder.getEventBus().post(event);
              }
            } else if (liveStateChange.scenario == 3) {
              if (liveStateChange.ext != null) {
                String sceneId = null;
                if (liveStateChange.subType == 1) {
                  sceneId = liveStateChange.ext.liveId;
                } else {
                  sceneId = liveStateChange.ext.sceneId;
                }
                Event event = new Event("kubus://player/request/raphael_cyvirix_item_removed");
                HashMap<String, Object> data = new HashMap<>();
                data.put("sceneId", sceneId);
                event.data = data;
                playerHolder.getEventBus().post(event);
              }
            } else if (liveStateChange.scenario == 4) {
              IRemoteConfig service = Dsl.getService(IRemoteConfig.class);
              boolean platformIssues = false;
              if (service != null) {
                platformIssues = service.getBoolean("live_platform_issues", "supportNotLivingExitMix", true);
              }
              // With the supportNotLivingExitMix switch on (default) and a known play control that
              // is not live, the play control is re-requested; otherwise playback restarts.
              if (platformIssues && state != null && state.playControl != null && state.playControl
                .liveStatus != 1 && state != null && !TextUtils.isEmpty(state.liveId)) {
                requestPlayControl(state.liveId);
              } else {
                startPlayingBranch2(null, "dagoLiveMultiStateChange");
              }
            } else if (liveStateChange.scenario == 5) {
              if (liveStateChange.subType == 1) {
                compareLiveId(OnePlaybackMirror.this, liveStateChange);
              } else if (liveStateChange.subType == 2) {
                startPlayingBranch2(null, "dagoLiveMultiStateChange");
              }
            } else if (liveStateChange.scenario == 6 || liveStateChange.scenario == 7) {
              compareLiveId(OnePlaybackMirror.this, liveStateChange);
            }
          }
        };

        mainHandler.postDelayed(task, delay);

        break;
      }

      case LIVE_PLAY_REFRESH: {
        JSONObject obj = JSON.parseObject(message.data);
        final int dt = obj.getIntValue("dt");
        final String params = obj.getString("params");

        int delay = (int) (Math.random() * (dt * 1000));
        Runnable task = new Runnable() {
          @Override
          public void run() {
            // Marks state as refreshing and restarts with the message's params after the random
            // delay.
            if (state != null) {
              state.refreshing = true;
            }
            startPlayingBranch2(params, "refresh");
          }
        };
        mainHandler.postDelayed(task, delay);
        break;
      }
      default:
        break;
    }
  }
  
  /**
   * Maps channel message types to handlers; unknown or null types become NONE and are ignored.
   */
  public enum MessageKey {
    NONE("NONE"), MIC_CHANGE_V2("mic_change_v2"), LIVE_STATE_CHANGE("live_state_change"), LIVE_PLAY_REFRESH("live_play_refresh"), LIVE_MULTIVIEW_STATE_CHANGE("multiview_state_change");

    public String keyName;

    MessageKey(String keyName) {
      this.keyName = keyName;
    }

    public static MessageKey toMessageKey(String name) {
      for (MessageKey key : MessageKey.values()) {
        if (key.getKeyName().equals(name)) {
          return key;
        }
      }
      return NONE;
    }

    public String getKeyName() {
      return keyName;
    }
  }
  
  @Subscribe(eventType = {"live_multi_look_swtich"},
      priority = 1,
      threadMode = ThreadMode.POSTING)
  public void onSwitchMultiLookEvent(com.youku.kubus.Event event) {
    // Finds a LivePlayback widget implementing the injector interface, by name first and then in
    // the list, and asks it to switch to the given sceneId; empty or non-string ids are ignored.
    if (event == null || (event.data == null)) {
      return;
    }
    String sceneId = "";
    if (event.data instanceof String) {
      sceneId = (String) event.data;
    }
    if (TextUtils.isEmpty(sceneId)) {
      return;
    }
    if (renderer != null) {
      IDagoLivePlaybackInjectorInterface instance = null;
      BaseWidget widget = renderer.findWidget("LivePlayback");
      if (widget instanceof IDagoLivePlaybackInjectorInterface) {
        instance = (IDagoLivePlaybackInjectorInterface) widget;
      }

      if (instance == null) {
        List<BaseWidget> widgets = renderer.findWidgets("LivePlayback");
        if (widgets != null) {
          Iterator it = widgets.iterator();
          while (it.hasNext()) {
            Object o = it.next();
            if (o instanceof IDagoLivePlaybackInjectorInterface) {
              instance = (IDagoLivePlaybackInjectorInterface) o;
              break;
            }
          }
        }

      }
      if (instance != null) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("sceneId", sceneId);
        instance.injectorPlayerAction("switchListMultiScreenWithSceneId", param);
      }

    }
  }
  
  @Subscribe(eventType = {"kubus://pay/request/pay_page_show"},
    priority = 1,
    threadMode = ThreadMode.POSTING)
  public void onShowPayPage(com.youku.kubus.Event event) {
    // Stores this player's context in a static field of PlayerPlugin when the pay page shows.
    if (this.playerHolder != null) {
      PlayerPlugin.playerContext = playerHolder.playerContext;
    }
  }
  
  @Subscribe(eventType = {"kubus://player/request/InSideScreen/OpenInSideScreen"},
      priority = 1,
      threadMode = ThreadMode.POSTING)
  public void onNotifyOpenInSideScreen(com.youku.kubus.Event event) {
    if (event != null && "kubus://player/request/InSideScreen/OpenInSideScreen".equals(event.type)) {
      if (event.data instanceof String) {
        if (renderer != null) {
          renderer.notifyEvent("dago_open_inside_screen", event.data);
        }
      }
    }
  }
  
  @Subscribe(eventType = {"kubus://player/request/InSideScreen/CloseInSideScreen"},
      priority = 1,
      threadMode = ThreadMode.POSTING)
  public void onNotifyCloseInSideScreen(com.youku.kubus.Event event) {
    // data must be JSON text; unless its notify_biz is true the inside-player state key is
    // notified too, and the close event always goes out.
    if (event != null && "kubus://player/request/InSideScreen/CloseInSideScreen".equals(event.type)) {
      if (event.data instanceof String && renderer != null) {
        boolean notifyBiz = false;
        if (event.data instanceof String) {
          String data = (String) event.data;
          JSONObject jsonObject = JSON.parseObject(data);
          notifyBiz = jsonObject.getBooleanValue("notify_biz");
        }
        if (!notifyBiz) {
          renderer.notifyEvent("LiveRoomWeexInsidePlayerDataCenterStateKey", event.data);
        }

        renderer.notifyEvent("dago_close_inside_screen", event.data);
      }
    }
  }
  
  @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, priority = 1)
  public void onPlayModeChange(com.youku.kubus.Event event){
    if(event == null){
      return;
    }
    // Integer screen modes are mirrored into live_player_mode; other data is ignored.
    if(event.data instanceof Integer){
      renderer.putData("live_player_mode",(Integer)event.data);
    }

  }
  
  @Subscribe(eventType = {"kubus://player/notification/engine_put_data"},
      priority = 1,
      threadMode = ThreadMode.POSTING)
  public void putAsyncPutData(com.youku.kubus.Event event) {
    // Lets the player write renderer data: message is the key (LFLWDataCenterPlayerStateKey when
    // empty) and data the value.
    String message = event.message;
    Object o = event.data;
    if (TextUtils.isEmpty(message)) {
      message = "LFLWDataCenterPlayerStateKey";
    }
    renderer.putData(message, o);
  }
  
  @Subscribe(eventType = "kubus://player/request/on_show_tinywindow_result", priority = 1, threadMode = ThreadMode.POSTING)
  public void onShowTinyWindowResult(com.youku.kubus.Event event) {
    // event.data must be a Boolean. Success hides the controls, sets state.inPip and unmutes
    // before publishing 1; failure publishes 0.
    boolean result = (Boolean) event.data;
    if (result) {
      showControlBar(false);
      state.inPip = true;
      setPlayerActive(false);
      renderer.putData("enterPipResult", 1);
    } else {
      renderer.putData("enterPipResult", 0);
    }
  }
  
  @Subscribe(eventType = {"kubus://player/notification/player_view_tap_click"},
      threadMode = ThreadMode.MAIN)
  public void onPlayerViewTapClick(com.youku.kubus.Event event) {
    if (event == null) {
      return;
    }
    if (renderer != null) {
      renderer.notifyEvent("kubus://player/notification/player_view_tap_click", event.data);
    }
  }
  
  @Subscribe(eventType = {"kubus://player/show/ControlView"},
      priority = 1,
      threadMode = ThreadMode.POSTING)
  public void onShowControlView(com.youku.kubus.Event event) {
    // Both control-view events refresh the controls and then update the control helper and restart
    // its hide delay.
    postRefreshControl();
    if (state != null && state.controlHelper != null) {
      state.controlHelper.update();
      state.controlHelper.delayHide();
    }
  }
  
  @Subscribe(eventType = {"kubus://player/show/HorControlView"},
      priority = 1,
      threadMode = ThreadMode.POSTING)
  public void onShowHorControlView(com.youku.kubus.Event event) {
    postRefreshControl();
    if (state != null && state.controlHelper != null) {
      state.controlHelper.update();
      state.controlHelper.delayHide();
    }
  }
  
  @Subscribe(eventType = {"kubus://player/plugin/switch_vertical_screen"},
      priority = 1,
      threadMode = ThreadMode.POSTING)
  public void onSwitchVerticalScreen(com.youku.kubus.Event event) {
    if (event != null && "kubus://player/plugin/switch_vertical_screen".equals(event.type)) {
      if (playerHolder != null) {
        PlayerContext playerContext = playerHolder.playerContext;
        // Requests portrait only when the activity exists and is not finishing.
        if (playerContext != null && playerContext.getActivity() != null
            && !playerHolder.playerContext.getActivity().isFinishing()) {
          playerHolder.playerContext.getActivity().setRequestedOrientation(1);
        }
      }
    }
  }
  
  @Subscribe(eventType = {"kubus://player/request/multiview_exit_unlock"},
      priority = 1,
      threadMode = ThreadMode.POSTING)
  public void onUnlockPageableEvent(com.youku.kubus.Event event) {
    if (renderer != null) {
      renderer.unlock("OnePlayback");
    }
  }
  
  @Override
  public void didDisappear() {
    // Undoes willAppear: hasStartedPlay and active are cleared, tracking and playback stop (not
    // forced), live messages stop arriving, cached values are cleared, and the player is told with
    // the liveId or "".
    hasStartedPlay.set(false);
    active = false;
    logState("didDisappear");
    resetPlayerFlags();
    if (tracker != null) {
      tracker.trackFlag = false;
      BusinessTrack businessTrack = tracker.businessTrack;
      if (businessTrack != null) {
        businessTrack.stopTrack();
      }
    }
    stopPlayingBranch(false);
    if (channelPlugin != null) {
      channelPlugin.getMessageListeners().remove(this);
    }
    clearState();
    String liveId = null;
    if (state != null && state.liveId != null) {
      liveId = state.liveId;
    }
    if (playerHolder != null) {
      Event event = new Event("kubus://liveplayer/request/did_disappear");
      event.data = liveId == null ? "" : liveId;
      playerHolder.getEventBus().post(event);
    }
  }
  
  @Subscribe(eventType = {"kubus://player/request/raphael_send_buy_event"},
      priority = 1,
      threadMode = ThreadMode.POSTING)
  public void onRapahelBuyEvent(com.youku.kubus.Event event) {
    // event.data must be a map; with errorcode the error picks the payment state, otherwise
    // payType 1 is sent with the play control and the buy view counts as shown.
    Map<String, Object> map = (Map<String, Object>) event.data;
    LivePlayControl playControl = (LivePlayControl) map.get("liveplaycontrol");
    if (map.containsKey("errorcode")) {
      int errorCode = (int) map.get("errorcode");
      handlePayError(errorCode, playControl);
    } else {
      sendPaymentData(playControl, 1);
    }
  }
  
  @Subscribe(eventType = {"kubus://player/request/raphael_hide_buy_event"},
      priority = 1,
      threadMode = ThreadMode.POSTING)
  public void onRaphaelHideBuyEvent(Event event) {
    Map<String, Object> map = (Map<String, Object>) event.data;
    LivePlayControl playControl = (LivePlayControl) map.get("liveplaycontrol");
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("playControl", playControl);
    params.put("payType", 0);
    renderer.putData("LFLWDataCenterPlayerPaymentStateKey", params);
  }
  
  public final void handlePayError(int updateErrorCode, LivePlayControl liveplaycontrol) {
    boolean updateVideo = false;
    // Codes 72101 and 72102 publish nothing. 71001 sends a member quality flag derived from the
    // play control as payType; any other code, e.g. 72001, sends payType 0.
    if (72101 == updateErrorCode || 72102 == updateErrorCode) {
      updateVideo = true;
    }
    if (updateVideo) {
      return;
    }

    int flag = 0;
    if (updateErrorCode != 72001 && updateErrorCode == 71001) {
      flag = LiveUtils.getMemberQualityFlag(71001, liveplaycontrol);
    }
    sendPaymentData(liveplaycontrol, flag);
  }
  
  @Override
  public boolean keepAlive() {
    // In vertical fullscreen the renderer is told to go back to mode 0 and true is returned; false
    // in every other case, including a missing renderer.
    if (playerHolder != null && ModeManager.isVerticalFullScreen(playerHolder.playerContext)) {
      if (renderer != null) {
        renderer.notifyEvent(DataKey.CONTROL_SCREEN_MODE_CHANGE.keyName, 0);
        return true;
      }
      return false;
    } else {
      return false;
    }
  }
  
  public void showControlBar(boolean show) {
    // playerHolder must be non-null.
    if (show) {
      playerHolder.getEventBus().post(new Event("kubus://player/request/dago_show_control"));
    } else {
      playerHolder.getEventBus().post(new Event("kubus://player/request/dago_hide_control"));
    }
  }
  
  /**
   * 显示提示
   */
  public final void showPrompt(int recordState, String recordVideoCode, boolean isCovered) {

    // The prompt layout is created on first need right above anchorView, and only when anchorView
    // is in playerContainer.
    if (promptLayout == null) {
      if (playerContainer != null && anchorView != null) {
        int index = playerContainer.indexOfChild(anchorView);
        if (index >= 0) {
          promptLayout = new PromptLayout(context);
          promptLayout.setOnPromptBtnListener(promptListener);
          playerContainer.addView(promptLayout, index + 1,
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT));
        }
      }
    }

    // isCovered false hides the prompt. When covered and prompts are enabled: recordState 1 with a
    // record code hides the prompt and plays that code, recordState 1 without one shows the
    // replay-not-ready prompt, any other state the ended prompt.
    if (null != promptLayout) {
      if (isCovered) {
        if (state.promptEnabled) {
          if (recordState == 1) {
            if (TextUtils.isEmpty(recordVideoCode)) {
              updatePromptLayout(true);
            } else {
              promptLayout.hidePrompt();
              startPlayingVidBranch2(recordVideoCode);
            }
          } else {
            updatePromptLayout(false);
          }
        }

      } else {
        promptLayout.hidePrompt();
      }
    }
  }
  
  /**
   * 铺满的布局参数, 四边无边距.
   */
  @Override
  public ViewGroup.LayoutParams createLayoutParams() {
    if (layoutParams == null) {
      layoutParams = new CSSLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
      layoutParams.orientation = new WidgetAttributesModel.OrientationModel();
      layoutParams.orientation.margin = new WidgetAttributesModel.MarginModel();
      layoutParams.orientation.margin.l = 0;
      layoutParams.orientation.margin.t = 0;
      layoutParams.orientation.margin.r = 0;
      layoutParams.orientation.margin.b = 0;
    }
    return layoutParams;
  }
  
  public final void showRecordPrompt(boolean covered) {
    int recordState = 0;
    String recordVideoCode = "";
    // Without live info or its ext, recordState 0 and an empty code are used, which leads to the
    // ended prompt when covered.
    if (null != state.liveInfo && null != state.liveInfo.ext) {
      recordState = state.liveInfo.ext.isRecordOpen;
      recordVideoCode = state.liveInfo.ext.recordVideoCode;
    }

    showPrompt(recordState, recordVideoCode, covered);
  }
  
  public final void showCover(boolean covered) {

    String coverUrl = null;

    LiveFullInfoData data = state.liveInfo;

    if (null != data) {
      // The 16:9 theme image is chosen for landscape templates, which is also the default when the
      // template says nothing, and the 9:16 one for portrait.
      boolean isLand = true;

      if (null != data.template && null != data.template.landScape) {
        isLand = data.template.landScape;
      }
      if (null != data.theme) {
        if (isLand) {
          coverUrl = data.theme.play169ImgUrl;
        } else {
          coverUrl = data.theme.play916ImgUrl;
        }
      }
    }

    // covered shows the prompt layout's cover, which keeps its old image when no URL was found;
    // false hides it.
    if (covered) {
      if (promptLayout != null) {
        if (promptLayout.coverView != null && !TextUtils.isEmpty(coverUrl)) {
          promptLayout.coverView.setImageUrl(coverUrl);
        }
        if (promptLayout.coverView != null) {
          promptLayout.coverView.setVisibility(View.VISIBLE);
          Dsl.getService(ILog.class).i("PromptLayout", "showCover");
        }
      }
    } else {
      if (promptLayout != null) {
        promptLayout.hideCover();
      }
    }
  }
  
  /**
   * 监听画质切换点击，用于里面的质量点击埋点。
   */
  @Subscribe(
    eventType = {"kubus://player/notification/dago_frame_quality_change_click",},
    threadMode = ThreadMode.POSTING, priority = 1)
  public void reportChangeQualityClick(Event event) {
    // type comes from liveStatus (1 live, 0 reservation, 2 replay) and direction from room and
    // video orientation: both landscape give fplayer, a portrait room vplayer or vhplayer.
    // event.data must be a HashMap when present.
    Map<String, String> args = MiscUtils.mapOf("spm", "a2h08.8176999.custom.qualities", "spm-name", "custom");
    //基本信息添加
    if (null != state) {
      args.put("liveid", state.liveId);
      args.put("roomid", state.liveId);
      args.put("screenid", state.screenId);

      if (null != state.liveInfo) {
        if (state.liveInfo.liveStatus == 1) {
          args.put("type", "直播中");
        } else if (state.liveInfo.liveStatus == 0) {
          args.put("type", "预约");
        } else if (state.liveInfo.liveStatus == 2) {
          args.put("type", "回看");
        }
      }

      if (null != state.roomOrientation && null != state.videoOrientation) {
        if (state.videoOrientation == Orientation.ORIENTATION_LANDSCAPE
          && state.roomOrientation == Orientation.ORIENTATION_LANDSCAPE) {
          args.put("direction", "fplayer");
        } else if (state.roomOrientation == Orientation.ORIENTATION_PORTAIT) {
          if (state.videoOrientation == Orientation.ORIENTATION_PORTAIT) {
            args.put("direction", "vplayer");
          } else {
            args.put("direction", "vhplayer");
          }
        }
      }
    }

    if (null != event && null != event.data) {
      HashMap<String, Object> data = (HashMap<String, Object>) event.data;
      //质量代码
      args.put("quality", (String)data.get("quality"));
    }

    //发送埋点
    IUserTracker userTracker = Dsl.getService(IUserTracker.class);
    userTracker.track4Click("a2h08.8176999.custom.qualities", "custom", args);

  }
  
  /**
   * 监听 Dlna 投屏点击的埋点
   */
  @Subscribe(
    eventType = {"kubus://dlna/notification/dago_request_dlna_show_small",
      "kubus://dlna/notification/dago_request_dlna_show_fullscreen",},
    threadMode = ThreadMode.POSTING, priority = 1)
  public void reportDlnaClick(Event event) {
    // Same basic params as the quality click, without quality, under the cast-screen spm.
    Map<String, String> args = MiscUtils.mapOf("spm", "a2h08.8176999.hplayer.castscreen", "spm-name", "hplayer");
    //基本信息添加
    if (null != state) {
      args.put("liveid", state.liveId);
      args.put("roomid", state.liveId);
      args.put("screenid", state.screenId);

      if (null != state.liveInfo) {
        if (state.liveInfo.liveStatus == 1) {
          args.put("type", "直播中");
        } else if (state.liveInfo.liveStatus == 0) {
          args.put("type", "预约");
        } else if (state.liveInfo.liveStatus == 2) {
          args.put("type", "回看");
        }
      }

      if (null != state.roomOrientation && null != state.videoOrientation) {
        if (state.videoOrientation == Orientation.ORIENTATION_LANDSCAPE
          && state.roomOrientation == Orientation.ORIENTATION_LANDSCAPE) {
          args.put("direction", "fplayer");
        } else if (state.roomOrientation == Orientation.ORIENTATION_PORTAIT) {
          if (state.videoOrientation == Orientation.ORIENTATION_PORTAIT) {
            args.put("direction", "vplayer");
          } else {
            args.put("direction", "vhplayer");
          }
        }
      }
    }

    //发送埋点
    IUserTracker userTracker = Dsl.getService(IUserTracker.class);
    userTracker.track4Click("a2h08.8176999.hplayer.castscreen", "hplayer_castscreen", args);

  }
  
  //显示结束页
  public final void showEndPage(Boolean covered) {
    // covered is unboxed, so it must be non-null. Showing needs live info: the view is created
    // once, added to the renderer root on first show and brought to front, filled with anchor and
    // live ids, and a landscape screen is forced to portrait. Hiding only sets it GONE.
    if (covered) {
      if (null != state.liveInfo) {
        if (endPageView == null) {
          //创建
          endPageView = new EndPageView(context, null);
        }
        if (null == endPageView.getParent()) {
          endPageView.setOnEndPageClickListener(endPageListener);
          ViewGroup parent = (ViewGroup) renderer.getRootView();
          if (null != parent) {
            Dsl.getService(ILog.class).i("OnePlayback", "parentExist true");
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT);
            parent.addView(endPageView, lp);
            endPageView.bringToFront();
          }
        }

        endPageView.setVisibility(View.VISIBLE);
        endPageView.setActorId(state.liveInfo.anchorYtid);
        endPageView.setLiveId(state.liveId);
        Dsl.getService(ILog.class).i("OnePlayback", "screenLand " + state.screenOrientation);
        if (state.screenOrientation == Orientation.ORIENTATION_LANDSCAPE) {
          if (context instanceof Activity) {
            ((Activity)context).setRequestedOrientation(
              ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
          }
        }
      }
    } else {
      if (null != endPageView) {
        endPageView.setVisibility(View.GONE);
      }
    }
  }
  
  @Subscribe(eventType = "kubus://player/notification/show_buy_view",
    threadMode = ThreadMode.POSTING, priority = 1)
  public void showBuyView(Event event) {
    if (null != event && null != event.data) {
      // Dispatches the player's payment map and marks the buy view shown, so landscape touches
      // pass through.
      Map<String, Object> data = (Map<String, Object>)event.data;
      notifyPaymentState(data);

      buyViewShown = true;
    }
  }
  
  @Subscribe(eventType = "kubus://player/notification/show_free_flow",
    threadMode = ThreadMode.POSTING, priority = 1)
  public void showFreeFlow(Event event) {

    // The cover is hidden on the main thread when the free-flow notice shows.
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        setCoverVisible(false);
      }
    });
  }
  
  @Subscribe(eventType = "kubus://player/request/raphael_update_scene_id",
    threadMode = ThreadMode.POSTING, priority = 1)
  public void updateRaphaelSceneId(Event event) {
    String sceneId = (String)event.data;

    // Relays the new scene id to the result listener as updateSceneId.
    HashMap<String, Object> info = new HashMap<>();
    String action = "updateSceneId";
    info.put("key", action);
    info.put("sceneId", sceneId);
    dispatchGlobalEvent(info);
  }
  
  public void startPlaying(String liveParam, String playFrom) {

    // Builds the live play request for state.liveId. Request params depend on playFrom and pending
    // state, plus the flags of a first cyvirix query; unless casting, an OPVideoInfo is filled
    // (autoPlay, first-play flags, site, extras, fast-play preload) and handed over as a track
    // refresh, a direct update or a sticky play_video event. Tracking data found on the way goes
    // to the business track, and the orientation log is stamped.
    PlayOptTools.logCost("OnePlaybackMirror startPlaying begin ");
    PerfLogUtils.log("AlixLivePlayback.startPlaying ... ");
    PluginHost renderer = this.renderer;
    if (renderer != null) {
      renderer.recordTime("playerLiveStart", System.currentTimeMillis());
    }
    HashMap modeData = new HashMap();
    // willAppear reuses a play URL and format already known from the play data, so the player can
    // start from them.
    if ("willAppear".equals(playFrom)) {
      String fromVideoId = null;
      String fromFormat = null;
      if ((state != null) && (state.playData != null) &&
              (state.playData.playInfo != null))
      {
        fromVideoId = state.playData.playInfo.url;
        fromFormat = state.playData.playInfo.format;
      }

      if ((!TextUtils.isEmpty(fromVideoId)) && (!TextUtils.isEmpty(fromVideoId)))
      {
        modeData.put("playUrl", fromVideoId);
        modeData.put("playFormat", fromFormat);
      }

    }

    if (!TextUtils.isEmpty(liveParam)) {
      modeData.put("liveParam", liveParam);
    }
    //paramsPending为true的时候执行这段代码。
    if ((state != null) && (state.paramsPending)) {
      // Cleared first, so psid, scene and quality from pending params go into exactly one request.
      state.paramsPending = false;
      if (!TextUtils.isEmpty(state.psid)){
        modeData.put("livePsid", state.psid);
      }

      if (!TextUtils.isEmpty(state.sceneId)) {
        modeData.put("liveSceneId", state.sceneId);
      }

      if (state.userReqQuality != 0) {
        modeData.put("liveUserReqQuality", Integer.valueOf(state.userReqQuality));
      }

    }

    // A "start" request always carries the current scene and a non-zero requested quality.
    if ((state != null) && (playFrom != null) && ("start".equals(playFrom))) {
      if (!TextUtils.isEmpty(state.sceneId)) {
        modeData.put("liveSceneId", state.sceneId);
      }

      if (state.userReqQuality != 0) {
        modeData.put("liveUserReqQuality", Integer.valueOf(state.userReqQuality));
      }
    }

    if (state != null) {
      long willAppearTs = state.willAppearTs;
      getExtraParams().put("willAppearTs", String.valueOf(willAppearTs));
      long didAppearTs = state.didAppearTs;
      getExtraParams().put("didAppearTs", String.valueOf(didAppearTs));
    }

    Event event = new Event("kubus://player/request/raphael_is_cyvirix_mode");
    // First cyvirix query: only isRaphael and the stream id are copied into the request params;
    // the second query further down picks the extras and the hand-over.
    if (200 == this.playerHolder.getKubus().request(event).code) {
      Object data = event.data;
      if ((data != null) && ((data instanceof Map))) {
        Map mixInfo = (Map) data;
        modeData.put("isRaphael", MapUtils.getBoolean("isRaphael", mixInfo) ? "1" : "0");

        modeData.put("raphaelStreamId", mixInfo.get("streamId"));
      }
    }

    if (state != null) {
      PlayerHolder playerHolder1 = playerHolder;
      String liveId = state.liveId;
      Map<String, String> extraParams = getExtraParams();
      PlayOptTools.logCost("PlayerWrapper playByLiveId begin ");

      if (Logger.isDebug()) {
        Logger.log(3,
                "PlayerWrapper",
                new StringBuilder()
                        .append("playByLiveId(")
                        .append(liveId)
                        .append(",")
                        .append(playFrom)
                        .append(",")
                        .append(modeData)
                        .append(",")
                        .append(extraParams)
                        .append(")")
                        .toString(), new Throwable());//播放
      } else {
        Logger.log(2,
                "PlayerWrapper",
                new StringBuilder()
                        .append("playByLiveId(")
                        .append(liveId)
                        .append(",")
                        .append(playFrom)
                        .append(",")
                        .append(modeData)
                        .append(",")
                        .append(extraParams)
                        .append(")")
                        .toString(), null);//播放
      }
      // Preload and tracking results of the previous request are reset before this one is built.
      playerHolder1.bizType = null;
      playerHolder1.trackParams = null;
      playerHolder1.preloaded = false;
      // While casting (DLNA) no request is built; only the tracking hand-over below runs.
      if (!ModeManager.isDlna(playerHolder1.playerContext)) {
        Event playEvent = new Event("kubus://player/request/play_video");
        OPVideoInfo localOPVideoInfo = new OPVideoInfo(OPVideoInfo.PlayType.LIVE, OPVideoInfo.PlayScene.LIVE_YOUKU, liveId);
        Object playUrlValue;
        String playUrl;
        // playUrl and playFormat are removed from modeData so they are not passed again as generic
        // params; both must be non-empty to set the URL on the request.
        if (modeData.containsKey("playUrl")) {
          playUrlValue = modeData.remove("playUrl");
          if ((playUrlValue instanceof String))
            playUrl = (String) playUrlValue;
          else {
            playUrl = null;
          }
        } else {
          playUrlValue = null;
          playUrl = null;
        }

        String playFormat;
        if (modeData.containsKey("playFormat")) {
          Object playFormatValue = modeData.remove("playFormat");
          if ((playFormatValue instanceof String))
            playFormat = (String) playFormatValue;
          else {
            playFormat = null;
          }
        } else {
          playFormat = null;
        }

        if ((!TextUtils.isEmpty(playFormat)) && (!TextUtils.isEmpty(playUrl))) {
          //视频的 URL 地址
          localOPVideoInfo.playUrl = playUrl;
          //视频格式
          localOPVideoInfo.playFormat = OPVideoInfo.PlayFormat.getPlayFormatByProtocol(playFormat);
        }
        String site = playerHolder1.site;
        if (site != null)
          localOPVideoInfo.extras.put("site", site);
        else {
          localOPVideoInfo.extras.remove("site");
        }
        // autoPlay is false for willAppear, true for "start" only when PlayerHolder.startMode is
        // 1, and true for every other source.
        if ((playFrom != null) && ("willAppear".equalsIgnoreCase(playFrom))) {
          localOPVideoInfo.autoPlay = false;
        } else if ((playFrom != null) && ("start".equalsIgnoreCase(playFrom))) {
          if (PlayerHolder.startMode == 1)
            localOPVideoInfo.autoPlay = true;
          else
            localOPVideoInfo.autoPlay = false;
        }
        else {
          localOPVideoInfo.autoPlay = true;
        }

        localOPVideoInfo.clientTime = TimeFormatter.formatNow(playerHolder1.playerContext.getContext());
        // modeData entries with a null key or value are skipped.
        for (Map.Entry entry : (Set<Map.Entry>) modeData.entrySet()) {
          String key = (String) entry.getKey();
          Object value = entry.getValue();
          if ((key == null) || (value == null))
            continue;
          localOPVideoInfo.setParam((String) entry.getKey(), entry.getValue());
        }
        PluginHost pluginHost = playerHolder1.pluginHost;
        if (pluginHost != null) {
          WidgetOptions optionsStore = pluginHost.getOptions();
          if (optionsStore != null) {
            String isLaifeng = ((ParamStore) optionsStore).getString("isLaifeng", "0");
            if (isLaifeng != null)
              localOPVideoInfo.extras.put("enableLaifengSei", isLaifeng);
            else {
              localOPVideoInfo.extras.remove("enableLaifengSei");
            }
          }
        }

        localOPVideoInfo.setStringParam("playFrom", playFrom);

        // firstPlay is read and cleared, so only the holder's first request gets isFirstPlay "1";
        // enterType is firstPlay or onScroll for willAppear and other otherwise.
        boolean bool = playerHolder1.firstPlay;
        boolean isRaphael = false;
        playerHolder1.firstPlay = false;
        if (bool) {
          localOPVideoInfo.setStringParam("isFirstPlay", "1");
        } else {
          localOPVideoInfo.setStringParam("isFirstPlay", "0");
        }
        if ("willAppear".equals(playFrom)) {
          if (bool)
            localOPVideoInfo.setStringParam("enterType", "firstPlay");
          else
            localOPVideoInfo.setStringParam("enterType", "onScroll");
        }
        else {
          localOPVideoInfo.setStringParam("enterType", "other");
        }

        localOPVideoInfo.extras.put("isWriteHistory", "1");

        if (modeData.containsKey("isRaphael")) {
          isRaphael = "1".equals(modeData.get("isRaphael"));
        }

        Event modeEvent = new Event("kubus://player/request/raphael_is_cyvirix_mode");
        // In cyvirix mode the request is marked isRaphael and needGrtnUrl gets "true" or "false";
        // when MultiViewManager is resumed its hosts and last URL are added as well.
        if (200 == playerHolder1.getKubus().request(modeEvent).code) {
          Object eventData = modeEvent.data;
          if ((eventData != null) && ((eventData instanceof Map)) && (MapUtils.getBoolean("isRaphael", (Map) eventData))) {

            localOPVideoInfo.extras.put("isRaphael", "1");

            MultiViewManager instance = MultiViewManager.instance;
            boolean isResumed = instance.isResumed;
            String multInfoJson = String.valueOf(isResumed);
            if (multInfoJson != null)
              localOPVideoInfo.extras.put("needGrtnUrl", multInfoJson);
            else {
              localOPVideoInfo.extras.remove("needGrtnUrl");
            }
            if (isResumed) {
              String hosts = instance.resolvedHosts;
              String url = instance.lastUrl;
              if (hosts != null)
                localOPVideoInfo.extras.put("grtn_hosts", hosts);
              else {
                localOPVideoInfo.extras.remove("grtn_hosts");
              }
              if (url != null)
                localOPVideoInfo.extras.put("grtnPlayModel", url);
              else {
                localOPVideoInfo.extras.remove("grtnPlayModel");
              }
            }
          }
        }

        // The holder's sceneId is added only when the first query did not report Raphael mode.
        if ((!isRaphael) && (!TextUtils.isEmpty(playerHolder1.sceneId))) {
          String sceneId = playerHolder1.sceneId;
          if (sceneId != null)
            localOPVideoInfo.extras.put("liveSceneId", sceneId);
          else {
            localOPVideoInfo.extras.remove("liveSceneId");
          }
        }

        //秒播预加载：命中预加载物料时把播放地址写入 playExtraJson
        if ((LivePrefetchConfig.getInstance().isFastPlayPreloadOpen()) &&
                (FastPlaySwitch.isFastPlayEnabled())) {
          LivePrefetchConfig prefetchConfig = LivePrefetchConfig.getInstance();
          // Preload data is used only for willAppear, with the fast-play switches on,
          // open_live_play_preload "true" and a non-empty liveId.
          if ((prefetchConfig.isFastPlayPreloadOpen() && "true".equals(prefetchConfig.getConfig("open_live_play_preload")))
                  && "willAppear".equals(playFrom))
          {
            String playExtraJson = null;
            if (!TextUtils.isEmpty(liveId))
            {
              PlayExtraInfo textHolder2 = new PlayExtraInfo();
              try {
                PreloadMaterial playMaterialResult = PreloadMaterialManager.getInstance().getMaterial(liveId);
                if (playMaterialResult != null) {
                  String desc;
                  if (!TextUtils.isEmpty(playMaterialResult.encodedInfo)) {
                    // encodedInfo is URL-decoded and "$" turned into "&"; a preloaded playUrl is
                    // then stored as "url" in that JSON, or in a new object when there is no info.
                    desc = URLDecoder.decode(playMaterialResult.encodedInfo, "utf-8");
                  } else {
                    desc = null;
                  }
                  if (!TextUtils.isEmpty(desc))
                  {
                    desc = desc.replaceAll("\\$", "&");
                  }

                  if (!TextUtils.isEmpty(playMaterialResult.playUrl)) {
                    JSONObject collectJSON;
                    if (desc == null)
                      collectJSON = new JSONObject();
                    else {
                      collectJSON = JSON.parseObject(desc);
                    }
                    collectJSON.put("url", playMaterialResult.playUrl);
                    desc = collectJSON.toJSONString();
                  }

                  // The archive URL counts only with the ABR blacklist switch on and a URL
                  // present. TS preload counts only with the TS switch on and a URL, positive
                  // duration and sequence number, and then marks the holder preloaded; the slice
                  // list is saved whenever the TS switch is on.
                  boolean blackListSwitch = LivePrefetchConfig.getInstance().isAbrBlacklisted("page_youkulive");
                  boolean blackListSwitch2 = LivePrefetchConfig.getInstance().isTsBlacklisted("page_youkulive");
                  boolean isUseArchiveUrl = false;
                  boolean isHasTsPreload = false;
                  if ((blackListSwitch) && (!TextUtils.isEmpty(playMaterialResult.archiveUrl))) {
                    isUseArchiveUrl = true;
                  }
                  if (blackListSwitch2) {
                    TsPreloadInfo tsInfo = playMaterialResult.tsInfo;
                    if ((tsInfo != null) && (!TextUtils.isEmpty(tsInfo.tsUrl)) && (playMaterialResult.tsInfo.duration > 0.0D) && (!TextUtils.isEmpty(playMaterialResult.tsInfo.seqNum))) {
                      JSONObject tsPreInfo = new JSONObject();
                      tsPreInfo.put("firstSliceTS", playMaterialResult.tsInfo.tsUrl);
                      tsPreInfo.put("duration", Double.valueOf(playMaterialResult.tsInfo.duration));
                      tsPreInfo.put("firstSliceSeqNum", playMaterialResult.tsInfo.seqNum);
                      tsPreInfo.toJSONString();
                      RemoteLogger.log("LiveNavPreloader", "正式起播 duration:" + playMaterialResult.tsInfo.duration);

                      if (DebugEnv.isEnabled())
                        RemoteLogger.log("LiveNavPreloader", "正式起播 seq:" + playMaterialResult.tsInfo.seqNum + ",ts地址:" + playMaterialResult.tsInfo.tsUrl);

                      playerHolder1.preloaded = true;
                      playerHolder1.preloadDuration = playMaterialResult.tsInfo.duration;
                      isHasTsPreload = true;
                    }
                    TsCacheManager.getInstance().save(liveId, new SliceList(playMaterialResult.sliceList), "page_youkulive");
                  }
                  boolean hasPreloadUrl = (desc != null) && (desc.contains("url"));
                  StringBuilder sb = new StringBuilder();
                  sb.append("正式起播");
                  if (hasPreloadUrl)
                    sb.append("命中秒播地址，");
                  else {
                    sb.append("没有命中秒播地址，");
                  }
                  if (isUseArchiveUrl) {
                    sb.append("命中智能档地址，");
                  }
                  else {
                    sb.append("没有命中智能档地址，");
                  }
                  if (isHasTsPreload) {
                    sb.append("命中TS地址，");
                  }
                  else {
                    sb.append("没有命中TS地址，");
                  }
                  RemoteLogger.log("LiveNavPreloader", sb.toString());

                  String sceneId = null;
                  String bizType = null;
                  String dq = null;
                  String screenId = null;
                  String bitStream = null;
                  String codec = null;
                  String playInfoUrl = null;
                  JSONObject collectJSON = JSON.parseObject(desc);
                  JSONObject playInfo;
                  // playInfo.url, when present, marks the holder as preloaded and becomes the
                  // PlayExtraInfo text, which is what reaches the request as playExtraJson.
                  if ((collectJSON != null) && (collectJSON.containsKey("playInfo"))
                          && ((playInfo = collectJSON.getJSONObject("playInfo")) != null)
                          && (playInfo.containsKey("url"))) {
                    playInfoUrl = playInfo.getString("url");
                  }
                  if (collectJSON != null) {
                    if (collectJSON.containsKey("screenId"))
                      screenId = collectJSON.getString("screenId");
                    if (collectJSON.containsKey("bizType")) {
                      bizType = collectJSON.getString("bizType");
                    }
                    if (collectJSON.containsKey("sceneId")) {
                      sceneId = collectJSON.getString("sceneId");
                    }
                    JSONObject playInfoJSON;
                    if (collectJSON.containsKey("playInfo")
                            && ((playInfoJSON = collectJSON.getJSONObject("playInfo")) != null)) {
                      if (playInfoJSON.containsKey("dq"))
                        dq = playInfoJSON.getString("dq");
                      if (playInfoJSON.containsKey("bitStream"))
                        bitStream = playInfoJSON.getString("bitStream");
                      if (playInfoJSON.containsKey("codec"))
                        codec = playInfoJSON.getString("codec");
                    }
                  }
                  Map<String, String> extraData = new HashMap<>();
                  if (!TextUtils.isEmpty(playInfoUrl))
                  {
                    playerHolder1.applyPreload(
                            true, isUseArchiveUrl, isHasTsPreload, codec);
                    textHolder2.text = playInfoUrl;
                  }
                  // screenId, sceneId, bizType, dq and bitStream become tracking params; bizType
                  // is also kept on the holder for the track below.
                  if (!TextUtils.isEmpty(screenId)) {
                    extraData.put("screen_id", screenId);
                  }
                  if (!TextUtils.isEmpty(sceneId)) {
                    extraData.put("scene_id", sceneId);
                  }
                  if (!TextUtils.isEmpty(bizType)) {
                    extraData.put("biz_type", bizType);
                    playerHolder1.bizType = bizType;
                  }
                  if (!TextUtils.isEmpty(dq)) {
                    extraData.put("video_format", dq);
                  }
                  if (!TextUtils.isEmpty(bitStream)) {
                    extraData.put("real_format", bitStream);
                  }
                  playerHolder1.trackParams = extraData;
                }
              } catch (Exception localException) {
                // Any failure in the preload lookup is logged remotely, and the request goes
                // without playExtraJson unless its text was already set.
                RemoteLogger.log("LiveNavPreloader", new StringBuilder().append("oneplaypreload:").append(localException.getMessage()).toString());
              }

              if (!TextUtils.isEmpty(textHolder2.text)) {
                playExtraJson = JSON.toJSONString(textHolder2);
              }
            }

            if (!TextUtils.isEmpty(playExtraJson)) {
              if (playExtraJson != null)
                localOPVideoInfo.extras.put("playExtraJson", playExtraJson);
              else {
                localOPVideoInfo.extras.remove("playExtraJson");
              }
            }
          }
        }
        // Extra params (timings, spm-url) are copied last, as string params.
        if (extraParams != null) {
          for (Map.Entry<String, String> entry : extraParams.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if ((key == null) || (value == null))
              continue;
            localOPVideoInfo.setStringParam(key, value);
          }
        }

        //设置播放的参数
        playEvent.data = localOPVideoInfo;
        //多场景混流房间且不是回放时，只刷新直播数据
        boolean useRefresh = true;
        // useRefresh holds only for a cyvirix mix room that is not a replay, per the second query;
        // then just a track refresh with the new playId is posted instead of a new play.
        Object mixInfo = modeEvent.data;
        if ((mixInfo != null) && ((mixInfo instanceof Map))) {
          Map mixInfoMap = (Map) mixInfo;
          boolean hasRaphael = MapUtils.getBoolean("isRaphael", mixInfoMap);
          boolean isMixRoom = MapUtils.getBoolean("isMixRoom", mixInfoMap);
          boolean isReplay = MapUtils.getBoolean("replay", mixInfoMap);

          if ((!hasRaphael) || (!isMixRoom) || (isReplay))
            useRefresh = false;
        } else {
          useRefresh = false;
        }

        // Otherwise a player that accepts OPVideoInfo directly is updated with it, and any other
        // player gets play_video posted sticky.
        if (useRefresh) {
          Event liveEvent = new Event("kubus://player/request/on_liveData_with_track_refresh");
          HashMap refreshData = new HashMap();
          liveEvent.data = refreshData;
          refreshData.put("playId", localOPVideoInfo.playId);
          playerHolder1.playerContext.getEventBus().post(liveEvent);
        }
        else if ((playerHolder1.playerContext.getPlayer() instanceof OPVideoInfoSink)) {
          ((OPVideoInfoSink) playerHolder1.playerContext.getPlayer()).updateVideoInfo(localOPVideoInfo);
        } else {
          playerHolder1.playerContext.getEventBus().postSticky(playEvent);
        }

        PlayOptTools.logCost("PlayerWrapper playByLiveId end ");
      }

      // Runs even while casting: the holder's bizType and tracking params go to the business
      // track, into its params map when it has one, otherwise into its extra params.
      String trackBizType = playerHolder.bizType;
      OnePlayerTrack track = businessTrack;
      if ((track != null) && (trackBizType != null)) {
        track.addTrackParam("biz_type", trackBizType);
      }
      Map<String, String> trackMap = playerHolder.trackParams;
      if ((businessTrack != null) && (trackMap != null) && (!trackMap.isEmpty()))
      {
        OnePlayerTrack playbackTrack = businessTrack;
        if (!trackMap.isEmpty()) {
          BusinessTrack businessTrack1 = playbackTrack.businessTrack;
          if (businessTrack1 != null) {
            businessTrack1.params.putAll(trackMap);
          } else {
            for (Map.Entry entry : trackMap.entrySet()) {
              if ((entry.getKey() != null) && (entry.getValue() != null)) {
                ((Map) playbackTrack.getExtraParams()).put(entry.getKey(), entry.getValue());
              }
            }
          }
        }
      }
    }

    if (logBuilder == null) {
      logBuilder = new StringBuilder();
    }
    // Appends the current orientation code and restarts the configuration-change clock, so the
    // next change logs the time since this play.
    logBuilder.append(String.valueOf(lastOrientation)).append("#");
    lastConfigTime = System.currentTimeMillis();
    PlayOptTools.logCost("OnePlaybackMirror startPlaying end ");
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Key events go to the player's activity callbacks; without a player context they are not
    // consumed.
    PlayerContext playerContext = this.playerHolder.playerContext;
    return playerContext != null ? playerContext.getActivityCallbackManager().onKeyDown(keyCode, event) : false;
  }
  
  public final void startPlayingBranch2(String playUrl, String uri) {
    // Entry point for starting live playback. With the async player it ensures the worker, drops a
    // queued stop (message 2) so it cannot undo this start, and queues message 1 with params and
    // playFrom; otherwise startPlaying runs on the calling thread.
    if (Logger.isDebugEnabled()) {
      Logger.log(3, "OnePlayback", MiscUtils.concat5("startPlayingBranch(", playUrl, ",", uri, ")"), new Throwable());
    } else {
      Logger.log(2, "OnePlayback", MiscUtils.concat5("startPlayingBranch(", playUrl, ",", uri, ")"), (Throwable) null);
    }
    this.startWorkerThread();
    if (LiveUtils.isAsyncPlayerEnabled()) {
      this.handler.removeMessages(2);
      Message msg = new Message();
      msg.what = 1;
      Bundle bundle = new Bundle();
      bundle.putString("params", playUrl);
      bundle.putString("playFrom", uri);
      msg.setData(bundle);
      this.handler.sendMessage(msg);
    } else {
      this.startPlaying(playUrl, uri);
    }
  }
  
  public final void startPlayingVidBranch2(String vid) {
    // Same as startPlayingBranch2 for a video id: message 3 on the worker, or a direct play that
    // records the id in state.vid.
    if (Logger.isDebugEnabled()) {
      Logger.log(3, "OnePlayback", MiscUtils.concat3("startPlayingVidBranch(", vid, ")"), new Throwable());
    } else {
      Logger.log(2, "OnePlayback", MiscUtils.concat3("startPlayingVidBranch(", vid, ")"), (Throwable) null);
    }
    this.startWorkerThread();
    if (LiveUtils.isAsyncPlayerEnabled()) {
      this.handler.removeMessages(2);
      Message msg = new Message();
      msg.what = 3;
      Bundle bundle = new Bundle();
      bundle.putString("vid", vid);
      msg.setData(bundle);
      this.handler.sendMessage(msg);
    } else {
      this.state.vid = vid;
      this.playerHolder.play(vid, null);
    }
  }
  
  public final void stopArGift() {
    // The gift is stopped and the flag cleared only when the bus exists; otherwise arGiftActive
    // stays set.
    if (this.playerHolder != null && this.playerHolder.getEventBus() != null) {
      Event event = new Event("kubus://player/request/ARGift/stop");
      this.playerHolder.getEventBus().post(event);
      this.arGiftActive = false;
    }
  }
  
  /**
   * The injector hooks up to injectorInsertView2ControlPlugin have no effect in this widget.
   */
  @Override
  public void injectorUpdateProgram(Map<String, Object> playInfo, IDagoLivePlaybackInjectorInterface.IResultListener startListener, IDagoLivePlaybackInjectorInterface.IResultListener stopListener) {
  }
  
  @Override
  public void injectorSetProgressListener(IDagoLivePlaybackInjectorInterface.IResultListener listener) {
  }
  
  @Override
  public void injectorSetPtsEventListener(IDagoLivePlaybackInjectorInterface.IResultListener listener) {
  }
  
  @Override
  public void injectorChangeMoreView() {
  }
  
  @Override
  public void injectorClearDanmu() {
  }
  
  @Override
  public void injectorInsertDanmu(List<Map<String, Object>> danmuList) {
  }
  
  @Override
  public void injectorUpdateDanmuConfig(Map<String, Object> danmuConfig) {
  }
  
  @Override
  public void injectorSupplyTopLayer(FrameLayout topView) {
  }
  
  @Override
  public void injectorInsertView2DanmuPlugin(View view, RelativeLayout.LayoutParams lp) {
  }
  
  @Override
  public void injectorInsertView2ControlPlugin(View view, LinearLayout.LayoutParams lp, int padding) {
  }
  
  @Override
  public void injectorPlayerAction(String key, List<Map<String, Object>> params) {
    // The list form of injectorPlayerAction ignores the key and binds the list to the control
    // plugins.
    this.bindPluginData(params);
  }
  
  @Override
  public void didMount() {
  }
  
  @Override
  public void didUnmount() {
  }
  
  /**
   * Runs start and stop requests on the worker looper: 1 starts live playback with params and
   * playFrom, 2 stops, 3 plays a vid. It holds the widget through a weak reference and skips the
   * message once that is cleared.
   */
  public class MirrorHandler extends Handler {
    public WeakReference<OnePlaybackMirror> mirrorRef;

    public MirrorHandler(Looper looper, OnePlaybackMirror mirror) {
      super(looper);
      this.mirrorRef = new WeakReference(mirror);
    }

    @Override
    public void handleMessage(Message msg) {
      OnePlaybackMirror mirror = (OnePlaybackMirror)this.mirrorRef.get();
      if (mirror != null) {
        Bundle bundle = msg.getData();
        switch(msg.what) {
          case 1:
            // A vid left by the host is played once, before any given params.
            if (!TextUtils.isEmpty(HostActivityContext.pendingVid) && !OnePlaybackMirror.this.hasStartedPlay.getAndSet(true)) {
              if (OnePlaybackMirror.this.playerHolder != null) {
                OnePlaybackMirror.this.playerHolder.play(HostActivityContext.pendingVid, null);
              }

              // Cleared after use, so a host vid plays once per assignment; later starts take the
              // normal path.
              HostActivityContext.pendingVid = "";
              return;
            }

            if (bundle != null) {
              String params = bundle.getString("params");
              String playFrom = bundle.getString("playFrom");
              OnePlaybackMirror.this.startPlaying(params, playFrom);
            } else {
              OnePlaybackMirror.this.startPlaying((String)null, (String)null);
            }
            break;
          case 2:
            try {
              // A stop failure is printed and swallowed so the worker keeps handling messages.
              LivePlayerUtils.stopPlayback(OnePlaybackMirror.this.playerHolder.player);
            } catch (Throwable e) {
              e.printStackTrace();
            }
            break;
          case 3:
            if (bundle != null) {
              String vid = bundle.getString("vid");
              // Empty or missing vids are ignored.
              if (!TextUtils.isEmpty(vid)) {
                OnePlaybackMirror.this.state.vid = vid;
                OnePlaybackMirror.this.playerHolder.play(vid, null);
              }
            }
        }
      }

    }
  }
  
  /**
   * Action names for injectorPlayerAction, which switches on the ordinal, so the order must stay
   * as it is; unknown names map to NONE.
   */
  public enum InjectKey {
    NONE("NONE"),
    ACTION_GLOBAL_CALLBACK("globalEvent"),
    ACTION_PLAY("play"),
    ACTION_STOP("stop"),
    ACTION_REPOWER("rePower"),
    ACTION_INSERT_VIEW_TO_CONTROL_PLUGIN("insertView2ControlPlugin"),
    ACTION_TAKE_SHOT("takeShot"),
    ACTION_OG_BACK_TO_MULTI_SCREEN_SELECT("goBackToMultiScreenSelect"),
    ACTION_SET_AHDR_STATE("setAHDRState"),
    ACTION_SWITCH_LIST_MULTI_SCREEN_WITH_SCENE_ID("switchListMultiScreenWithSceneId"),
    ACTION_SET_UNLIMIT_SCREEN("setUnlimitScreen"),
    ACTION_SET_PLAYER_CONTROL_VIEW_DISPLAY("setPlayerControlViewDisplay");

    public String keyName;

    private InjectKey(String str) {
      this.keyName = str;
    }

    public String getKeyName() {
      return this.keyName;
    }

    /**
     * Exact, case-sensitive match by linear search; null or unknown names give NONE.
     */
    public static InjectKey get(String keyName) {
      InjectKey[] keys;
      int count = (keys = values()).length;

      for(int i = 0; i < count; ++i) {
        InjectKey key = keys[i];
        if (key.getKeyName().equals(keyName)) {
          return key;
        }
      }

      return NONE;
    }
  }
  
  /**
   * Renderer data keys handled by onDataChanged; willAppear registers a fixed count of 21 values,
   * so a new key also needs that bound raised.
   */
  public enum DataKey {
    NONE("NONE"),
    DAGO_LIVE_ID("dagoLiveIdProp"),
    FULL_DATA_INFO("mtop.youku.live.com.livefullinfo"),
    IS_SUPPORT_PIP("isSupportPip"),
    ENTER_PIP_MODE("enterPipMode"),
    STOP_LIVE_PLAY("dagoStopLivePlay"),
    ON_PIP_MODE_CHANGED("onPictureInPictureModeChanged"),
    UN_LIMITED_SCREEN("LFLWDataCenterUnlimitScreen"),
    DAGO_LIVE_START_OR_STOP_PROP("dagoLiveStartOrStopProp"),
    KEY_MULTI_LOOK_DATA_CHANGED("multi_look_data_changed"),
    KEY_MULTI_LOOK_SELECTED_CHANGED("multi_look_selected_changed"),
    KEY_MIX_MODE_DATA_CHANGED("mix_mode_data_changed"),
    KEY_CHANGE_SCREEN_ORIENTATION("key_change_screen_orientation"),
    KEY_ENABLE_AUTO_ORIENTATION("key_enable_auto_orientation"),
    PREPARE_AR_GIFT("prepare_ar_gift"),
    PLAY_AR_GIFT("play_ar_gift"),
    STOP_AR_GIFT("stop_ar_gift"),
    IS_SUPPORT_AR_GIFT("is_support_ar_gift"),
    DATA_KEY_RESPONSIVE_LAYOUT_CHANGED("DATA_KEY_RESPONSIVE_LAYOUT_CHANGED"),
    KEY_DAGO_INSIDE_SCREEN_OPEN("LiveRoomWeexInsidePlayerDataCenterStateKey"),
    CONTROL_SCREEN_MODE_CHANGE("control_screen_mode_change");

    public String keyName;

    private DataKey(String str) {
      this.keyName = str;
    }

    public String getKeyName() {
      return this.keyName;
    }

    /**
     * Exact match by linear search; null or unknown keys give NONE, which onDataChanged ignores.
     */
    public static DataKey toDataKey(String str) {
      DataKey[] keys;
      int count = (keys = values()).length;

      for(int i = 0; i < count; ++i) {
        DataKey key = keys[i];
        if (key.getKeyName().equals(str)) {
          return key;
        }
      }

      return NONE;
    }
  }
  
  @Override
  public void willMount() {
  }
  
  @Override
  public void willUnmount() {
  }
  
  @Subscribe(
      eventType = {"kubus://player/notification/show_error"},
      priority = 1,
      threadMode = ThreadMode.POSTING
  )
  public void showError(Event event) {
  }
}
