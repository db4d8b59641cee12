package app.common.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One shared player for short audio clips (voice comments and the like): playing a url stops the
 * one playing before. Listeners hear when a clip starts, is stopped, or ends (success false when
 * it failed).
 */
public class AudioPlayerManager {

    private static final String TAG = "AudioPlayerManager";

    public interface PlayerListener {
        void onStarted();

        void onStop();

        void onCompleted(boolean success);
    }

    private static volatile AudioPlayerManager instance;

    private final List<PlayerListener> listeners = new CopyOnWriteArrayList<>();

    private MediaPlayer mediaPlayer;

    /** The url playing or preparing; null when nothing plays. */
    public String currentUrl;

    public static AudioPlayerManager getInstance() {
        if (instance == null) {
            synchronized (AudioPlayerManager.class) {
                if (instance == null) {
                    instance = new AudioPlayerManager();
                }
            }
        }
        return instance;
    }

    public void addListener(PlayerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PlayerListener listener) {
        listeners.remove(listener);
    }

    public synchronized void play(String url) {
        stop();
        currentUrl = url;
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(url);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mp != mediaPlayer) {
                        return;
                    }
                    mp.start();
                    for (PlayerListener listener : listeners) {
                        listener.onStarted();
                    }
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    finish(mp, true);
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.e(TAG, "play error what=" + what + " extra=" + extra);
                    finish(mp, false);
                    return true;
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "play " + url, e);
            finish(player, false);
        }
    }

    /** Stops the clip playing, if any, and tells the listeners. */
    public synchronized void stop() {
        MediaPlayer player = mediaPlayer;
        if (player == null) {
            return;
        }
        mediaPlayer = null;
        release(player);
        for (PlayerListener listener : new ArrayList<>(listeners)) {
            listener.onStop();
        }
        currentUrl = null;
    }

    private synchronized void finish(MediaPlayer player, boolean success) {
        if (player != mediaPlayer) {
            release(player);
            return;
        }
        mediaPlayer = null;
        release(player);
        for (PlayerListener listener : new ArrayList<>(listeners)) {
            listener.onCompleted(success);
        }
        currentUrl = null;
    }

    private static void release(MediaPlayer player) {
        try {
            player.stop();
        } catch (Exception ignored) {
            // not started yet
        }
        player.release();
    }
}
