package app.youku.player.listener;

import android.media.MediaPlayer;

import app.player2.PlayEventAdapter;

import com.youku.oneplayer.PlayerContext;
import com.youku.player2.PlayerImpl;

/**
 * Follows the player's playback for the page: the screen stays awake while the video plays and may
 * sleep once it pauses, ends or is released; with looping on, a finished video plays again.
 */
public class PlayerEventListener extends PlayEventAdapter {
    public final PlayerContext playerContext;
    public final PlayerImpl player;
    public final boolean looping;

    public PlayerEventListener(PlayerContext playerContext, PlayerImpl player, boolean looping) {
        this.playerContext = playerContext;
        this.player = player;
        this.looping = looping;
    }

    /** For a player made ahead of its page (go play): the page's context and the looping of its config. */
    public PlayerEventListener(PlayerImpl player) {
        this(player.playerContext, player, player.sessionContext.params != null && player.sessionContext.params.looping);
    }

    @Override
    public void onStart() {
        PlayerImpl.setStayAwake(player, true);
    }

    @Override
    public void onPause() {
        PlayerImpl.setStayAwake(player, false);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (looping) {
            player.replay();
        } else {
            PlayerImpl.setStayAwake(player, false);
        }
    }

    @Override
    public void onRelease() {
        PlayerImpl.setStayAwake(player, false);
    }
}
