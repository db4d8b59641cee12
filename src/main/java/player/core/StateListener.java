/*
 * Callback receiving the old and new player state on each transition.
 */
package player.core;

import com.youku.alixplayer.IAlixPlayer;

public interface StateListener {

    void onStateChange(IAlixPlayer.State oldState, IAlixPlayer.State newState);

}
