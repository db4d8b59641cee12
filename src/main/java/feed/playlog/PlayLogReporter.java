package feed.playlog;

import android.util.Log;

import mtopsdk.mtop.domain.MtopResponse;
import t.d.b.e_2;
import t.d.b.i_2;

/**
 * The shared reporter of the feed's play logs (how long each video was watched), created on first
 * use by the player controller; its callback hears the gateway's answers.
 */
public class PlayLogReporter {
    private static final String TAG = "FeedPlayLogHelper";

    public static volatile PlayLogReporter instance;

    /** Logs a play-log call the gateway did not accept. */
    public final e_2 callback = new e_2() {
        @Override
        public void onFinished(i_2 event, Object context) {
            MtopResponse response = event != null ? event.a : null;
            if (response == null || !response.isApiSuccess()) {
                Log.w(TAG, "play log failed: " + (response != null ? response.getRetCode() : "no response"));
            }
        }
    };
}
