package core.base.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays one short audio file for a view (the skin audio pop) and tells the view's listener when it
 * is prepared, starts, ends or fails.
 */
public class AudioPlayer {
    public static final String TAG = "AudioPlayer";

    /** Hears the player (the view that shows it). */
    public interface Listener {
        void onPrepared();

        void onStarted();

        void onCompleted();

        void onFailed();
    }

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public MediaPlayer mediaPlayer;
    public Listener listener;

    public AudioPlayer(Context context) {
        this.context = context;
    }

    void notifyPrepared() {
        if (listener != null) {
            listener.onPrepared();
            listener.onStarted();
        }
    }

    void notifyCompleted() {
        if (listener != null) {
            listener.onCompleted();
        }
    }

    void notifyFailed() {
        if (listener != null) {
            listener.onFailed();
        }
    }
}
