package app.core.player.audio;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

/**
 * One player's request for audio focus: media playback, gained until abandoned, with the
 * listener that is told of focus changes. The request has to be made on the main thread; handler
 * posts it there from other threads.
 */
public class AudioFocusRequest {

    public final AudioManager.OnAudioFocusChangeListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Set by the first requestFocus; abandoning focus goes through the same manager. */
    public AudioManager audioManager;

    public AudioFocusRequest(AudioManager.OnAudioFocusChangeListener listener) {
        this.listener = listener;
    }

    /** Whether the focus was granted. */
    public boolean requestFocus(Context context) {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager == null) {
            return false;
        }
        return audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }
}
