/*
 * SQLite helper for the "mm_ad_sdk.db" database, which holds one table, retry_monitor_info, of
 * pending monitor resends. Each row keeps one monitor URL with its ad identifiers, monitor type
 * and SDK, retry count and the exposure date string. The schema is at version 1. Any upgrade drops
 * the table and recreates it empty, discarding pending retries.
 */
package ad.offline.expose;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.ad.log.AdLog;

public class RetryDbHelper extends SQLiteOpenHelper {

    private static final String TABLE_NAME_RETRY_MONITOR_INFO = "retry_monitor_info";
    /**
     * The date column holds the "yyyy-MM-dd" string that RetryCleanTask and RetryRunnable compare
     * against with equality.
     */
    private static final String RETRY_MONITOR_INFO_CREATE_TABLE_SQL =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_RETRY_MONITOR_INFO
                    + " ( id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    " ad_type VARCHAR(10), creative_id VTEXT, group_id TEXT," +
                    "impression_id TEXT, monitor_type VARCHAR(10), monitor_sdk VARCHAR(5), " +
                    "monitor_url TEXT, retry_times INTEGER, date VARCHAR(12)," +
                    "expire_time INTEGER)";
    private static final String RETRY_MONITOR_INFO_DROP_TABLE_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME_RETRY_MONITOR_INFO;

    public RetryDbHelper(Context context) {
        super(context, "mm_ad_sdk.db", null, 1);
    }

    /**
     * Synchronized on this helper instance, which is the same monitor that the other classes lock
     * with synchronized (dbHelper). Errors are swallowed, so a failed delete leaves the row to be
     * retried or purged later.
     */
    public synchronized void deleteById(long id) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.delete(TABLE_NAME_RETRY_MONITOR_INFO, "id = ?",
                    new String[]{String.valueOf(id)});
            boolean debug = AdLog.enabled;
        } catch (Throwable e) {
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        boolean debug = AdLog.enabled;
        db.execSQL(RETRY_MONITOR_INFO_CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        boolean debug = AdLog.enabled;
        // Drop then recreate, so the table always matches the current create statement after a
        // version change.
        db.execSQL(RETRY_MONITOR_INFO_DROP_TABLE_SQL);
        onCreate(db);
    }
}
