package base.media.live.playback.mirror.player.util.listener;

/**
 * The host of a live playback room hears the room player's errors and the info events it passes
 * on (e.g. 2016/2017) through this.
 */
public interface PlaybackEventListener {
    void onError(int code, String message);

    void onInfo(int what, int arg1, int arg2, Object extra);
}
