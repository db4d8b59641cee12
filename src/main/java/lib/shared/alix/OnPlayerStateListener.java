package lib.shared.alix;

import com.youku.alixplayer.IAlixPlayer;

/** Told of each state change of the engine. */
public interface OnPlayerStateListener {
    void onStateChange(IAlixPlayer.State oldState, IAlixPlayer.State newState);
}
