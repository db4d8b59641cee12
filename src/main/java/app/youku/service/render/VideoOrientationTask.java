package app.youku.service.render;

import com.youku.playerservice.player.BaseMediaPlayer2;

/**
 * Hands the video's display orientation to the media player, on the player's own thread.
 */
public class VideoOrientationTask implements Runnable {
    /** The player's playback parameter for the orientation the video is rendered in. */
    public static final int PARAM_VIDEO_ORIENTATION = 2030;

    public final BaseMediaPlayer2 mediaPlayer;
    public final int orientation;

    public VideoOrientationTask(BaseMediaPlayer2 mediaPlayer, int orientation) {
        this.mediaPlayer = mediaPlayer;
        this.orientation = orientation;
    }

    @Override
    public void run() {
        mediaPlayer.setPlaybackParam(PARAM_VIDEO_ORIENTATION, String.valueOf(orientation));
    }
}
