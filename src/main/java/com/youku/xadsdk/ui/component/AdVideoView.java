/*
 * TextureView that plays ad video through an AdMediaPlayer and ties the player to this view's
 * surface lifecycle. Callers run initPlayer, then setVideoSource and start; if no surface exists
 * yet, start sets pendingStart and the texture listener starts playback once the surface appears.
 * Most control methods reach through player.player, a MediaPlayerProxy, and its alixPlayer, do
 * nothing when any link is null, and catch errors instead of throwing them. release tears down the
 * proxy, the player and the Surface, while stop only halts playback.
 */
package com.youku.xadsdk.ui.component;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import app.ad.media.MediaPlayerProxy;
import app.core.ads.AdConfig;
import c.q0.g7.player.AdMediaPlayer;
import app.ad.log.AdLog;

import com.youku.alixplayer.AlixPlayer;
import com.youku.alixplayer.instances.Aliplayer;

public class AdVideoView extends TextureView {

  /**
   * Null until initPlayer and again after release; the setters that write to it do nothing while
   * it is null.
   */
  public AdMediaPlayer player;
  public String videoSource;
  public Surface surface;
  public Context context;
  /**
   * True only while a start is waiting for a surface; cleared by the surface callback, stop and
   * release.
   */
  public boolean pendingStart = false;

  public AdVideoView(Context context) {
    this(context, null, 0);
  }

  public AdVideoView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    // surfaceTextureListener is a field initializer, which Java runs after super() returns and
    // before this line, so it is already non-null here.
    setSurfaceTextureListener(surfaceTextureListener);
  }

  public final SurfaceTextureListener surfaceTextureListener = new SurfaceTextureListener() {

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
      if (AdConfig.DEBUG) {
        String message = "onSurfaceTextureAvailable: surface = " + surface
          + ", width = " + width
          + ", height = " + height;
      }
      // The Surface is kept on the view so a later start can hand it to the player.
      AdVideoView.this.surface = new Surface(surface);
      if (player != null) {
        player.setSurface(AdVideoView.this.surface);
      }
      // start() 调用时Surface尚未创建，此处补调player.start。
      if (pendingStart) {
        if (player != null) {
          player.start();
        }
        pendingStart = false;
      }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
      if (AdConfig.DEBUG) {
        String message = "onSurfaceTextureDestroyed: surface = " + surface;
      }
      // Null when release already freed the Surface, which prevents releasing it twice.
      if (AdVideoView.this.surface != null) {
        AdVideoView.this.surface.release();
        AdVideoView.this.surface = null;
      }
      // Returning true lets the TextureView release the SurfaceTexture.
      return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
  };

  /**
   * Safe to call repeatedly; an existing player is kept along with its settings.
   */
  public void initPlayer() {
    if (AdConfig.DEBUG) {
      String message = "initPlayer: mMediaPlayer = " + player;
    }
    if (player == null) {
      player = new AdMediaPlayer(context);
    }
  }

  /**
   * Reports false when there is no player or proxy, or when the query throws.
   */
  public boolean isPlaying() {
    boolean isPlaying = false;
    if (player != null) {
      MediaPlayerProxy proxy = player.player;
      if (proxy != null) {
        try {
          isPlaying = proxy.isPlaying();
        } catch (Throwable e) {
          AdLog.logError("AdMediaPlayer", "isPlaying exception.", e);
        }
      }
    }
    return isPlaying;
  }

  public void pause() {
    if (player != null) {
      if (AdConfig.DEBUG) {
        String message = "pause: mMediaPlayerProxy = " + player.player;
      }
      MediaPlayerProxy proxy = player.player;
      if (proxy != null) {
        try {
          AlixPlayer alixPlayer = proxy.alixPlayer;
          if (alixPlayer != null) {
            alixPlayer.pause();
          }
        } catch (Throwable e) {
          AdLog.logError("AdMediaPlayer", "pause exception.", e);
        }
      }
    }
  }

  /**
   * Order matters: playback is stopped before the proxy is released, and the player is dropped
   * even if releasing the proxy throws.
   */
  public void release() {
    pendingStart = false;
    if (player != null) {
      if (AdConfig.DEBUG) {
        String message = "release: mMediaPlayerProxy = " + player.player;
      }
      MediaPlayerProxy proxy = player.player;
      if (proxy != null) {
        try {
          if (proxy.isPlaying()) {
            player.player.stop();
          }
        } catch (Throwable e) {
          AdLog.logError("AdMediaPlayer", "release exception.", e);
        }
        try {
          player.player.release();
          player.player = null;
        } catch (Throwable e) {
          AdLog.logError("AdMediaPlayer", "release exception.", e);
        }
      }
      player = null;
    }
    if (surface != null) {
      surface.release();
      surface = null;
    }
  }

  /**
   * Reports a video_replay event, then reloads the saved data source with the stored mute volume
   * and play options, restarts the start clock and marks params with is_replay set to 1.
   */
  public void replay() {
    if (player != null) {
      if (AdConfig.DEBUG) {
        String message = "replay: mMediaPlayerProxy = " + player.player;
      }
      AdMediaPlayer.reportEvent(player.adId, "video_replay", player.params);
      MediaPlayerProxy proxy = player.player;
      if (proxy != null) {
        try {
          proxy.stop();
          player.player.setVolume(player.muted ? 0 : 1);
          player.player.setDataSource(player.dataSource);
          player.player.setPlayOptions(player.playOptions);
          player.player.play();
          player.startTime = SystemClock.elapsedRealtime();
          player.params.put("is_replay", "1");
        } catch (Throwable e) {
          AdLog.logError("AdMediaPlayer", "replay exception.", e);
        }
      }
    }
  }

  public void resume() {
    if (player != null) {
      if (AdConfig.DEBUG) {
        String message = "resume: mMediaPlayerProxy = " + player.player;
      }
      MediaPlayerProxy proxy = player.player;
      if (proxy != null) {
        try {
          proxy.resume();
        } catch (Throwable e) {
          AdLog.logError("AdMediaPlayer", "resume exception.", e);
        }
      }
    }
  }

  /**
   * 设置视频源并开始播放；Surface未就绪时延迟到onSurfaceTextureAvailable中开始。
   */
  public void start() {
    if (AdConfig.DEBUG) {
      String message = "start: mSurface = " + surface
        + ", mVideoSource = " + videoSource;
    }
    if (TextUtils.isEmpty(videoSource)) {
      return;
    }
    // With no player the call does nothing and pendingStart stays false, so initPlayer has to come
    // first.
    if (player != null) {
      player.dataSource = videoSource;
      if (surface != null) {
        player.setSurface(surface);
        player.start();
      } else {
        pendingStart = true;
      }
    }
  }

  /**
   * Returns 0 when any link is missing or the call fails; the position is narrowed to int before
   * being returned as long.
   */
  public long getCurrentPosition() {
    int posMs = 0;
    if (player != null) {
      MediaPlayerProxy proxy = player.player;
      if (proxy != null) {
        AlixPlayer alixPlayer = proxy.alixPlayer;
        if (alixPlayer != null) {
          try {
            posMs = (int) alixPlayer.getCurrentPosition(Aliplayer.PositionType.NORMAL);
          } catch (Exception e) {
            // 获取失败时返回0
          }
        }
      }
    }
    return posMs;
  }

  public long getDuration() {
    int durationMs = 0;
    if (player != null) {
      MediaPlayerProxy proxy = player.player;
      if (proxy != null) {
        AlixPlayer alixPlayer = proxy.alixPlayer;
        if (alixPlayer != null) {
          try {
            durationMs = alixPlayer.getDuration();
          } catch (Exception e) {
            // 获取失败时返回0
          }
        }
      }
    }
    return durationMs;
  }

  public AdMediaPlayer getPlayer() {
    return player;
  }

  public void stop() {
    pendingStart = false;
    if (player != null) {
      if (AdConfig.DEBUG) {
        String message = "stop: mMediaPlayerProxy = " + player.player;
      }
      MediaPlayerProxy proxy = player.player;
      if (proxy != null) {
        try {
          if (proxy.isPlaying()) {
            player.player.stop();
          }
        } catch (Throwable e) {
          AdLog.logError("AdMediaPlayer", "stop exception.", e);
        }
      }
    }
  }

  /**
   * The value goes into player.adId, which replay passes to reportEvent.
   */
  public void setAdType(int adType) {
    if (player != null) {
      player.adId = adType;
    }
  }

  /**
   * The muted flag is stored on the player even without a proxy, so replay reapplies it later;
   * volume is 0 when muted and 1 otherwise.
   */
  public void setMuted(boolean isMuted) {
    if (player != null) {
      player.muted = isMuted;
      MediaPlayerProxy proxy = player.player;
      if (proxy != null) {
        int volume = !isMuted ? 1 : 0;
        try {
          proxy.setVolume(volume);
        } catch (Throwable e) {
          AdLog.logError("AdMediaPlayer", "setMuted: exception.", e);
        }
      }
    }
  }

  public void setOnPlayEventListener(AdMediaPlayer.PlayerListener playerListener) {
    if (player != null) {
      if (AdConfig.DEBUG) {
        String message = "setOnPlayEventListener: onPlayEventListener = " + playerListener;
      }
      player.listener = playerListener;
    }
  }

  /**
   * Stored only on an existing player, so it must follow initPlayer.
   */
  public void setUseHardwareDecode(boolean isUseHardwareDecode) {
    if (AdConfig.DEBUG) {
      String message = "setVideoSource: useHardwareDecode = " + isUseHardwareDecode
        + ", player = " + player;
    }
    if (player != null) {
      player.useHardwareDecode = isUseHardwareDecode;
    }
  }

  public void setVideoSource(String videoSource) {
    if (AdConfig.DEBUG) {
      String message = "setVideoSource: source = " + videoSource
        + ", player = " + player;
    }
    // Unlike the other setters, this works without a player, because start copies the source into
    // the player later.
    this.videoSource = videoSource;
  }
}
