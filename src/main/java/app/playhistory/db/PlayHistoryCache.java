package app.playhistory.db;

import android.content.Context;
import android.database.Cursor;
import android.util.LruCache;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.playhistory.data.PlayHistoryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Whole-table operations on the local play history (the play_history table), and the in-memory
 * cache of rows by video id that readers fill.
 */
public final class PlayHistoryCache {

    /** Rows already read, by video id; emptied with the table. */
    public static final LruCache<String, PlayHistoryInfo> historyCache = new LruCache<>(200);

    private PlayHistoryCache() {
    }

    /** The newest rows, at most limit of them, newest first; empty when the read fails. */
    public static List<PlayHistoryInfo> getRecent(Context context, int limit) {
        List<PlayHistoryInfo> list = new ArrayList<>();
        if (context == null) {
            return list;
        }
        PlayHistoryDbHelper dbHelper = PlayHistoryDbHelper.getInstance(context);
        dbHelper.lock.lock();
        Cursor cursor = null;
        try {
            cursor = dbHelper.getDatabase().query(PlayHistoryDbHelper.TABLE, null, null, null,
                    null, null, "last_update desc", String.valueOf(limit));
            while (cursor.moveToNext()) {
                list.add(dbHelper.cursorToInfo(cursor));
            }
        } catch (Exception e) {
            AdapterForTLog.loge("PlayHistory.PlayHistoryCache", "getRecent exception " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            dbHelper.lock.unlock();
        }
        return list;
    }

    /** Deletes every row; returns how many were deleted (0 also when it fails). */
    public static int clear(Context context) {
        if (context == null) {
            return 0;
        }
        historyCache.evictAll();
        PlayHistoryDbHelper dbHelper = PlayHistoryDbHelper.getInstance(context);
        dbHelper.lock.lock();
        try {
            return dbHelper.getDatabase().delete(PlayHistoryDbHelper.TABLE, "1", null);
        } catch (Exception e) {
            AdapterForTLog.loge("PlayHistory.PlayHistoryCache", "clear exception " + e.getMessage());
            return 0;
        } finally {
            dbHelper.lock.unlock();
        }
    }
}
