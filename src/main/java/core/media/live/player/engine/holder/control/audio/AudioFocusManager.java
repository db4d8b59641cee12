package core.media.live.player.engine.holder.control.audio;

import android.content.Context;
import android.media.AudioManager;

import app.context.AppContext;

/**
 * The audio focus state of the live playback players, shared by the process: the focus listener
 * handed to the AudioManager, the room that owns the focus, and whether the focus was lost
 * (focusLost) and playback should resume when the room comes back (resumePending).
 */
public class AudioFocusManager {
    private static volatile AudioFocusManager instance;

    /** The system audio manager; null only when no context was available yet. */
    public final AudioManager audioManager;
    /** The room (widget) that holds the focus now, or null. */
    public Object owner;
    public volatile boolean focusLost;
    public volatile boolean resumePending;

    public final AudioManager.OnAudioFocusChangeListener focusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                            || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                        // A short loss: playback resumes when the room is resumed.
                        focusLost = true;
                        resumePending = true;
                    } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                        focusLost = true;
                        resumePending = false;
                    } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                        focusLost = false;
                    }
                }
            };

    public AudioFocusManager(Context context) {
        this.audioManager = context == null ? null
                : (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static AudioFocusManager getInstance() {
        if (instance == null) {
            synchronized (AudioFocusManager.class) {
                if (instance == null) {
                    instance = new AudioFocusManager(AppContext.getAppContext());
                }
            }
        }
        return instance;
    }
}
