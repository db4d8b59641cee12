/*
 * Passes the media player's reported video size on to the player's foreground surface.
 */
package fusion.ad.player;

import app.ad.util3.OneAdLog;
import app.core.media.MediaPlayer2;

public class VideoSizeListener implements MediaPlayer2.OnVideoSizeChangedListener {
    public final FusionAdPlayer player;

    public VideoSizeListener(FusionAdPlayer player) {
        this.player = player;
    }

    /**
     * Nothing happens once the foreground surface is gone, for example after release() has nulled
     * it.
     */
    @Override
    public void onVideoSizeChanged2(MediaPlayer2 mp, int width, int height) {
        if (OneAdLog.debugEnabled) OneAdLog.logLong(FusionAdPlayer.TAG, "onVideoSizeChanged() - mp:" + mp + " width:" + width + " height:" + height);

        if (player.foregroundSurface != null) {
            player.foregroundSurface.setVideoSize(width, height);
        }
    }
}
