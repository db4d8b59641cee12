// Stand-in for the game engine's media player, built on android.media.MediaPlayer. prepare() is
// synchronous, so duration and videoSize are known when it returns. isPrepared() tells that the
// prepared player is running; pause() pauses a running player and resumes a paused one. The
// prepared listener hears when the first frame is shown.
package media.player.core;

import android.media.MediaPlayer;
import android.view.Surface;

import media.player.core.internal.codec.format.VideoSize;

public class AvatarEditCallback {

    public interface OnPreparedListener {
        void onPrepared(AvatarEditCallback player);
    }

    public interface OnCompletionListener {
        void onCompletion(AvatarEditCallback player);
    }

    private static final int IDLE = 0;
    private static final int PREPARED = 1;
    private static final int STARTED = 2;
    private static final int PAUSED = 3;
    private static final int COMPLETED = 4;

    private final MediaPlayer player = new MediaPlayer();
    private int state = IDLE;
    public VideoSize videoSize;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;

    public AvatarEditCallback() {
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && preparedListener != null) {
                    preparedListener.onPrepared(AvatarEditCallback.this);
                }
                return false;
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                state = COMPLETED;
                if (completionListener != null) {
                    completionListener.onCompletion(AvatarEditCallback.this);
                }
            }
        });
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void setDataSource(String path) {
        try {
            player.setDataSource(path);
        } catch (Exception e) {
            state = IDLE;
        }
    }

    public void setStreamType(int streamType) {
        player.setAudioStreamType(streamType);
    }

    public void prepare() {
        try {
            player.prepare();
            state = PREPARED;
            videoSize = new VideoSize(player.getVideoWidth(), player.getVideoHeight());
        } catch (Exception e) {
            state = IDLE;
        }
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void start() {
        if (state == PREPARED || state == PAUSED || state == COMPLETED) {
            player.start();
            state = STARTED;
        }
    }

    public void pause() {
        if (state == STARTED) {
            player.pause();
            state = PAUSED;
        } else if (state == PAUSED) {
            player.start();
            state = STARTED;
        }
    }

    public void seekTo(int positionMillis) {
        if (state != IDLE) {
            player.seekTo(positionMillis);
        }
    }

    public boolean isPrepared() {
        return state == STARTED;
    }

    public boolean isPlaying() {
        return state == STARTED && player.isPlaying();
    }

    public boolean isPaused() {
        return state == PAUSED;
    }

    public int getDuration() {
        return state == IDLE ? 0 : player.getDuration();
    }

    public int getCurrentPosition() {
        return state == IDLE ? 0 : player.getCurrentPosition();
    }

    public void reset() {
        player.reset();
        state = IDLE;
    }

    public void release() {
        player.release();
        state = IDLE;
    }
}
