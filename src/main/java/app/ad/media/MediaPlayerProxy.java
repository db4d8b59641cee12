package app.ad.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.youku.alixplayer.AlixPlayer;

import java.util.Map;

import app.core.media.OnRealVideoStartListener;

/**
 * Plays one ad video on the player engine (alixPlayer) and passes its events to the ad player:
 * prepared, the first frame shown, completion and errors. play() prepares the source and starts
 * once it is prepared.
 */
public class MediaPlayerProxy {
    /** Hears that the source is prepared and can start. */
    public interface OnPreparedListener {
        void onPrepared(MediaPlayerProxy player);
    }

    public final AlixPlayer alixPlayer;
    /** The holder of the surface when the video is drawn on a SurfaceView; null on a plain Surface. */
    public SurfaceHolder surfaceHolder;
    public boolean keepScreenOn;
    public OnPreparedListener preparedListener;
    public OnRealVideoStartListener realVideoStartListener;
    public MediaPlayer.OnCompletionListener completionListener;
    public MediaPlayer.OnErrorListener errorListener;
    /** Play mode and its sub mode as the ad player sets them (1, 0: a plain ad video). */
    public int playMode;
    public int playSubMode;
    private boolean startWhenPrepared;

    public MediaPlayerProxy(Context context) {
        alixPlayer = new AlixPlayer(context);
        alixPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (startWhenPrepared) {
                    startWhenPrepared = false;
                    start();
                }
                if (preparedListener != null) {
                    preparedListener.onPrepared(MediaPlayerProxy.this);
                }
            }
        });
        alixPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && realVideoStartListener != null) {
                    realVideoStartListener.onRealVideoStart();
                }
                return false;
            }
        });
        alixPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (completionListener != null) {
                    completionListener.onCompletion(mp);
                }
            }
        });
        alixPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return errorListener != null && errorListener.onError(mp, what, extra);
            }
        });
    }

    public void setPlayMode(int mode, int subMode) {
        this.playMode = mode;
        this.playSubMode = subMode;
    }

    /** 0 repeats the video, 1 plays it once. */
    public void setRepeatMode(int mode) {
        alixPlayer.setIsLoopPlay(mode == 0);
    }

    public void setDataSource(String source) {
        alixPlayer.setDataSource(source);
    }

    public void setSurface(Surface surface) {
        alixPlayer.setDisplay(surface);
    }

    /** Engine options for the next play, kept by the engine under their keys. */
    public void setPlayOptions(Map<String, String> options) {
        if (options != null) {
            for (Map.Entry<String, String> option : options.entrySet()) {
                alixPlayer.putString(option.getKey(), option.getValue());
            }
        }
    }

    public void setVolume(float volume) {
        alixPlayer.setVolume(volume);
    }

    public void prepareAsync() {
        alixPlayer.prepareAsync();
    }

    /** Prepares the source and starts it as soon as it is prepared. */
    public void play() {
        startWhenPrepared = true;
        alixPlayer.prepareAsync();
    }

    public void start() {
        alixPlayer.start();
    }

    /** Goes on after a pause. */
    public void resume() {
        alixPlayer.start();
    }

    public boolean isPlaying() {
        return alixPlayer.isPlaying();
    }

    public void stop() {
        startWhenPrepared = false;
        alixPlayer.stop();
    }

    public void release() {
        startWhenPrepared = false;
        alixPlayer.release();
    }
}
