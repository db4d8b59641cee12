package app.player.audio;

import android.content.Context;
import android.media.AudioManager;

/**
 * Holds the system audio service for the player's audio-route checks (wired headset, volume).
 */
public class AudioHelper {
    /** Null when the system has no audio service. */
    public final AudioManager audioManager;

    public AudioHelper(Context context) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
