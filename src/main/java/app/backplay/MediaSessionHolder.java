/*
 * Lazily creates one process-wide MediaSession on the application context with double-checked
 * locking, and the volatile field keeps the unlocked first check correct.
 */
package app.backplay;

import android.media.session.MediaSession;

import app.context.AppContext;

public class MediaSessionHolder {
    public static volatile MediaSession mediaSession;
    public static MediaSession getMediaSession() {
        if (mediaSession == null) {
            synchronized (MediaSessionHolder.class) {
                if (mediaSession == null) {
                    mediaSession = new MediaSession(AppContext.getAppContext(), "PlayAudioMediaSession");
                }
            }
        }
        return mediaSession;
    }
}
