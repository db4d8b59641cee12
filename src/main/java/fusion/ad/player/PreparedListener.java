/*
 * Completes a prepare that FusionAdPlayer started, once the media player reports that it is ready.
 */
package fusion.ad.player;

import app.ad.util3.OneAdLog;
import app.core.media.MediaPlayer2;
import app.core.media.MediaPlayerImpl;

public class PreparedListener implements MediaPlayer2.OnPreparedListener {
    public final FusionAdPlayer player;

    public PreparedListener(FusionAdPlayer player) {
        this.player = player;
    }

    /**
     * Binds the player to the foreground surface and the pts provider before storing and starting
     * it, then tells playCallback that preparation completed. This step requires playCallback to
     * be set, since it calls onComplete without a null check.
     */
    @Override
    public void onPrepared2(MediaPlayer2 mediaPlayer) {
        OneAdLog.logLong(FusionAdPlayer.TAG, "onPrepared()");

        if (player.foregroundSurface != null) {
            player.foregroundSurface.setMediaPlayer(mediaPlayer);
        }
        if (player.surfaceView != null) {
            player.surfaceView.setVideoPtsProvider(player.ptsProvider);
            player.surfaceView.setEnableCheckDelayStop(player.enableCheckDelayStop);
        }

        player.mediaPlayer = mediaPlayer;
        ((MediaPlayerImpl) player.mediaPlayer).start();

        player.playCallback.onComplete();
    }
}
