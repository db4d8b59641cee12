/*
 * Plays one ad video onto a Surface the caller supplies, through a MediaPlayerProxy. It turns the
 * proxy's callbacks into PlayerListener events and into tracking traces named xad_video_play.
 * Callers set dataSource, surface, adId and the flags, then call start. start builds a fresh
 * proxy, wires its prepared, real-start, completion and error listeners, and prepares it
 * asynchronously; the prepared callback then starts playback. Every trace shares the params map.
 * setSurface may be called before or after start: the surface is always stored, and it is
 * forwarded to the proxy once one exists.
 */
package c.q0.g7.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import ad.track.UtTracker;
import app.ad.log.AdLog;
import app.ad.media.MediaPlayerProxy;
import app.core.media.OnRealVideoStartListener;

import app.core.global.PlayerGlobals;
import app.core.ads.AdConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告视频播放器，专门用于播放单一的广告。
 */
public class AdMediaPlayer {

    /**
     * Taken from SystemClock.elapsedRealtime just before preparation, so the video_start trace's
     * time is the number of milliseconds from start to the first real frame, unaffected by
     * wall-clock changes.
     */
    public long startTime;                     // 开始播放时间，单位毫秒
    public MediaPlayerProxy player;             // 播放器
    public String dataSource;                  // 数据源

    public PlayerListener listener;            // 播放状态事件监听器
    public Surface surface;                    // 画布
    public boolean looping;
    public boolean keepScreenOn = false;
    /**
     * Base properties sent with every trace. The error and video_start traces copy the map before
     * adding their keys, so those keys do not carry into later traces.
     */
    public final Map<String, String> params = new HashMap<>(16);
    public int adId;
    /** Plays silent; applied at start and by the video view's mute and replay. */
    public boolean muted;
    /** Engine options handed to the player on a replay. */
    public Map<String, String> playOptions;
    /** The ad asked for the hardware decoder; the system player picks its decoder itself. */
    public boolean useHardwareDecode;

    /**
     * Only publishes the application context globally. start later builds each proxy from that
     * global instead of from the caller's context.
     */
    public AdMediaPlayer(Context context) {
        Context applicationContext = context.getApplicationContext();
        PlayerGlobals.appContext = applicationContext;
    }

    /**
     * All traces share one trace name and are keyed by the ad id as a string; the event argument
     * tells them apart.
     */
    public static void reportEvent(int adId, String event, Map<String, String> params) {
        UtTracker.getInstance().sendTrace("xad_video_play", String.valueOf(adId), event, params);
    }

    /**
     * The listener hears the error first. The trace then carries errType as error_code and errCode
     * as error_extra; for example, start without a surface gives (-10000, -1).
     */
    public final void notifyError(int errType, int errCode) {
        if (listener != null) {
            listener.onError(errType, errCode);
        }
        Map<String, String> props = new HashMap<>(params);
        props.put("error_code", String.valueOf(errType));
        props.put("error_extra", String.valueOf(errCode));
        reportEvent(adId, "video_error", props);
    }

    /**
     * Returns this so calls can be chained. A failure inside the proxy is logged and swallowed,
     * and the stored surface still applies to the next start.
     */
    public AdMediaPlayer setSurface(Surface surface) {
        this.surface = surface;
        if (AdConfig.DEBUG) {
            String s = "setSurface: surface = " + surface + ", player = " + this.player;
        }
        MediaPlayerProxy ap = this.player;
        if (ap != null) {
            try {
                ap.setSurface(surface);
            } catch (Throwable throwable) {
                AdLog.logError("AdMediaPlayer", "setMuted: exception.", throwable) ;
            }
        }
        return this;
    }

    /**
     * 开始播放
     */
    public boolean start() {
        if (AdConfig.DEBUG) {
            String s = "start: dataSource = " + dataSource + ", mSurface = " + surface;
        }
        reportEvent(adId, "start_play", params);
        // Checked after start_play is reported, so a failed precondition leaves start_play
        // followed by video_error. errCode -1 means no surface and -2 an empty data source; when
        // both are missing, the missing surface wins.
        if (surface == null || TextUtils.isEmpty(dataSource)) {
            notifyError(-10000, surface == null ? -1 : -2);
            return false;
        }
        try {
            // A running playback is left alone and start returns false. Otherwise a new
            // MediaPlayerProxy replaces any earlier one.
            if ((player != null) && player.isPlaying()) {
                return false;
            } else {
                if (player != null) {
                    player.release();
                }
                player = new MediaPlayerProxy(PlayerGlobals.appContext);
                // A view muted before the start plays silent from the first frame.
                player.setVolume(muted ? 0 : 1);
                // The proxy may expose no holder, hence the null check.
                SurfaceHolder mSurfaceHolder = player.surfaceHolder;
                if (mSurfaceHolder != null) {
                    mSurfaceHolder.setKeepScreenOn(true);
                }

                player.setPlayMode(1, 0);
                // looping maps to repeat mode 0 and single play to 1.
                player.setRepeatMode(looping ? 0 : 1);
                player.keepScreenOn = keepScreenOn;
                startTime = SystemClock.elapsedRealtime();
                MediaPlayerProxy ap = player;
                ap.preparedListener = new MediaPlayerProxy.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayerProxy e) {
                        if (listener != null) {
                            listener.onPrepared();
                        }
                        // Playback begins as soon as preparation ends, and the listener's
                        // onPrepared runs just before it.
                        e.start();
                        reportEvent(adId, "video_prepared", params);
                    }
                };
                ap.realVideoStartListener = new OnRealVideoStartListener() {
                    @Override
                    public void onRealVideoStart() {
                        if (listener != null) {
                            listener.onStart();
                        }
                        Map<String, String> props = new HashMap<>(params);
                        props.put("time", String.valueOf(SystemClock.elapsedRealtime() - startTime));
                        reportEvent(adId, "video_start", props);
                    }
                };
                ap.completionListener = new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if (listener != null) {
                            listener.onComplete();
                        }
                        reportEvent(adId, "video_complete", params);
                    }
                };
                ap.errorListener = new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int type, int code) {
                        AdLog.logInfo("AdMediaPlayer", "start: onError.");
                        // Routed through notifyError, so the listener and the video_error trace
                        // receive the player's own type and code.
                        notifyError(type, code);
                        return false;
                    }
                };
                // All listeners are attached before the source is set and preparation begins, so
                // no early callback is missed.
                player.setDataSource(dataSource);
                player.setSurface(surface);
                player.prepareAsync();
                return true;
            }
        } catch (Throwable throwable) {
            AdLog.logError("AdMediaPlayer", "start exception.", throwable) ;
            if (listener != null) {
                listener.onError(-9999, 0);
            }
        }
        return false;
    }

    public void changeVideoSize(int width, int height) {
        // Does nothing unless start has created a proxy and that proxy's alixPlayer is set.
        if (player != null && player.alixPlayer != null) {
            player.alixPlayer.changeVideoSize(width, height);
        }
    }

    public interface PlayerListener {
        public void onPrepared();                 // 准备好事件
        public void onStart();                    // 开始播放事件
        public void onComplete();                 // 播放完成事件
        public void onError(int errType, int errCode);// 播放错误事件
    }
}
