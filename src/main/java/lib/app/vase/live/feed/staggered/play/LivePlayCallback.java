package lib.app.vase.live.feed.staggered.play;

import vase.live.player.PlaybackEventListener;

/**
 * A live feed card as the shared live player sees it: the play manager's stop and start requests
 * become pause and resume, and a failed play detaches the card from the player.
 */
public interface LivePlayCallback extends PlaybackEventListener {

    /** The player has to stop for now (e.g. off Wi-Fi or another card starts). */
    void onPause();

    /** The card lets go of the player. */
    void onDetach();

    /** Playback may go on again. */
    void resumePlayback();

    @Override
    void onVideoStart();

    @Override
    default void onPlayerNeedStop() {
        onPause();
    }

    @Override
    default void onPlayerNeedStart() {
        resumePlayback();
    }

    @Override
    default void onPlayerError() {
        onDetach();
    }
}
