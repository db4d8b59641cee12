/*
 * Supplies the PlayerContext to code that holds only this interface.
 */
package live.playback.control;

import com.youku.oneplayer.PlayerContext;

public interface PlayerContextProvider {

    PlayerContext getPlayerContext();

}
