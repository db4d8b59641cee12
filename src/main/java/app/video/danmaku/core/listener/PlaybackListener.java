package app.video.danmaku.core.listener;

/**
 * Marks what follows the playback of the video the danmaku belong to.
 */
public interface PlaybackListener {
}
