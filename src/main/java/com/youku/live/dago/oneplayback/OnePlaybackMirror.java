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
import base.media.live.playback.mirror.player.track.PlayerTracker;
import base.media.live.playback.mirror.player.util.PlaybackUtils;
import base.media.live.playback.mirror.player.util.listener.PlaybackEventListener;
import base.media.live.playback.mirror.player.util.manager.PlayerManager;
import base.media.live.playback.mirror.state.PlaybackConfig;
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
import base.media.player.core.debug.DebugConfig;
import base.media.video.model.VideoItem;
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

public class OnePlaybackMirror extends BaseWidget implements ChannelDataListener, DagoChannelPlugin.ChannelCallback, DataListener, ConfigListener, OrientationListener, LifecycleListener, VisibilityListener, IDagoLivePlaybackInjectorInterface, ChannelRouter {
  /**
   * A Runnable that carries arbitrary extras from the code that schedules it to its run() body.
   */
  public abstract class MirrorTask implements Runnable {
    public Map<String, Object> extras;

    public MirrorTask() {}
  }
  
  public class LaunchTiming {
    public long startTime;
    public long endTime;
    public long costTime;

    public LaunchTiming() {}
  }
  
  public static PlayerManager playerManager;
  
  public OPVideoInfo.PlayState playState;
  
  public float aspectRatio;
  
  public GestureDetector gestureDetector;
  
  public Activity activity;
  
  public Context context;
  
  public PlaybackEventListener playbackListener;
  
  public List<Map<String, Object>> dataList;
  
  public PlayerHolder playerHolder;
  
  public Boolean cachedFlag;
  
  public StringBuilder logBuilder;
  
  public Long recordStartTime;
  
  public Long recordEndTime;
  
  public String recordUrl;
  
  public Long recordDuration;
  
  public boolean recordLoaded;
  
  public CSSLayout rootLayout;
  
  public CSSLayout.LayoutParams layoutParams;
  
  public ViewGroup containerView;
  
  public PlayerTracker playerTracker;
  
  public FrameLayout playerLayout;
  
  public ViewGroup anchorView;
  
  public PlayBackCover coverView;
  
  public ViewGroup promptContainer;
  
  public PromptLayout promptLayout;
  
  public EndPageView endPageView;
  
  public MirrorHandler mirrorHandler;
  
  public String sessionId;
  
  public LaunchTiming launchTiming;
  
  public DagoChannelPlugin channelPlugin;
  
  public int viewWidth;
  
  public int viewHeight;
  
  public boolean attached;
  
  public boolean destroyed = false;
  
  public AtomicBoolean landscapeMode = new AtomicBoolean(false);
  
  public long lastReportTime = 0L;
  
  public int currentUIMode = 1;
  
  /**
   * volatile only makes swapping the whole state object visible across threads; writes to its
   * fields get no such guarantee.
   */
  public volatile PlaybackState2 state = new PlaybackState2();
  
  public PlaybackConfig playbackConfig = new PlaybackConfig();
  
  public ViewGroup[] containers = new ViewGroup[2];
  
  public Handler mainHandler = new Handler(Looper.getMainLooper());
  
  public HandlerThread workerThread = new HandlerThread("DagoLive-Thread");
  
  public boolean paused = false;
  
  public Map<String, String> extraParams = null;
  
  public String platform = "youku";
  
  public ActivityLifecycleState lifecycleState = ActivityLifecycleState.UNKNOWN;
  
  public boolean isBackground = false;
  
  public boolean isReleased = false;
  
  public String sourceFrom = "";
  
  public PlayStateListener playStateListener = new PlayStateListener() {
      @Override
      public void onStateChanged(OPVideoInfo.PlayState state) {
        OnePlaybackMirror.this.playState = state;
        long currentTimeMillis;
        if (PlaybackUtils.isPlayStarted(state)) {
          if (DebugConfig.isDebug()) {
            Log.e("OnePlayback", "firstFrameInThread");
          }
          currentTimeMillis = System.currentTimeMillis();
        } else {
          currentTimeMillis = 0L;
        }
        OnePlaybackMirror mirror = OnePlaybackMirror.this;
        // The timestamp is taken on the callback thread before posting, so the first-frame report
        // reflects when the player signalled, not when the main thread got to it. It is 0 for
        // states that are not started.
        long startTime = currentTimeMillis;
        Runnable task = new Runnable() {
            @Override
            public void run() {
              // A pre-roll ad counts as first frame too: the cover is hidden and timing reported,
              // but no "play" event is sent.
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
                mirror2.sendPlayEvent("play", 0L);
                // 0 is View.VISIBLE, so the cover is only toggled when currently shown.
                if (OnePlaybackMirror.this.coverView.getVisibility() == 0) {
                  OnePlaybackMirror.this.setCoverVisible(false);
                }
              } else if (OPVideoInfo.PlayState.STATE_PAUSED.equals(state)) {
                OnePlaybackMirror mirror1 = OnePlaybackMirror.this;
                OPVideoInfo info = mirror1.playerHolder.videoInfo;
                mirror1.sendPlayEvent("pause", 0L);
              } else if (!OPVideoInfo.PlayState.STATE_RELEASED.equals(state)) {
                OPVideoInfo.PlayState.STATE_COMPLETE.equals(state);
              }
            }
          };
        // All view and listener work runs on the main thread; this callback may arrive on a player
        // thread.
        mirror.mainHandler.post(task);
      }
    };
  
  public PlaybackCallback playerEventListener = new PlaybackCallback() {};
  
  public PlayErrorListener errorListener = new PlayErrorListener() {
      @Override
      public void onError(int code, String message) {
        // Errors are dropped when no playback listener is set.
        PlaybackEventListener listener = OnePlaybackMirror.this.playbackListener;
        if (listener != null) {
          listener.onError(code, message);
        }
      }
    };
  
  public MediaInfoListener infoListener = new MediaInfoListener() {
      @Override
      public void onInfo(int what, int arg1, int arg2, Object extra) {
        // Only 1017, 2012, 2016 and 2017 are acted on; 2016 and 2017 are forwarded unchanged, any
        // other code is dropped.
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
            // This branch expects a non-null extra; toString() on null throws here.
            String content = extra.toString();
            Objects.requireNonNull(mirror);
            // Game mode is entered only for non-empty content containing the start marker while
            // not already in game mode. It is left only when content turns empty during game mode.
            // Non-empty content without the marker changes nothing.
            if (!TextUtils.isEmpty(content) && !mirror.gameMode) {
              if (content.contains("laifeng_room_game_start")) {
                Context context = mirror.context;
                if (context instanceof Activity) {
                  Activity activity = (Activity) context;
                  // The value 1 is the Android portrait request, so game mode always forces
                  // portrait first.
                  if (activity.getRequestedOrientation() != 1) {
                    activity.setRequestedOrientation(1);
                  }
                }
                mirror.gameMode = true;
                float parseFloat;
                try {
                  parseFloat = Float.parseFloat(mirror.getParamValue("cmcu_ratio", content));
                } catch (Exception e) {
                  e.printStackTrace();
                  // Any parse failure falls back to 1.0, which takes the square branch below.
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
                  // The height follows the ratio against screen width, e.g. width 1080 with ratio
                  // 1.5 gives 720; integer truncation drops fractions.
                  height = (int) (ScreenUtils.getScreenWidth(mirror.context) / mirror.aspectRatio);
                }
                new FrameLayout.LayoutParams(width, height).gravity = 17;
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
          // The engine property is set even when extra is null; only the log line needs a non-null
          // value.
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
  
  public View.OnTouchListener touchListener = new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        OnePlaybackMirror mirror = OnePlaybackMirror.this;
        // The detector is built lazily on the first touch and keeps the player and layout present
        // at that moment. A later player swap is not picked up unless gestureDetector is reset to
        // null.
        if (mirror.gestureDetector == null) {
          OnePlaybackMirror mirror1 = OnePlaybackMirror.this;
          mirror.gestureDetector = new GestureDetector(mirror1.context,
              new PlayerGestureListener(mirror1.playerHolder.player, mirror1.playerLayout));
        }
        // Every event reaches the detector, even the ones passed through below.
        OnePlaybackMirror.this.gestureDetector.onTouchEvent(event);
        // Landscape playback consumes touches unless they should pass through
        return OnePlaybackMirror.this.state.currentOrientation == Orientation.ORIENTATION_LANDSCAPE && !OnePlaybackMirror.this.isTouchPassThrough();
      }
    };
  
  public PlayInfoListener videoInfoListener = new PlayInfoListener() {
      @Override
      public void onVideoInfo(OPVideoInfo videoInfo) {
        if (videoInfo != null) {
          // Play-control handling runs on the calling thread before the remaining work is posted
          // to the main thread.
          OnePlaybackMirror.onPlayControl(OnePlaybackMirror.this, videoInfo.playControl);
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
              // This switches on the enum's declaration position, so reordering or inserting
              // constants in the stage enum silently changes which branch runs. Only ordinals 1
              // and 2 do anything; every other stage is ignored.
              int ordinal = videoInfo.stage.ordinal();
              int defaultValue = 1;
              Integer enabled = 1;
              int payType = 0;
              if (ordinal != 1) {
                if (ordinal == 2) {
                  LivePlayControl control = videoInfo.playControl;
                  if (control != null) {
                    String bizType = control.bizType;
                    int parseInt;
                    // Empty or non-numeric bizType falls back to 0.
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
                    // On pads with pad adaptation on, auto orientation is always enabled;
                    // elsewhere it is enabled only when OrientationManange reports orientation as
                    // open.
                    if (!APadUtil.adaptPad() || !APadUtil.isPad(OnePlaybackMirror.this.context)) {
                      OrientationManange.getInstance();
                      if (OrientationManange.isOpenOrientation(OnePlaybackMirror.this.context)) {
                        OnePlaybackMirror.this.widgetEngine.setProperty("key_enable_auto_orientation", enabled);
                      }
                    } else {
                      OnePlaybackMirror.this.widgetEngine.setProperty("key_enable_auto_orientation", enabled);
                    }
                    if (OnePlaybackMirror.this.state.liveInfo != null) {
                      OnePlaybackMirror.this.state.liveInfo.liveStatus = control.liveStatus;
                      OnePlaybackMirror mirror = OnePlaybackMirror.this;
                      mirror.updateLiveInfo(mirror.state.liveInfo);
                    }
                    OnePlaybackMirror.this.state.micMode = PlaybackUtils.isMicLive(control);
                    OnePlaybackMirror.this.state.mcu = control.mcu == 1;
                    if (!OnePlaybackMirror.this.state.mcu
                        && (OnePlaybackMirror.this.state.mcu || OnePlaybackMirror.this.state.micMode)) {
                      Objects.requireNonNull(OnePlaybackMirror.this.state);
                    } else {
                      Objects.requireNonNull(OnePlaybackMirror.this.state);
                    }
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
                    Event event = new Event("kubus://player/notification/land_video");
                    event.data = landVideo;
                    holder.getEventBus().postSticky(event);
                    PlayerWidget playerWidget = control.playerWidget;
                    // Background play is turned off only when a player widget exists and its
                    // bgPlay is exactly 0; a missing widget means it stays on.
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
                    if (PlaybackUtils.isPayLive(videoInfo)) {
                      String screenId = control.screenId;
                      // The stored count is keyed by screenId and reads -1 when absent. Only an
                      // exact 0 suppresses the payment notification; any other value, missing
                      // included, notifies.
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
                    Location location = OnePlaybackMirror.this.getLocation();
                    if (shouldNotify != 0) {
                      location.toString();
                      OnePlaybackMirror.onPaymentState(OnePlaybackMirror.this, map);
                    }
                  }
                  OnePlaybackMirror.this.updateLayout();
                  OnePlaybackMirror mirror = OnePlaybackMirror.this;
                  // Mic mode reports two mics, otherwise one.
                  int micCount = mirror.state.micMode ? 2 : defaultValue;
                  mirror.widgetEngine.putData("dagoLivePlaybackMicCountNotify", micCount);
                }
              } else {
                OPVideoInfo info = videoInfo;
                VideoItem videoItem = info.videoItem;
                OPVideoInfo.PlayScene playScene = info.playScene;
                int sceneType = playScene != null ? playScene.getType() : 0;
                OnePlaybackMirror mirror = OnePlaybackMirror.this;
                PlayerHolder holder = mirror.playerHolder;
                // The player is told the video is landscape if either this widget is in landscape
                // mode or the video orientation is landscape.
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
                // -16777216 is opaque black as an ARGB int. The other case uses payType, which is
                // still 0 in this branch, i.e. fully transparent.
                int backgroundColor = OnePlaybackMirror.this.state.videoOrientation == Orientation.ORIENTATION_LANDSCAPE ? -16777216 : payType;
                OnePlaybackMirror.this.playerLayout.setBackgroundColor(backgroundColor);
                OnePlaybackMirror.this.updateLayout();
              }
            }
          };
        OnePlaybackMirror.this.mainHandler.post(task);
      }

      @Override
      public void onError(OPVideoInfo info, int errorCode, int extraCode, String message) {
        // info must be non-null here, as its playControl is read before the error is reported.
        OnePlaybackMirror.onPlayControl(OnePlaybackMirror.this, info.playControl);
        OnePlaybackMirror.this.onPlayError(errorCode, info.playControl);
      }

      @Override
      public void onStart() {}
    };
  
  public PromptLayout.PromptCallback promptListener = new PromptLayout.PromptCallback() {};
  
  public boolean endPageShown = false;
  
  public EndPageView.EndPageCallback endPageListener = new EndPageView.EndPageCallback() {};
  
  public MirrorTask rotateTask = new MirrorTask() {
      @Override
      public void run() {
        // extras must be filled in before the task runs; it is pushed to the engine as is, null
        // included.
        OnePlaybackMirror.this.widgetEngine.putData("LFLWDataCenterUnlimitRotate", extras);
      }
    };
  
  public static void requestRecordInfo(OnePlaybackMirror mirror, String liveId) {
    // A null mirror fails fast here instead of later inside the callback.
    Objects.requireNonNull(mirror);
    HashMap<String, String> data = new HashMap<>();
    data.put("liveId", liveId);
    IRequestFactory requestFactory = Dsl.getService(IRequestFactory.class);
    if (requestFactory != null) {
      // The request is skipped without any notice if no factory service or request is available.
      // The response is handled by RecordInfoCallback on its own schedule.
      IRequest request = requestFactory.createRequestWithMtop("mtop.youku.live.com.recordInfo", "1.0", data, false, false);
      if (request != null) {
        request.async(new RecordInfoCallback(mirror));
      }
    }
  }
    
  public static void togglePromptLayout(OnePlaybackMirror mirror, boolean visible) {
    PlayerHolder holder = mirror.playerHolder;
    // Both the holder and its event bus must exist, otherwise the call does nothing.
    if (holder != null && holder.getEventBus() != null) {
      IConfigBase configService = (IRemoteConfig) Dsl.getService(IRemoteConfig.class);
      // With no remote config service the event is never posted. With the service present but the
      // key unset, the default true posts it.
      if (configService != null ? configService.getBoolean("live_platform_issues", "fix_live_end_hide_loading", true) : false) {
        Event event = new Event(visible ? "event_prompt_layout_show" : "event_prompt_layout_hide");
        mirror.playerHolder.getEventBus().post(event);
      }
    }
  }
}
