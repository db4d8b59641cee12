package vase.live.player;

/**
 * Told by the live play manager how the shared live player is doing for the view that asked it to
 * play: the first frame came, the player has to stop or may start again, or playing failed.
 */
public interface PlaybackEventListener {

    void onVideoStart();

    void onPlayerNeedStop();

    void onPlayerNeedStart();

    void onPlayerError();
}
