package app.ad.mid.cache;

import android.os.AsyncTask;

import ad.paster.OfflineAdManager;

/**
 * Clears a video's offline pre-roll ad cache (files and records) in the background, before the
 * video's ads are asked for again.
 */
public class OfflineAdCleanRequest implements Runnable {
    public final String vid;
    /** Why the cache is cleared (for the logs); may be empty. */
    public final String reason;

    public OfflineAdCleanRequest(String vid, String reason) {
        this.vid = vid;
        this.reason = reason;
    }

    /** Runs the clean-up on the background pool; params are not used. */
    public void execute(Object[] params) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(this);
    }

    @Override
    public void run() {
        OfflineAdManager.Holder.INSTANCE.deleteOfflineCache(vid);
    }
}
