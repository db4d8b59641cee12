package app.core.video.feed.player.immersion.anim;

import android.view.ViewGroup;

import com.youku.oneplayer.PlayerContext;

/**
 * The parameters of a full-immersion move of the player, also the data of its animator events:
 * the player, the container it is moved into, and the container (with its screen position) it
 * came from.
 */
public class FullImmersionEvent {
    public final PlayerContext playerContext;
    public ViewGroup targetContainer;
    public ViewGroup sourceContainer;
    public int sourceX;
    public int sourceY;

    public FullImmersionEvent(PlayerContext playerContext, ViewGroup targetContainer) {
        this.playerContext = playerContext;
        this.targetContainer = targetContainer;
    }

    /** Forgets both containers. */
    public void release() {
        targetContainer = null;
        sourceContainer = null;
    }
}
