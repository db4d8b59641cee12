package app.video.detail.stat.favorite.tracker;

import android.util.Log;

/** Records one successful favorite with the tracker, off the main thread. */
public class FavoriteTaskRunnable implements Runnable {
    public final FavoriteTracker tracker;

    public FavoriteTaskRunnable(FavoriteTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        tracker.record();
        Log.i("FavoriteTracker", "favorite recorded, count=" + tracker.favoriteCount);
    }
}
