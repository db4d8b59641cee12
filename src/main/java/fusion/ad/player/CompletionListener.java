/*
 * Logs when the ad media player finishes playback; nothing else reacts to completion here, and the
 * player argument is not kept.
 */
package fusion.ad.player;

import app.ad.util3.OneAdLog;
import app.core.media.MediaPlayer2;

public class CompletionListener implements MediaPlayer2.OnCompletionListener {
    public CompletionListener(FusionAdPlayer player) {
    }

    @Override
    public void onCompletion2(MediaPlayer2 mediaPlayer) {
        OneAdLog.logLong(FusionAdPlayer.TAG, "onCompletion()");
    }
}
