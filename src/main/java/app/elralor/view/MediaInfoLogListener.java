/*
 * A single shared instance serves any player because the listener keeps no state; onInfo returns
 * false for each event, marking none as handled.
 */
package app.elralor.view;

import android.media.MediaPlayer;

/** 媒体信息监听器 */
public final class MediaInfoLogListener implements MediaPlayer.OnInfoListener {

    /** MediaInfoLogListener */
    public static final MediaInfoLogListener INSTANCE = new MediaInfoLogListener();

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        String arg = "setOnInfoListener() called with: mp = " + mp + ", what = " + what + ", extra = " + extra;
        return false;
    }
}
