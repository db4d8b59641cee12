package core.base.audio;

import android.media.MediaPlayer;

/** The audio played to its end: the player's listener is told. */
public class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioPlayer player;

    public CompletionListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.notifyCompleted();
    }
}
