/*
 * Plays a downloaded effect video on the foreground surface of the full-screen player's GL surface
 * view and keeps it in step with the host player. bindPluginView2 picks a video URL and
 * downloadVideoAndInitPlayer2 fetches it into the cache directory. The download callback checks
 * for a decoder, then passes the path to updateSourceAndSurface or falls back to the next URL.
 * updateSourceAndSurface starts a MediaPlayerImpl only once both a cached path and a Surface from
 * the foreground texture listener are present, so either may arrive first. load2 starts rendering
 * when all its checks pass, host events stop, pause or resume it, and unload2 commits tracking,
 * resets the player and releases the views. The stored path, Surface and player are swapped under
 * the object lock, and the URL list under its own lock, because main-thread callbacks, texture
 * callbacks and scheduler tasks all touch them.
 */
package vic.fusion.plugin;

import android.graphics.SurfaceTexture;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import app.common.helpers.MiscUtils;
import app.ext.common.hash.HashUtil;
import app.ext.download.manager.DownloadService;
import app.logging.core.Logger2;
import device.DeviceUtil;
import app.platform.middleware.provider.task.TaskScheduler;
import app.platform.net.util.NetworkUtils;
import app.platform.player.MediaPlayerImpl;
import app.platform.player.core.PlayerCore;
import app.platform.render.filter.RenderDecorator;
import app.platform.render.surface.EventDispatcher;
import app.platform.render.surface.ForegroundRenderTask;
import app.platform.render.surface.PlaybackStats;
import app.platform.render.surface.PlayerEvent;
import app.platform.render.surface.PlayerEventListener;
import app.platform.render.surface.PtsSyncCommand;
import app.platform.render.surface.RenderCounters;
import app.platform.render.surface.RenderStats;
import app.platform.render.surface.VideoPositionCommand;
import app.platform.vic.ServiceLocator;
import app.platform.vic.config.common.VICUtils;
import app.platform.vic.core.base.BasePlugin;
import app.platform.vic.core.event.VICEvent;
import app.platform.vic.core.service.model.BaseVideoInfo;
import app.platform.vic.core.service.protocol.PlayerProtocol;
import app.platform.vic.core.service.protocol.VideoInfoProtocol;
import app.platform.vic.core.service.protocol.ViewProtocol;
import app.platform.vic.data.stage.lifecycle.UnloadParams;
import app.platform.vic.data.stat.FusionTracker;
import app.platform.vic.data.ut.VICTracker;
import app.platform.vic.download.DownloadTask2;
import app.platform.vic.download.VideoDownloader;
import app.platform.vic.util.VICGlobalUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.downloader.api.Request;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.tao.log.TLog;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.opengl.widget.YkGLVideoSurfaceView;
import com.youku.vic.network.vo.VICInteractionScriptStageVO;
import com.youku.vic.network.vo.VICResourcePositionVO;
import com.youku.vic.network.vo.VICStageExitVO;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 融合小窗视频渲染插件
 */

public class VICFusionPlugin extends BasePlugin {


  /**
   * Bound to the main looper; playerScaleModeChanged posts its delayed reposition through it.
   */
  public Handler mainHandler;

  /**
   * The handler is created here, so it exists before any host callback can post to it.
   */
  public VICFusionPlugin() {
    TLog.logi("", "VICFusionPlugin", "VICFusionPlugin()");
    mainHandler = new Handler(Looper.getMainLooper());
  }

  // 大屏播放控件SurfaceView
  public YkGLVideoSurfaceView surfaceView;
  // 前景渲染Surface
  public YkGLVideoSurfaceView.f_2 foregroundSurface;
  /**
   * Read and replaced only inside synchronized(this), by the texture listener and
   * updateSourceAndSurface. onSurfaceTextureDestroyed nulls it before releasing it, so later
   * updateSourceAndSurface calls wait for a fresh Surface instead of reusing a released one.
   */
  public Surface surface;// surface提作用域到对象上，需要及时清理

  // 对应的播放器实例，保存下来，暂停、恢复等对应操作使用
  public volatile MediaPlayerImpl player;

  // 播放器是否已准备好
  public volatile boolean isPrepared;
  // 是否正在渲染
  public volatile boolean isRendering;

  /**
   * Set by the first bindPluginView2 call; while it is true, later calls return at once without
   * downloading again.
   */
  public volatile boolean isBound; // 是否绑定

  // 播放器是否已开始播放
  public volatile boolean isPlayerStarted;
  // 解码和绘制状态
  public volatile int decodeState, drawState;
  // 是否在暂停中（需要结合播放器暂停/开始结合使用）
  public boolean wasPausedByUser, wasPausedByPlayer;
  /**
   * elapsedRealtime of the last pause, or zero when none is pending; startPlayer2 folds the gap
   * into totalRenderTime and clears it.
   */
  public long pauseStartTime; // 最开始暂停时间
  /**
   * Accumulates elapsedRealtime milliseconds between each pause and the next successful
   * startPlayer2.
   */
  public long totalRenderTime; // 暂停总时长

  // 要播放的视频缓存文件路径
  public String cachedFilePath;

  /**
   * Created and registered by load2 only while this is null; releaseSurfaceView removes it from
   * the dispatcher and nulls it again.
   */
  public PlayerEventListener eventListener;
  /**
   * True from load2 until unload2; unload2 commits the tracker only when it is set.
   */
  public boolean isLoaded;
  /**
   * Stays true until checkIfOnStartTime runs, which only happens when load2 finds the player
   * prepared.
   */
  public boolean isLoadedOnTime = true;
  /**
   * Refreshed by playerChangeScreenModel2 and by load2, and read again by unload2.
   */
  public boolean isFullScreen = true;
  public boolean isSpeedChanged;
  /**
   * isSpeedChanged, inAudioOnlyMode, isWatchSomeoneOn and isPlayingCachedVideo cache the last
   * check results, which unload2 reads to decide whether to commit the tracker.
   */
  public boolean inAudioOnlyMode;
  public boolean isWatchSomeoneOn;
  public boolean isQualityChanged;
  public boolean isPlayingCachedVideo;
  /**
   * Once set, unload2 skips the tracker commit on any later unload of this instance.
   */
  public boolean isExposureTracked;
  /**
   * Collects timings, measures and dimensions over one lifecycle; unload2 commits them.
   */
  public final FusionTracker tracker = new FusionTracker(
      "page_playpage", "fusion_cool_ad");
  /**
   * Limits the exposure report to one per listener registration; load2 clears it just before
   * registering a new listener.
   */
  public boolean isExposureSubmitted;

  // 视频下载回调：下载完成后检查视频是否支持，不支持则尝试下一个视频地址
  public VideoDownloader.DownloadCallback downloadCallback = new VideoDownloader.DownloadCallback() {
    @Override
    public void onCanceled() {
      TLog.logi("", "VICFusionPlugin", "onCanceled()");
    }

    // useCache is true when the file was already on disk.
    @Override
    public void onCompleted(boolean useCache, long fileLen, final String path) {
      TLog.logi("", "VICFusionPlugin", "onCompleted() - cachedFilePath:" + path);
      // The download_video timer started in downloadVideoAndInitPlayer2 is stopped only after a
      // real download; a cache hit leaves it running.
      if (!useCache) {
        tracker.stopTiming("download_video", 0L);
      }
      // The decoder probe reads the file through MediaExtractor, so it runs as an immediate CPU
      // task on the scheduler rather than on the callback thread.
      TaskScheduler.getInstance().runTask("vicsdk", "vic_fusion_downloadVideo", TaskType.CPU, Priority.IMMEDIATE,
          new Runnable() {
        @Override
        public void run() {
          // 验证视频是否支持
          boolean supported = checkIfSupport(path);

          if (supported) {
            // A null Surface keeps whatever Surface is already stored, so playback starts now if
            // the texture is already available, or later when it becomes available.
            updateSourceAndSurface(path, null);
          } else {
            // Tries the next non-empty, lower-quality URL. When none remain, nextVideoUrl returns
            // null and downloadVideoAndInitPlayer2 returns at its empty-URL check, which ends the
            // retry chain.
            String videoUrl = nextVideoUrl();
            downloadVideoAndInitPlayer2(videoUrl);
          }
        }
      });

    }

    @Override
    public void onError(int code, String msg) {
      // Errors are only logged; unlike an unsupported file, a failed download does not move on to
      // another URL.
      TLog.loge("", "VICFusionPlugin", "onError() - code:" + code + " msg:" + msg);
    }
  };

  @Override
  public void onAttach() {
  }

  @Override
  public void onDetach() {
  }

  @Override
  public void receiveEvent2(VICEvent event) {
    super.receiveEvent2(event);
    // The event name is logged only in debug builds.
    if (Logger2.debug) {
      TLog.logd("", "VICFusionPlugin", "receiveEvent() - event:" + event.name);
    }

    // Events rejected by VICGlobalUtils are ignored after the base class has seen them.
    if (!VICGlobalUtils.isValidEvent(event)) {
      return;
    }

    // Rendering stops when watch-someone is on while rendering; nothing in this class restarts it
    // after the mode turns off.
    if ("VIC.Event.External.WatchSomeoneChanged".equals(event.name)) {
      if (isWatchSomeoneOn() && isRendering) {
        // 停止渲染，注意：没有恢复处理
        stopRendering2();
      }
    }

    // Same teardown as onDestroy2: the player is reset and the surface view released, so a later
    // initView2 is needed before rendering again.
    if ("VIC.Event.External.PlayerRelease".equals(event.name)) {
      // 停止并移除细屏幕画面
      resetPlayer3();
      releaseSurfaceView();
    }

  }

  @Override
  public void initView2() {
    TLog.logd("", "VICFusionPlugin", "initView()");
    // Without the view service the surface fields stay as they were and no listener is installed.
    ViewProtocol viewServiceProtocol = ServiceLocator.getService(ViewProtocol.class);
    if (viewServiceProtocol == null) {
      TLog.loge("", "VICFusionPlugin", "initView() - protocol is NULL!!!");
      return;
    }

    Object view = null;
    // An exception here leaves view null, which then fails the instanceof check below.
    try {
      view = viewServiceProtocol.getSurfaceView();
    } catch (Exception e) {
      e.printStackTrace();
      TLog.loge("", "VICFusionPlugin", "initView() - getSurfaceView is encounter exception!!!");
    }

    // Any other view type only logs and leaves the surfaceView field unchanged.
    if (view instanceof YkGLVideoSurfaceView) {
      this.surfaceView = (YkGLVideoSurfaceView) view;
    } else {
      TLog.loge("", "VICFusionPlugin", "initView() - view is NOT instanceof YkGLVideoSurfaceView!!!");
    }

    // A local copy so the rest of the setup works on one consistent reference.
    YkGLVideoSurfaceView surfaceView = this.surfaceView;
    if (surfaceView != null) {
      // 获取前景Surface
      foregroundSurface = surfaceView.getForegroundVideoSurface();
      // 添加创建界面回调
      foregroundSurface.b(new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
          TLog.logi("", "VICFusionPlugin", "onSurfaceTextureAvailable() - surfaceTexture:" + surfaceTexture
              + " width:" + width + " height:" + height);
          // Each available texture gets a new Surface; the null path argument reuses the stored
          // cached path, so playback begins if the download finished first.
          updateSourceAndSurface(null, new Surface(surfaceTexture));
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
          TLog.logi("", "VICFusionPlugin", "onSurfaceTextureSizeChanged() - surfaceTexture:" + surfaceTexture
              + " width:" + width + " height:" + height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
          TLog.logi("", "VICFusionPlugin", "onSurfaceTextureDestroyed() - surfaceTexture:"
              + surfaceTexture);
          // The Surface is taken out and the field nulled under the lock, then released outside
          // it. The method returns true only when a stored Surface was actually released.
          Surface surfaceTmp = null;
          synchronized (VICFusionPlugin.this) {
            surfaceTmp = surface;
            surface = null;
          }
          if (null != surfaceTmp) {
            surfaceTmp.release();
            TLog.logi("", "VICFusionPlugin", "onSurfaceTextureDestroyed() - released Surface");
            return true;
          }
          return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }
      });
      // Installs a RenderDecorator, then queues a ForegroundRenderTask on the foreground surface,
      // but only while its a flag is false.
      foregroundSurface.a(new RenderDecorator());
      YkGLVideoSurfaceView.f_2 surfaceForTask = foregroundSurface;
      ForegroundRenderTask renderTask = new ForegroundRenderTask(surfaceForTask, 77824);
      if (!surfaceForTask.a) {
        surfaceForTask.e.c(renderTask);
      }
    } else {
      TLog.loge("", "VICFusionPlugin", "initView() - view is NULL!!!");
    }
  }

  @Override
  public void onDestroy2() {
    // Teardown order: the player is reset before the surface view it draws into is released.
    super.onDestroy2();
    TLog.logi("", "VICFusionPlugin", "onDestroy()");
    resetPlayer3();
    releaseSurfaceView();
  }

  @Override
  public void onPause3() {
    super.onPause3();
    TLog.logi("", "VICFusionPlugin", "onPause()");
    // wasPausedByUser is set even when nothing was playing, so a later onResume3 inside the render
    // window may start the player.
    pausePlayer2();
    wasPausedByUser = true;
  }

  @Override
  public void onResume3() {
    super.onResume3();
    TLog.logi("", "VICFusionPlugin", "onResume()");
    // Restarts only inside the render window. Outside it, both pause flags stay set, so a later
    // resume can still restart the player.
    if ((wasPausedByPlayer || wasPausedByUser) && isInRenderTime()) {
      startPlayer2();
      wasPausedByUser = false;
      wasPausedByPlayer = false;
    }
  }

  @Override
  public void playerChangeScreenModel2(Map<String, Object> map) {
    super.playerChangeScreenModel2(map);
    TLog.logi("", "VICFusionPlugin", "playerChangeScreenModel()");
    // 非全屏时停止渲染
    isFullScreen = checkFullScreen();
    if (!isFullScreen && isRendering) {
      stopRendering2();
    }
  }

  @Override
  public void playerLoadingStart2() {
    TLog.logi("", "VICFusionPlugin", "playerLoadingStart() - mIsRendering " + isRendering);
    // Stopping on loading start ends the effect for this lifecycle; no handler here restarts it
    // when loading ends.
    if (isRendering) {
      stopRendering2();
    }
  }

  @Override
  public void playerPause2() {
    super.playerPause2();
    TLog.logi("", "VICFusionPlugin", "playerPause()");
    MediaPlayerImpl mediaPlayer = player;
    // wasPausedByPlayer is set only when a playing player was actually paused.
    boolean isPlaying = mediaPlayer != null && mediaPlayer.isPlaying();
    if (isPlaying) {
      pausePlayer2();
      wasPausedByPlayer = true;
    }
  }

  @Override
  public void playerPlaySpeedChanged2() {
    TLog.logi("", "VICFusionPlugin", "playerPlaySpeedChanged()");
    // Stored for unload2, which skips the commit after a speed change.
    isSpeedChanged = checkSpeedChanged();
    if (isSpeedChanged && isRendering) {
      stopRendering2();
    }
  }

  @Override
  public void playerQualityChanged2() {
    TLog.logi("", "VICFusionPlugin", "playerQualityChanged()");
    // 清晰度切换了就先结束播放吧
    if (isRendering) {
      stopRendering2();
    }
  }

  @Override
  public void playerResume2() {
    super.playerResume2();
    TLog.logi("", "VICFusionPlugin", "playerResume()");
    // Same gate as onResume3: a prior pause by either side and a position inside the render
    // window.
    if ((wasPausedByPlayer || wasPausedByUser) && isInRenderTime()) {
      // 清空渲染统计数据
      YkGLVideoSurfaceView surfaceView = this.surfaceView;
      if (surfaceView != null) {
        // The frame counters of both surfaces are zeroed before restarting, so the fps read by
        // stopRendering2 starts from zero after the resume.
        RenderStats renderStats = surfaceView.m;
        renderStats.frameCount = 0;
        renderStats.fps = 0;
        renderStats.lastTimestamp = 0L;
        PlaybackStats playbackStats = surfaceView.o;
        playbackStats.frameCount = 0;
        playbackStats.lastTimestamp = 0L;
        playbackStats.fps = 0;
      }

      YkGLVideoSurfaceView.f_2 foregroundSurface = this.foregroundSurface;
      if (foregroundSurface != null) {
        RenderStats renderStats = foregroundSurface.d;
        renderStats.frameCount = 0;
        renderStats.fps = 0;
        renderStats.lastTimestamp = 0L;

        RenderCounters renderCounters = foregroundSurface.c_4;
        renderCounters.frameCount = 0;
        renderCounters.lastTimestamp = 0L;
        renderCounters.fps = 0;
      }
      // startPlayer2 also adds the elapsed pause time to totalRenderTime.
      startPlayer2();
      wasPausedByUser = false;
      wasPausedByPlayer = false;
    }
  }

  @Override
  public void playerScaleModeChanged(int newMode) {
    TLog.logi("", "VICFusionPlugin", "playerScaleModeChanged() - newMode:" + newMode);
    // While rendering, a scale change stops the effect. Otherwise the position is recomputed 200
    // ms later on the main looper, using the surface view size at that time.
    if (isRendering) {
      stopRendering2();
    } else {
      mainHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          updateForegroundSurfacePosition2();
        }
      }, 200L);
    }
  }

  @Override
  public void playerSeekEnd2(long time) {
    super.playerSeekEnd2(time);
    TLog.logi("", "VICFusionPlugin", "playerSeekEnd() - mIsRendering = " + isRendering);
    // Any seek that ends while rendering stops the effect.
    if (isRendering) {
      stopRendering2();
    }
  }

  /**
   * 是否正在播放缓存视频
   */
  public final boolean isExternalPlayingCachedVideo() {
    // Caches the answer in isPlayingCachedVideo for unload2. When the service or the video info is
    // missing, it returns false and leaves the field unchanged.
    VideoInfoProtocol videoInfoProtocol = ServiceLocator.getService(VideoInfoProtocol.class);
    if (videoInfoProtocol == null) {
      return false;
    }
    BaseVideoInfo baseVideoInfo = videoInfoProtocol.getBaseVideoInfo();
    if (null == baseVideoInfo) {
      return false;
    }
    TLog.logd("", "VICFusionPlugin", "checkIfExternalPlayingCachedVideo() - isCachedVideo:"
        + baseVideoInfo.isCachedVideo);
    isPlayingCachedVideo = baseVideoInfo.isCachedVideo;
    return isPlayingCachedVideo;
  }

  /**
   * 是否在渲染时间区间
   */
  public final boolean isInRenderTime() {
    // True only in after_enter exit mode and when start <= position < start + exitTime. With start
    // 10000 and exitTime 5000, position 12000 is inside and 15000 is not.
    PlayerProtocol playerProtocol = ServiceLocator.getService(PlayerProtocol.class);
    if (playerProtocol == null) {
      return false;
    }
    long currentPosition = playerProtocol.getCurrentPosition();
    // scriptStageVO and its exit object are used without null checks here.
    float startTime = MiscUtils.getStartTime(scriptStageVO);
    VICStageExitVO vicStageExitVO = scriptStageVO.getExit();
    String exitMode = vicStageExitVO.getExitMode();
    float exitTime = vicStageExitVO.getExitTime();

    TLog.logd("", "VICFusionPlugin", "checkIfInRenderTime() - currentPosition:" + currentPosition
        + " startTime:" + startTime + " exitMode:" + exitMode + " exitTime:" + exitTime);

    boolean inTime = false;
    // Any other exit mode makes this return false, so resume paths never restart the player.
    if ("after_enter".equals(exitMode)) {
      inTime = currentPosition >= startTime && currentPosition < startTime + exitTime;
    }
    return inTime;
  }

  /**
   * 当前播放位置是否在开始时间附近，结果同时记录到isLoadedOnTime
   */
  private boolean checkIfOnStartTime() {
    // With start 10000 and the default maxDelayTime of 200, position 10150 is on time (difference
    // 150) and 10250 is not (difference 250).
    PlayerProtocol playerProtocol = ServiceLocator.getService(PlayerProtocol.class);
    if (playerProtocol == null) {
      return false;
    }
    long currentPosition = playerProtocol.getCurrentPosition();
    float startTime = MiscUtils.getStartTime(this.scriptStageVO);
    TLog.logd("", "VICFusionPlugin", "checkIfOnStartTime() - currentPosition:" + currentPosition
        + " startTime:" + startTime);
    // The result also goes into isLoadedOnTime, which load2 reports as a tracker dimension.
    isLoadedOnTime = Math.abs(currentPosition - startTime) <= VICUtils.getLongConfig("maxDelayTime", 200L);
    return isLoadedOnTime;
  }

  private boolean checkIfInAudioOnlyMode() {
    // Cached for unload2, which skips the commit in audio-only mode.
    inAudioOnlyMode = checkInAudioOnly();
    TLog.logd("", "VICFusionPlugin", "checkIfInAudioOnlyMode() - inAudioOnlyMode:" + inAudioOnlyMode);
    return inAudioOnlyMode;
  }

  // 满足条件时开始渲染
  @Override
  public void load2() {
    super.load2();
    TLog.logi("", "VICFusionPlugin", "load()");
    isLoaded = true;
    // Records whether the player was already prepared when load was called.
    tracker.setDimension("prepare_player_done", isPrepared ? "1" : "0");

    // The && chain short-circuits: isFullScreen and isSpeedChanged are reassigned, and the later
    // checks refresh their cached fields, only if every earlier condition passed. A stale value
    // can therefore remain for unload2.
    if (
        isPrepared
            && checkIfOnStartTime()
            && (isFullScreen = checkFullScreen())
            && !(isSpeedChanged = checkSpeedChanged())
            && !checkIfInAudioOnlyMode()
            && !(isWatchSomeoneOn())
            && !(isExternalPlayingCachedVideo())
            ) {
      // Marked before starting, so events arriving during start see rendering as active and can
      // stop it.
      isRendering = true;
      // The PTS sync command carries getVideoStartTime and is queued only while the foreground
      // surface's a flag is false.
      if (foregroundSurface != null && !foregroundSurface.a) {
        // 根据视频数据设置开始时间
        YkGLVideoSurfaceView.f_2 surfaceForCommand = foregroundSurface;
        PtsSyncCommand ptsSyncCommand = new PtsSyncCommand(surfaceForCommand, getVideoStartTime());
        if (!surfaceForCommand.a) {
          surfaceForCommand.e.c(ptsSyncCommand);
        }
      }
      // Does nothing unless a prepared player exists and is not already playing.
      startPlayer2();

      YkGLVideoSurfaceView surfaceView = this.surfaceView;
      // Registers the exposure listener only when none exists, so repeated loads share one
      // listener until releaseSurfaceView.
      if (surfaceView != null && eventListener == null) {
        eventListener = new PlayerEventListener() {
          @Override
          public void onEvent(PlayerEvent playerEvent) {
            TLog.logd("", "VICFusionPlugin", "onEvent() - event:" + playerEvent.name);
            // The exposure report goes out on the first foreground_rendering_started event after
            // registration; later events are ignored by the flag.
            if ("foreground_rendering_started".equals(playerEvent.name)) {
              if (!isExposureSubmitted) {
                submitExposureData2(); // 提交曝光数据
                isExposureSubmitted = true;
              }
            }
          }
        };
        isExposureSubmitted = false;
        surfaceView.a(eventListener);
      }

    } else {
      // Reached when any condition above fails, not only when preparation is pending; nothing is
      // started.
      TLog.loge("", "VICFusionPlugin", "load() - player prepare has not done!!!");
    }

    // These two dimensions are written whichever branch ran.
    tracker.setDimension("is_use_ykglsurfaceview", surfaceView != null ? "1" : "0");
    tracker.setDimension("is_load_called_on_time", isLoadedOnTime ? "1" : "0");
  }

  public final boolean isWatchSomeoneOn() {
    // When the service is missing, it returns false and leaves the cached field as it was.
    PlayerProtocol playerProtocol = ServiceLocator.getService(PlayerProtocol.class);
    if (playerProtocol == null) {
      return false;
    }
    isWatchSomeoneOn = playerProtocol.isWatchSomeoneOn();
    TLog.logd("", "VICFusionPlugin", "checkIfWatchSomeoneIsOn() - isWatchSomeoneOn:" + isWatchSomeoneOn);
    return isWatchSomeoneOn;
  }

  /**
   * 检查文件中的视频轨道是否有可用的解码器
   */
  private static boolean checkIfSupport(String filePath) {
    // A missing file is unsupported, which makes the download callback move to the next URL.
    boolean fileExists = MiscUtils.isFileExists(filePath);
    if (!fileExists) {
      Log.e("MediaUtils", "checkIfSupport() - file is not exist");
      return false;
    }
    // The extractor is released on both the IOException path and the normal path.
    MediaExtractor extractor = new MediaExtractor();
    try {
      extractor.setDataSource(filePath);
    } catch (IOException e) {
      Log.e("MediaUtils", "checkIfSupport() - caught exception:" + e);
      e.printStackTrace();
      extractor.release();
      return false;
    }
    // REGULAR_CODECS limits the search to decoders usable on this device for normal playback.
    MediaCodecList codecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
    int trackCount = extractor.getTrackCount();
    boolean supported = false;
    // Every track is scanned; the result is true if any track with a video MIME type has a
    // decoder, and audio tracks never affect it.
    for (int i = 0; i < trackCount; i++) {
      MediaFormat trackFormat = extractor.getTrackFormat(i);
      if (trackFormat == null) {
        MiscUtils.logWithIndex("checkIfSupport() - failed to get media format from track:", i, "MediaUtils");
      } else {
        String mime = trackFormat.getString("mime");
        if (!TextUtils.isEmpty(mime) && mime.startsWith("video")) {
          String decoderName = codecList.findDecoderForFormat(trackFormat);
          if (!TextUtils.isEmpty(decoderName)) {
            supported = true;
          }
        }
      }
    }
    extractor.release();
    return supported;
  }

  /**
   * 下载视频并保存到缓存目录，下载成功后初始化并开始播放
   */
  public final void downloadVideoAndInitPlayer2(String videoUrl) {
    // An empty or null URL returns here, which is how the fallback chain ends when nextVideoUrl
    // runs out.
    TLog.logi("", "VICFusionPlugin", "downloadVideoAndInitPlayer() - videoUrl:" + videoUrl);
    if (TextUtils.isEmpty(videoUrl)) {
      TLog.loge("", "VICFusionPlugin", "downloadVideoAndInitPlayer() - no video url, do nothing");
      return;
    }
    // Started before the directory and network checks, so early returns leave the timer running.
    tracker.startTiming("download_video", 0L);
    VideoDownloader.DownloadCallback callback = downloadCallback;

    // 确保缓存目录存在且可写
    File cacheDir = new File(VideoDownloader.cacheDir);
    // Missing: create it. Exists as a plain file: delete, then create only if the delete
    // succeeded. Exists as a directory: only try to make it writable.
    boolean needCreate = !cacheDir.exists();
    boolean cacheDirReady = true;
    // A plain file in the way is deleted and the directory recreated. cacheDirReady becomes false
    // when deletion or creation fails or one of these calls throws.
    if (!needCreate && !cacheDir.isDirectory()) {
      try {
        needCreate = cacheDir.delete();
        cacheDirReady = needCreate;
      } catch (Exception e) {
        MiscUtils.logException("ensureCacheDirExist() - caught exception:", e, "VICFileDownloader");
        cacheDirReady = false;
      }
    }
    // Only an exception from setWritable marks the directory as not ready; its boolean result does
    // not change cacheDirReady.
    if (!needCreate && !cacheDir.canWrite()) {
      try {
        cacheDir.setWritable(true);
      } catch (Exception e) {
        MiscUtils.logException("ensureCacheDirExist() - caught exception:", e, "VICFileDownloader");
        cacheDirReady = false;
      }
    }
    if (needCreate) {
      try {
        // Also succeeds when mkdirs returns false because the directory already exists.
        cacheDirReady = cacheDir.mkdirs() || cacheDir.isDirectory();
      } catch (Exception e) {
        MiscUtils.logException("ensureCacheDirExist() - caught exception:", e, "VICFileDownloader");
        cacheDirReady = false;
      }
    }
    // The error goes to the same callback used for downloads, whose onError only logs.
    if (!cacheDirReady) {
      MiscUtils.appendAndLog(new StringBuilder("download() - failed to create cache dir:"), VideoDownloader.cacheDir,
          "VICFileDownloader");
      if (callback != null) {
        callback.onError(-1, "failed to create cache dir");
      }
      return;
    }

    // Derived from the URL hash, so a given URL always maps to the same cache file name, which the
    // Wi-Fi check below looks up.
    String fileName = HashUtil.hash(videoUrl) + ".mp4";
    // The remote flag turns Wi-Fi-only on only when it is exactly "1". The sentinel default or an
    // empty value turns it off.
    String wifiOnlyConfig = OrangeConfigImpl.a.a("fusion_cool_ad", "onlyDownloadThroughWifi", "_orange_default_");
    boolean onlyDownloadThroughWifi;
    if (!"_orange_default_".equals(wifiOnlyConfig) && !TextUtils.isEmpty(wifiOnlyConfig)) {
      onlyDownloadThroughWifi = "1".equals(wifiOnlyConfig);
    } else {
      onlyDownloadThroughWifi = false;
    }
    // 仅WiFi下载时，非WiFi环境只使用已缓存的文件
    if (onlyDownloadThroughWifi && !NetworkUtils.isWifi()) {
      String cachedPath = VideoDownloader.cacheDir + fileName;
      if (!MiscUtils.isFileExists(cachedPath)) {
        Log.e("VICFileDownloader", "download() - not wifi and file was not cached, do nothing");
        if (callback != null) {
          callback.onError(-1, "wifi only and file was not cached");
        }
        return;
      }
    }

    // 同一地址正在下载时只登记回调，不重复发起请求
    HashMap<String, ArrayList<VideoDownloader.DownloadCallback>> pendingCallbacks = VideoDownloader.pendingCallbacks;
    boolean isDownloading;
    // No list: create one and start a request. A non-empty list: a download is in flight, so only
    // register. An existing but empty list also starts a new request.
    synchronized (pendingCallbacks) {
      ArrayList<VideoDownloader.DownloadCallback> callbacks = pendingCallbacks.get(videoUrl);
      if (callbacks == null) {
        callbacks = new ArrayList<>();
        pendingCallbacks.put(videoUrl, callbacks);
        isDownloading = false;
      } else {
        isDownloading = !callbacks.isEmpty();
      }
      // Because downloadCallback is one shared field, the contains check keeps a URL from getting
      // it twice.
      if (callback != null && !callbacks.contains(callback)) {
        callbacks.add(callback);
      }
    }
    // The request is built from the URL, file name, cache folder and a DownloadTask2 for that URL
    // and name, then submitted to the download service engine.
    if (!isDownloading) {
      Request.Method method = Request.Method.GET;
      Request.Priority priority = Request.Priority.NORMAL;
      Request.Network network = Request.Network.MOBILE;
      String url = !TextUtils.isEmpty(videoUrl) ? videoUrl : null;
      String name = !TextUtils.isEmpty(fileName) ? fileName : null;
      String cacheDirPath = VideoDownloader.cacheDir;
      String folder = TextUtils.isEmpty(cacheDirPath) ? null : cacheDirPath;
      DownloadTask2 downloadListener = new DownloadTask2(videoUrl, fileName);
      Request request = new Request();
      request.c_4 = url;
      request.m = name;
      request.n = null;
      request.o = 0L;
      request.p = null;
      request.q = null;
      request.r = folder;
      request.t = true;
      request.u = false;
      request.v = true;
      request.w = true;
      request.x = null;
      request.y = method;
      request.z = priority;
      request.A = network;
      request.D = null;
      request.B = downloadListener;
      request.E = null;
      DownloadService.Holder.instance.engine.submit(request);
    }
  }

  /**
   * 更新缓存视频路径、渲染Surface，并尝试初始化播放（两者都存在时才执行）
   */
  public void updateSourceAndSurface(String cachedFilePath, Surface newSurface) {

    // Either argument may be empty or null; each call fills in whichever of path and Surface it
    // has.
    TLog.logi("", "VICFusionPlugin", "updateCachedFilePathAndSurface() - newPath:"
        + cachedFilePath + " newSurface:" + newSurface);

    // Under the lock, a non-empty path and a non-null Surface replace the stored values. The
    // locals are then set from the stored values, so they hold the merged pair.
    synchronized (this) {
      if (!TextUtils.isEmpty(cachedFilePath)) {
        this.cachedFilePath = cachedFilePath;
      }
      cachedFilePath = this.cachedFilePath;
      if (null != newSurface) {
        this.surface = newSurface;
      }
      newSurface = this.surface;
    }

    TLog.logi("", "VICFusionPlugin", "updateCachedFilePathAndSurface() - surface:" + newSurface
        + " path:" + cachedFilePath);

    // A player is built only when both exist. A path arriving before the texture waits here until
    // onSurfaceTextureAvailable calls again.
    if (!TextUtils.isEmpty(cachedFilePath) && null != newSurface) {
      final String filePath = cachedFilePath;
      final Surface spfcTmp = newSurface;
      TLog.logi("", "VICFusionPlugin", "initPlayer() - filePath:" + filePath
          + " surface:" + spfcTmp);
      if (!TextUtils.isEmpty(filePath)) {
        // Each qualifying call builds a new player with listeners bound to this plugin, even if
        // one is already playing.
        MediaPlayerImpl mediaPlayer = new MediaPlayerImpl();
        mediaPlayer.surface = spfcTmp;
        TLog.logd("", "VICFusionPlugin", "set surface");
        mediaPlayer.stateListener = new PlayerStateListener(VICFusionPlugin.this);
        mediaPlayer.errorListener = new PlayerErrorListener(VICFusionPlugin.this); //异常监听
        mediaPlayer.completionListener = new PlayerCompletionListener(VICFusionPlugin.this);  //播放完成监听
        mediaPlayer.infoListener = new PlayerInfoListener(VICFusionPlugin.this);
        mediaPlayer.seekListener = new PlayerSeekListener(VICFusionPlugin.this);
        MediaPlayerImpl oldPlayer = null;
        try {
          // The data source is assigned only when the state is 1, which moves the state to 2.
          if (mediaPlayer.state == 1) {
            mediaPlayer.dataSource = filePath;
            mediaPlayer.state = 2;
          }
          // prepare runs synchronously on the calling thread, and start follows at once, with a
          // timer around each step.
          tracker.startTiming("prepare_player", 0L);
          mediaPlayer.prepare();
          tracker.startTiming("start_for_prepare", 0L);
          mediaPlayer.start(); // 初始化后马上开始
          isPlayerStarted = true;
          // The new player is published under the lock. The previous one is reset after the lock
          // is left, so the lock is not held during reset.
          synchronized (this) {
            oldPlayer = player;
            player = mediaPlayer;
          }

          TLog.logi("", "VICFusionPlugin", "initPlayer() - started");
        } catch (Exception e) {
          TLog.loge("", "VICFusionPlugin", "prepare() - exception:" + e);
          e.printStackTrace();
          mediaPlayer.reset();
        }
        if (null != oldPlayer) {
          oldPlayer.reset();
        }
        TLog.logd("", "VICFusionPlugin", "init player done");
      } else {
        Logger2.error("VICFusionPlugin", "initPlayer() - invalid params, filePath:" + filePath + " surface:"
            + spfcTmp);
      }
    }
  }

  /**
   * 获取下一个可用的视频地址，没有则返回null
   */
  public String nextVideoUrl() {
    // Continues after currentUrlIndex and returns null while it is -1. With {high, "", low} and
    // index 0, it returns low and sets the index to 2; the next call returns null.
    String url = null;
    synchronized (videoUrls) {
      if (currentUrlIndex >= 0) {
        for (int i = currentUrlIndex + 1; i < videoUrls.length; i++) {
          if (!TextUtils.isEmpty(videoUrls[i])) {
            url = videoUrls[i];
            currentUrlIndex = i;
            break;
          }
        }
      }
    }
    return url;
  }

  // 保存视频地址，方便重试时获取其他视频地址等使用
  public final String[] videoUrlKeys = {"highVideoUrl", "mediumVideoUrl", "lowVideoUrl"};
  /**
   * Same length as the keys; filled by bindPluginView2 and read by nextVideoUrl under its lock.
   */
  public final String[] videoUrls = new String[videoUrlKeys.length];

  /**
   * -1 means no URL is selected, which also stops nextVideoUrl from offering fallbacks.
   */
  public int currentUrlIndex = -1; // 当前视频使用的链接索引

  @Override
  public void bindPluginView2() {
    if (isBound) {
      TLog.logi("", "VICFusionPlugin", "bindPluginView() - was called, do nothing");
      return;
    }
    isBound = true;

    TLog.logi("", "VICFusionPlugin", "bindPluginView()");

    // 如果当前正在播放的视频是缓存视频，则不执行操作
    if (isExternalPlayingCachedVideo()) {
      TLog.logi("", "VICFusionPlugin", "bindPluginView() - playing cached video, do nothing");
      return;
    }

    String videoUrl = null;
    // The URL array and currentUrlIndex are rebuilt together under the videoUrls lock, so
    // nextVideoUrl never sees a half-filled state.
    synchronized (videoUrls) {
      currentUrlIndex = -1;
      boolean hasValidUrl = false;
      int videoUrlCount = videoUrlKeys.length; // 视频链接数
      for (int i = 0; i < videoUrlCount; i++) {
        videoUrls[i] = scriptStageVO.getImgUrl(videoUrlKeys[i]);
        if (!hasValidUrl && !TextUtils.isEmpty(videoUrls[i])) {
          hasValidUrl = true;
        }
      }
      // With no URLs at all, no download or repositioning happens.
      if (!hasValidUrl) {
        TLog.loge("", "VICFusionPlugin", "bindPluginView() - no video url, do nothing");
        return;
      }

      // Normal devices take the first non-empty URL in high-to-low order, and currentUrlIndex
      // points at it so nextVideoUrl can fall back to the lower ones.
      if (!DeviceUtil.isLowScoreDevice()) {
        // 优先使用高清链接，失败则向更低清晰度重试
        for (currentUrlIndex = 0; currentUrlIndex < videoUrls.length; currentUrlIndex++) {
          if (TextUtils.isEmpty(videoUrls[currentUrlIndex])) {
            continue;
          }
          videoUrl = videoUrls[currentUrlIndex];
          break;
        }
        // 整个循环都没有取到链接，则重置索引
        if (currentUrlIndex >= videoUrls.length) {
          currentUrlIndex = -1;
        }
      } else {
        TLog.logi("", "VICFusionPlugin", "bindPluginView() - low tier device");
        // 低端机使用低清
        videoUrl = videoUrls[2];
        if (!TextUtils.isEmpty(videoUrl)) {
          currentUrlIndex = 2;
        }
      }
    }
    // Positioning runs right after the download starts, so the overlay's place is set before the
    // player produces frames.
    downloadVideoAndInitPlayer2(videoUrl);
    updateForegroundSurfacePosition2();
  }

  /**
   * 获取视频开始播放的时间
   *
   * @return 开始时间
   */
  private int getVideoStartTime() {
    // Stays -1000 when the stage is missing, realPts is empty or realPts does not parse as an
    // integer.
    int startTime = -1000;
    VICInteractionScriptStageVO stageVO = scriptStageVO;
    if (stageVO != null) {
      String ptsStr = stageVO.getTextContent("realPts");
      if (!TextUtils.isEmpty(ptsStr)) {
        try {
          startTime = Integer.parseInt(ptsStr);
        } catch (Exception e) {
          TLog.loge("", "VICFusionPlugin", "getVideoStartTime() - caught exception:" + e);
          e.printStackTrace();
        }
      }
    }
    return startTime;
  }

  /**
   * 从vo数据中检查获取对应key的值，
   * - 如果为空则返回默认值
   */
  public static <T> T getJsonValue2(JSONObject jsonObject, String key, T defValue) {
    // The stored value is cast without a type check. If its type differs from the caller's
    // variable, a ClassCastException is raised at the caller's assignment, which
    // submitExposureData2 catches.
    Object value = jsonObject.get(key);
    if (value == null) {
      TLog.loge("", "VICFusionPlugin", "getJsonValue() - no value for key:" + key + ", use default");
    } else {
      defValue = (T) value;
    }
    return defValue;
  }

  /**
   * 更新细屏Surface位置
   */
  public final void updateForegroundSurfacePosition2() {
    TLog.logi("", "VICFusionPlugin", "updateForegroundSurfacePosition()");
    // All three are needed; after releaseSurfaceView nulls the views, this always returns here.
    if (surfaceView == null || foregroundSurface == null || scriptStageVO == null) {
      TLog.logi("", "VICFusionPlugin", "updateForegroundSurfacePosition() - " +
          "SurfaceView:" + surfaceView + " mForegroundSurface:" + foregroundSurface + " scriptStageVO:" + scriptStageVO + ", do nothing");
      return;
    }
    VideoInfoProtocol videoInfoProtocol = ServiceLocator.getService(VideoInfoProtocol.class);
    PlayerProtocol playerProtocol = ServiceLocator.getService(PlayerProtocol.class);
    if (videoInfoProtocol == null || playerProtocol == null) {
      return;
    }
    // 屏幕宽高
    int screenWidth = surfaceView.getWidth(), screenHeight = surfaceView.getHeight();
    TLog.logd("", "VICFusionPlugin", "updateForegroundSurfacePosition() - screen width x height:"
        + screenWidth + "x" + screenHeight);
    BaseVideoInfo baseVideoInfo = videoInfoProtocol.getBaseVideoInfo();
    if (baseVideoInfo == null) {
      return;
    }
    int videoWidth = baseVideoInfo.width, videoHeight = baseVideoInfo.height; // 视频宽高
    int videoCutMode = playerProtocol.getCutMode(); // 裁剪模式
    TLog.logi("", "VICFusionPlugin", "updateForegroundSurfacePosition() - video width x height:"
        + videoWidth + "x" + videoHeight + " cutMode:" + videoCutMode);


    // 用视频流宽高与屏幕进行比对
    float videoWidthHeightRatio = (float) videoWidth / videoHeight;
    float screenWidthHeightRatio = (float) screenWidth / screenHeight;
    TLog.logi("", "VICFusionPlugin", "updateForegroundSurfacePosition() -"
        + " video width/height ratio:" + videoWidthHeightRatio
        + " screen width/height ratio:" + screenWidthHeightRatio);

    // 视频显示位置信息(左上角屏幕坐标和宽高)
    float vidScreenX = 0, vidScreenY = 0, vidScreenWidth = screenWidth, vidScreenHeight = screenHeight;
    // In mode 1 the video covers the whole view, so the rect stays at (0, 0, screenWidth,
    // screenHeight).
    if (1 == videoCutMode) {
      // 拉伸模式：视频铺满整个屏幕
    } else {
      if (videoWidthHeightRatio > screenWidthHeightRatio) {
        // 视频比屏幕宽
        if (4 != videoCutMode) {
          // 按宽适应屏幕，上下留边
          vidScreenHeight = vidScreenWidth / videoWidthHeightRatio;
          vidScreenY = (screenHeight - vidScreenHeight) / 2;
        } else {
          // 按高适应屏幕，宽超出屏幕，只取中间部分
          vidScreenWidth = videoWidthHeightRatio * screenHeight;
          vidScreenX = (screenWidth - vidScreenWidth) / 2;
        }
      } else {
        // 视频比屏幕高
        if (4 != videoCutMode) {
          // 按高适应屏幕，左右留边
          vidScreenWidth = videoWidthHeightRatio * screenHeight;
          vidScreenX = (screenWidth - vidScreenWidth) / 2;

        } else {
          // 按宽适应屏幕，高超出屏幕，只取中间部分
          vidScreenHeight = vidScreenWidth / videoWidthHeightRatio;
          vidScreenY = (screenHeight - vidScreenHeight) / 2;
        }
      }
    }
    TLog.logi("", "VICFusionPlugin", "updateForegroundSurfacePosition() - vidScreenX:" + vidScreenX
        + " vidScreenY:" + vidScreenY + " vidScreenWidth:" + vidScreenWidth + " vidScreenHeight:" + vidScreenHeight);

    // 融合动效视频也要按比例进行缩放
    VICResourcePositionVO videoResPosVO = scriptStageVO.getPath().getRelativePositionOfVideo();
    float relativeX = videoResPosVO.getX(), relativeY = videoResPosVO.getY();
    float relativeWidth = videoResPosVO.getWidth(), relativeHeight = videoResPosVO.getHeight();
    // 限制范围，防止宽、高使用错误
    float standardMin = 0, standardMax = 1f;
    // Each relative value is clamped to the range 0 to 1; for example 1.3 becomes 1 and -0.2
    // becomes 0.
    relativeX = Math.max(standardMin, Math.min(relativeX, standardMax));
    relativeY = Math.max(standardMin, Math.min(relativeY, standardMax));
    relativeWidth = Math.max(standardMin, Math.min(relativeWidth, standardMax));
    relativeHeight = Math.max(standardMin, Math.min(relativeHeight, standardMax));

    YkGLVideoSurfaceView.f_2 surfaceForCommand = foregroundSurface;
    // These are fractions of the view. For the letterboxed example with relative (0.5, 0.5, 0.25,
    // 0.25): x = 0.5, y = (400+140)/1080 = 0.5, w = 0.25, h = 200/1080 ≈ 0.185.
    VideoPositionCommand command = new VideoPositionCommand(
        surfaceForCommand,
        (relativeX * vidScreenWidth + vidScreenX) / screenWidth,
        (relativeY * vidScreenHeight + vidScreenY) / screenHeight,
        relativeWidth * vidScreenWidth / screenWidth,
        relativeHeight * vidScreenHeight / screenHeight);
    // Queued only while the foreground surface's a flag is false, as with the other commands.
    if (!surfaceForCommand.a) {
      surfaceForCommand.e.c(command);
    }
  }

  @Override
  public void unload2(UnloadParams unloadParams) {
    TLog.logi("", "VICFusionPlugin", "unload()");
    // Stopped first so the fps measures are read while the surfaces still exist.
    stopRendering2();
    VideoInfoProtocol videoInfoProtocol = ServiceLocator.getService(VideoInfoProtocol.class);
    if (videoInfoProtocol != null) {
      BaseVideoInfo baseVideoInfo = videoInfoProtocol.getBaseVideoInfo();
      if (null != baseVideoInfo) {
        tracker.setDimension("external_video_id", baseVideoInfo.vid);
      }
    }
    // 提交上报当前生命周期的融合动效数据
    if (isLoaded
        && isFullScreen
        && !isSpeedChanged
        && !inAudioOnlyMode
        && !isWatchSomeoneOn
        && !isPlayingCachedVideo
        && !isQualityChanged
        && !isExposureTracked
        ) {
      tracker.commit();
      isExposureTracked = true;
    }

    // The player is reset before the surface view is released, the same order as onDestroy2.
    resetPlayer3();// 停止并重置播放器
    releaseSurfaceView();
    // Cleared before the base unload so the next load2 starts a new tracking pass.
    isLoaded = false;
    // The base class is called last, after all plugin resources are gone.
    super.unload2(unloadParams);
  }

  /**
   * 重置播放器。把资源都移除，各项状态重置
   */
  public final void resetPlayer3() {
    // The field is cleared before reset, so concurrent callers see no player while it is being
    // reset. The flags are zeroed even when no player exists.
    MediaPlayerImpl player = this.player;
    this.player = null;
    this.isPrepared = false;
    this.isRendering = false;
    this.drawState = 0;
    this.decodeState = 0;
    if (player != null) {
      player.reset();
      TLog.logi("", "VICFusionPlugin", "resetPlayer() - reset");
    }
    // 结束时重置视频时间
    if (surfaceView != null) {
      // Also clears the surface view's PTS provider, which releaseSurfaceView does again.
      surfaceView.setVideoPtsProvider(null);
    }
  }

  public final void releaseSurfaceView() {
    YkGLVideoSurfaceView surfaceView = this.surfaceView;

    if (null != surfaceView) {
      // The listener is removed from the dispatcher's list under that list's own lock, then nulled
      // so a later load2 can register a new one.
      PlayerEventListener listener = eventListener;
      if (null != listener) {
        EventDispatcher dispatcher = surfaceView.s;
        synchronized (dispatcher.listeners) {
          dispatcher.listeners.remove(listener);
        }
        eventListener = null;
      }

      surfaceView.c();
      surfaceView.setVideoPtsProvider(null);
      // After this, updateForegroundSurfacePosition2 and load2's listener setup do nothing until
      // initView2 runs again.
      this.surfaceView = null;
      this.foregroundSurface = null;
    }
  }

  /**
   * 停止渲染，会同时停止播放、渲染绘制
   */
  public final void stopRendering2() {
    TLog.logi("", "VICFusionPlugin", "stopRendering()");
    // Cleared first, so the rendering checks in event handlers see the stop even while the
    // measures are being taken.
    isRendering = false;
    if (foregroundSurface != null) {
      int decodingFps = foregroundSurface.d.fps, drawFps = foregroundSurface.c_4.fps;
      // Smooth means decoding at 20 fps or more and drawing faster than decoding: 24 decode and 30
      // draw gives "1", while 24 and 24 gives "0".
      boolean isCoolAdSmooth = decodingFps >= 20 && drawFps > decodingFps;

      tracker.setMeasure("decoding_fps", decodingFps);
      tracker.setMeasure("draw_fps", drawFps);
      tracker.setDimension("is_cool_ad_smooth", isCoolAdSmooth ? "1" : "0");
    }
    if (surfaceView != null) {
      int renderFps = surfaceView.getDrawFps();
      tracker.setMeasure("external_player_fps", renderFps);
      // The host video counts as smooth at 20 draw fps or more.
      tracker.setDimension("is_external_video_smooth", renderFps >= 20 ? "1" : "0");
    }
    // stopPlayer2 stops only a playing player; a paused one is left as it is.
    stopPlayer2();
    if (foregroundSurface != null) {
      foregroundSurface.c(null);
    }

  }

  public final boolean startPlayer2() {
    MediaPlayerImpl player = this.player;
    // Returns false without side effects when there is no player, it is not prepared, or it is
    // already playing.
    if (player == null || !isPrepared || player.isPlaying()) {
      return false;
    }
    player.start();
    // Example: paused at 5000 ms and started at 8000 ms adds 3000 to totalRenderTime and clears
    // pauseStartTime.
    if (pauseStartTime > 0) {
      totalRenderTime += SystemClock.elapsedRealtime() - pauseStartTime;
      pauseStartTime = 0;
    }
    TLog.logi("", "VICFusionPlugin", "startPlayer() - started");
    return true;
  }

  private boolean stopPlayer2() {
    MediaPlayerImpl player = this.player;
    // Returns false when there is nothing playing to stop.
    if (player == null || !player.isPlaying()) {
      return false;
    }
    player.stop();
    TLog.logi("", "VICFusionPlugin", "stopPlayer() - stopped");
    return true;
  }

  public final void pausePlayer2() {
    MediaPlayerImpl player = this.player;
    // Only a playing player is paused, so pauseStartTime is not overwritten by a second pause
    // before a start.
    if (player == null || !player.isPlaying()) {
      return;
    }
    // The state moves from 4 to 5 on both the wrapper and the core; the core's worker is flagged
    // paused under its own lock.
    if (player.prepared && player.state == 4) {
      try {
        PlayerCore core = (PlayerCore) player.core;
        if (core.state == 4) {
          PlayerCore.Worker worker = core.worker;
          synchronized (worker.lock) {
            worker.paused = true;
          }
          core.state = 5;
        }
      } catch (Exception e) {
        // Any exception, including the cast to PlayerCore, is only printed, and the wrapper state
        // is still set to 5.
        e.printStackTrace();
      }
      player.state = 5;
    }
    // Set whenever a playing player reaches this point, so startPlayer2 can measure the pause.
    pauseStartTime = SystemClock.elapsedRealtime();
    TLog.logi("", "VICFusionPlugin", "pausePlayer() - paused");
  }

  private void submitExposureData2() {
    try {
      // Walks extend, then ut, then exposure. The first missing level sends the report with the
      // built-in page, control and spm defaults and empty type and iid.
      Map<String, Object> extendObj = scriptStageVO.getExtend();
      if (extendObj == null) {
        TLog.loge("", "VICFusionPlugin", "submitExposureData() - no extend");
        submitExposureData2("page_playpage", "dongxiaoadexpo", "a2h08.8165823.fullplayer.dongxiaoadexpo", "", "");
        return;
      }
      JSONObject ut = (JSONObject) extendObj.get("ut");
      if (ut == null) {
        TLog.loge("", "VICFusionPlugin", "submitExposureData() - no ut");
        submitExposureData2("page_playpage", "dongxiaoadexpo", "a2h08.8165823.fullplayer.dongxiaoadexpo", "", "");
        return;
      }
      JSONObject exposure = ut.getJSONObject("exposure");
      if (exposure == null) {
        TLog.loge("", "VICFusionPlugin", "submitExposureData() - no exposure");
        submitExposureData2("page_playpage", "dongxiaoadexpo", "a2h08.8165823.fullplayer.dongxiaoadexpo", "", "");
        return;
      }
      // Each missing key falls back to the same defaults used above.
      String spm = getJsonValue2(exposure, "spm", "a2h08.8165823.fullplayer.dongxiaoadexpo");
      String controlName = getJsonValue2(exposure, "controlName", "dongxiaoadexpo");
      String pageName = getJsonValue2(exposure, "pageName", "page_playpage");
      JSONObject trackInfo = exposure.getJSONObject("trackInfo");
      if (trackInfo == null) {
        submitExposureData2(pageName, controlName, spm, "", "");
      } else {
        String type = getJsonValue2(trackInfo, "type", "");
        // A missing iid becomes "-1" in the report.
        int iid = getJsonValue2(trackInfo, "iid", -1);
        submitExposureData2(pageName, controlName, spm, type, iid + "");
      }
    } catch (Exception e) {
      // Any failure, including a wrong value type, is logged and no report is sent.
      TLog.loge("", "VICFusionPlugin", "submitExposureData() - caught exception:" + e);
      e.printStackTrace();
    }
  }

  public final void submitExposureData2(String pageName, String controlName, String spm, String type, String iid) {
    if (Logger2.debug) {
      TLog.logd("", "VICFusionPlugin", "submitExposureData() - pageName:" + pageName
          + " controlName:" + controlName + " spm:" + spm + " type:" + type + " iid:" + iid);
    }

    VideoInfoProtocol videoInfoProtocol = ServiceLocator.getService(VideoInfoProtocol.class);
    // Without the video service or video info, no report is sent.
    if (videoInfoProtocol == null) {
      TLog.logi("", "VICFusionPlugin", "submitExposureData() - no videoInfoProtocol");
      return;
    }
    BaseVideoInfo baseVideoInfo = videoInfoProtocol.getBaseVideoInfo();
    if (baseVideoInfo == null) {
      TLog.logi("", "VICFusionPlugin", "submitExposureData() - no baseVideoInfo");
      return;
    }
    String vid = baseVideoInfo.vid;
    String showId = baseVideoInfo.showId;
    // Track info adds vid, the show id as sid, and a VIP flag to type and iid, and is sent as one
    // JSON string under track_info.
    Map<String, String> trackInfo = MiscUtils.newHashMap(5, "type", type, "iid", iid);
    trackInfo.put("vid", vid);
    trackInfo.put("sid", showId);
    trackInfo.put("ifmember", VICUtils.isVip() ? "1" : "0");

    HashMap<String, String> args = new HashMap<>(2);
    args.put("spm", spm);
    args.put("track_info", JSON.toJSONString(trackInfo));

    // Sent with event id 2201 and the page and control names joined by an underscore.
    VICTracker.sendEvent(pageName, 2201, pageName + "_" + controlName, null, null, args);
  }
}
