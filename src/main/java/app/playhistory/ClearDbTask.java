/*
 * Clears the locally cached play history and reports the outcome to an optional callback. The
 * callback gets success when at least one row was affected and failure code -101 otherwise.
 */
package app.playhistory;

import android.content.Context;

import app.playhistory.callback.PlayHistoryCallback;
import app.playhistory.db.PlayHistoryCache;

public final class ClearDbTask implements Runnable {
    public final Context context;
    public final PlayHistoryCallback callback;

    public ClearDbTask(Context context, PlayHistoryCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        int affectedRow = PlayHistoryCache.clear(this.context);
        if (this.callback != null) {
            // An already empty store yields zero affected rows, so clearing it is reported as a
            // failure too.
            if (affectedRow > 0) {
                this.callback.onSuccess("success");
            } else {
                this.callback.onFailure("-101", "clear DB failed");
            }
        }
    }
}
