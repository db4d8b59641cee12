package core.base.audio;

import android.media.MediaPlayer;

/** The audio is prepared: playing starts, and the player's listener is told. */
public class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final AudioPlayer player;

    public PreparedListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        player.notifyPrepared();
    }
}
