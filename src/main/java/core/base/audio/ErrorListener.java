package core.base.audio;

import android.media.MediaPlayer;
import android.util.Log;

/** The audio failed: the player's listener is told; the error counts as handled. */
public class ErrorListener implements MediaPlayer.OnErrorListener {
    public final AudioPlayer player;

    public ErrorListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(AudioPlayer.TAG, "play error what=" + what + " extra=" + extra);
        player.notifyFailed();
        return true;
    }
}
