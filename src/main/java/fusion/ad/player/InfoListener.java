/*
 * Logs media player info events when debug logging is on, and leaves them unhandled.
 */
package fusion.ad.player;

import app.ad.util3.OneAdLog;
import app.core.media.MediaPlayer2;

public class InfoListener implements MediaPlayer2.OnInfoListener {
    public InfoListener(FusionAdPlayer player) {
    }

    /**
     * Returning false marks the event as not consumed; the player given to the constructor is not
     * kept.
     */
    @Override
    public boolean onInfo2(MediaPlayer2 mp, int what, int extra) {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong(FusionAdPlayer.TAG, "onInfo() - mp:" + mp + " what:" + what + " extra:" + extra);
        }
        return false;
    }
}
