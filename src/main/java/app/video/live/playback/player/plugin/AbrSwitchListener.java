package app.video.live.playback.player.plugin;

/**
 * Told when the live player's adaptive-bitrate switch has finished: the result code and the
 * message (the quality label the player switched to).
 */
public interface AbrSwitchListener {
    void onAbrSwitchFinished(int code, String msg);
}
