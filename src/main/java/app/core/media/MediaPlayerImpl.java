package app.core.media;

import android.media.MediaPlayer;
import android.view.Surface;

/**
 * {@link MediaPlayer2} on the platform MediaPlayer. The caller sets the surface, the listeners and
 * (in state 1, idle) the data source, moving it to state 2 (initialized), then calls prepareAsync.
 */
public class MediaPlayerImpl implements MediaPlayer2 {
    public static final int STATE_IDLE = 1;
    public static final int STATE_INITIALIZED = 2;
    public static final int STATE_PREPARING = 3;
    public static final int STATE_PREPARED = 4;
    public static final int STATE_STARTED = 5;
    public static final int STATE_STOPPED = 6;
    public static final int STATE_ERROR = -1;

    public volatile int state = STATE_IDLE;
    public String dataSource;
    public Surface surface;
    public OnPreparedListener onPreparedListener;
    public OnCompletionListener onCompletionListener;
    public OnErrorListener onErrorListener;
    public OnInfoListener onInfoListener;
    public OnVideoSizeChangedListener onVideoSizeChangedListener;

    private MediaPlayer player;

    /** Prepares the data source in the background; the prepared listener is told when done. */
    public void prepareAsync() throws java.io.IOException {
        if (state != STATE_INITIALIZED || dataSource == null) {
            throw new IllegalStateException("prepareAsync() in state " + state);
        }
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setDataSource(dataSource);
        if (surface != null) {
            mp.setSurface(surface);
        }
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer m) {
                state = STATE_PREPARED;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared2(MediaPlayerImpl.this);
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion2(MediaPlayerImpl.this);
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer m, int what, int extra) {
                state = STATE_ERROR;
                return onErrorListener != null && onErrorListener.onError(MediaPlayerImpl.this, what, extra);
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer m, int what, int extra) {
                return onInfoListener != null && onInfoListener.onInfo2(MediaPlayerImpl.this, what, extra);
            }
        });
        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer m, int width, int height) {
                if (onVideoSizeChangedListener != null) {
                    onVideoSizeChangedListener.onVideoSizeChanged2(MediaPlayerImpl.this, width, height);
                }
            }
        });
        state = STATE_PREPARING;
        mp.prepareAsync();
    }

    public void start() {
        if (player != null && (state == STATE_PREPARED || state == STATE_STARTED)) {
            player.start();
            state = STATE_STARTED;
        }
    }

    public void pause() {
        if (player != null && state == STATE_STARTED) {
            player.pause();
            state = STATE_PREPARED;
        }
    }

    public void stop() {
        if (player != null && (state == STATE_PREPARED || state == STATE_STARTED)) {
            player.stop();
            state = STATE_STOPPED;
        }
    }

    public void seekTo(int positionMs) {
        if (player != null && (state == STATE_PREPARED || state == STATE_STARTED)) {
            player.seekTo(positionMs);
        }
    }

    /** Releases the platform player; the object is back in state 1 (idle) without a data source. */
    public void reset() {
        MediaPlayer mp = player;
        player = null;
        if (mp != null) {
            mp.release();
        }
        dataSource = null;
        state = STATE_IDLE;
    }

    @Override
    public boolean isPlaying() {
        return player != null && state == STATE_STARTED && player.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        return player != null && state >= STATE_PREPARED ? player.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return player != null && state >= STATE_PREPARED ? player.getDuration() : 0;
    }
}
