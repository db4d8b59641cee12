/*
 * Looks up the most recently updated playable history row for one album and hands it to the
 * callback. run takes the helper's shared lock with a timeout of 3 seconds on the main thread and
 * 15 otherwise. It then queries play_history, converts only the first row, and closes the cursor
 * and the database before releasing the lock. Lock timeout, interruption and query errors are
 * logged, and the callback still gets onSuccess with a null result.
 */
package app.playhistory;

import android.content.Context;
import android.database.Cursor;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.playhistory.data.PlayHistoryInfo;

import java.util.concurrent.TimeUnit;

import app.playhistory.callback.PlayHistoryCallback;
import app.playhistory.db.PlayHistoryDbHelper;
import app.playhistory.util.ExceptionReporter;

public final class AlbumHistoryQueryTask implements Runnable {
    public final Context context;
    public final long albumId;
    public final PlayHistoryCallback callback;

    public AlbumHistoryQueryTask(Context context, long albumId, PlayHistoryCallback callback) {
        this.context = context;
        this.albumId = albumId;
        this.callback = callback;
    }

    @Override
    public void run() {
        PlayHistoryDbHelper dbHelper = PlayHistoryDbHelper.getInstance(this.context);
        PlayHistoryInfo info = null;
        try {
            // When tryLock returns false the query is skipped and info stays null; the outer
            // finally checks isHeldByCurrentThread, so unlock runs only if this thread actually
            // acquired the lock.
            if (dbHelper.lock.tryLock(dbHelper.isMainThread() ? 3L : 15L, TimeUnit.SECONDS)) {
                Cursor cursor = null;
                try {
                    cursor = dbHelper.getDatabase().query("play_history", null,
                            "album_id=? and is_playable=1",
                            new String[]{String.valueOf(this.albumId)}, null, null,
                            "last_update desc");
                    // Rows are sorted by last_update descending, so the first row is the newest;
                    // an empty result leaves info null.
                    if (cursor.moveToFirst()) {
                        info = dbHelper.cursorToInfo(cursor);
                    }
                } catch (Exception e) {
                    AdapterForTLog.loge("PlayHistory.PlayHistorySqliteHelper",
                            "getPlayHistoryByAlbumId exception" + e.getMessage());
                } finally {
                    try {
                        if (cursor != null) {
                            cursor.close();
                        }
                        // closeDatabase runs while the lock is still held, whether or not the
                        // query threw, and its own errors are reported instead of propagated.
                        dbHelper.closeDatabase();
                    } catch (Exception e) {
                        ExceptionReporter.report(e);
                    }
                }
            }
        } catch (InterruptedException e) {
            AdapterForTLog.loge("PlayHistory.PlayHistorySqliteHelper",
                    "getPlayHistoryByAlbumId exception" + e.getMessage());
        } finally {
            if (dbHelper.lock.isHeldByCurrentThread()) {
                dbHelper.lock.unlock();
            }
        }
        // Reached after success and after every handled failure, so a null result covers not
        // found, lock timeout and error alike.
        this.callback.onSuccess(info);
    }
}
