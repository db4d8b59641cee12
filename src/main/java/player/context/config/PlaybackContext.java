/*
 * Groups the player context, the Android context read from it at construction, a session object,
 * an enabled flag (false until set) and a timeout that defaults to 60.
 */
package player.context.config;

import android.content.Context;

import player.core2.PlayInfoTarget;

import com.youku.oneplayer.PlayerContext;

/**
 * 播放过程中使用的上下文信息
 */
public class PlaybackContext {
    public Context context;
    public boolean enabled;
    public PlayerContext playerContext;
    public PlayInfoTarget sessionState;
    public int timeout = 60;

    public PlaybackContext(PlayerContext playerContext, PlayInfoTarget session) {
        this.playerContext = playerContext;
        this.context = playerContext.getContext();
        this.sessionState = session;
    }
}
