package app.sport.common;

/**
 * Loading of the sport components' content; callers hear the end of a load through LoadListener.
 */
public class SportsLoader {

    /** Hears a load: its progress in bytes and its end (success, time taken, error text). */
    public interface LoadListener {
        void onCompleted(boolean success, long elapsedTimeMs, String errorMsg);

        void onProgress(long downloaded, long total);
    }
}
