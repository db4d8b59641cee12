/*
 * Holds the state that AudioFocusListener reads and writes on each focus change: the system
 * AudioManager, the current player, the paused flag and focusMode. release drops the player and
 * the player context and abandons focus if a listener was set. After release, getPlayerName
 * returns an empty string.
 */
package player.audiofocus;

import android.content.Context;
import android.media.AudioManager;

import app.player.dispatch.PlayerService;
import player.core2.PlayInfoTarget;
import app.player.dispatch.play.PlayParams;

import com.youku.oneplayer.PlayerContext;

/**
 * focusMode 为 0 时通过暂停、播放响应音频焦点变化，
 * 为 1 时通过静音、取消静音响应。
 */
public class AudioFocusController {

    public final AudioManager audioManager;

    public PlayInfoTarget player;

    public final Context context;

    public PlayerContext playerContext;

    // 是否因失去音频焦点而暂停或静音
    public boolean paused = false;

    public int focusMode = 0;

    public AudioManager.OnAudioFocusChangeListener focusListener;

    public AudioFocusController(Context context, PlayerContext playerContext) {
        this.playerContext = playerContext;
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void release() {
        player = null;
        // Focus is abandoned only when a listener exists; the field is then cleared, so a second
        // release skips this call.
        if (focusListener != null)
            audioManager.abandonAudioFocus(focusListener);
        focusListener = null;
        playerContext = null;
    }

    /**
     * Returns the play params' logKey, which tags the focus log lines. It returns an empty string
     * when there is no player or no play params.
     */
    public final String getPlayerName() {
        final PlayInfoTarget player = this.player;
        if (player != null) {
            final PlayParams playParams = ((PlayerService) player).playParams;
            if (playParams != null) {
                return playParams.logKey;
            }
        }
        return "";
    }
}
