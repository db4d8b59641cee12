/*
 * Handles a media player error by reporting it as a prepare error, blocking playback through
 * playCallback and resetting the player.
 */
package fusion.ad.player;

import app.ad.util3.OneAdLog;
import app.core.media.MediaPlayer2;

public class PlayerErrorListener implements MediaPlayer2.OnErrorListener {
    public final FusionAdPlayer player;

    public PlayerErrorListener(FusionAdPlayer player) {
        this.player = player;
    }

    /**
     * The error pair is reported as what_extra, e.g. what 1 and extra -1004 give "1_-1004";
     * resetPlayer2 then clears the player and the surface view settings.
     */
    @Override
    public boolean onError(MediaPlayer2 mediaPlayer, int what, int extra) {
        OneAdLog.logInfo(FusionAdPlayer.TAG, "onPlayerError() - mp:" + mediaPlayer
                + " what:" + what + " extra:" + extra);

        player.adEventReporter.reportPrepareError(player.advInfo, what + "_" + extra);

        String reason = " what:" + what + " extra:" + extra;
        if (player.playCallback != null) {
            player.playCallback.onBlocked("preparePlayerError", reason);
        }

        player.resetPlayer2();
        return false;
    }
}
