package app.live.preload.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Writes live play info rows to the cache database. Callers hold the database's transaction
 * around insertAdapter.insert.
 */
public class LivePlayInfoDaoImpl {
    public static final String TABLE = "live_play_info";

    public final SQLiteDatabase database;
    public final InsertAdapter insertAdapter;

    public LivePlayInfoDaoImpl(SQLiteDatabase database) {
        this.database = database;
        this.insertAdapter = new InsertAdapter();
    }

    /** Inserts a row, replacing the one saved before under the same page key. */
    public class InsertAdapter {
        public void insert(LivePlayInfoEntity entity) {
            ContentValues values = new ContentValues();
            values.put("page_key", entity.pageKey);
            values.put("play_info_json", entity.playInfoJson);
            values.put("save_time", entity.saveTime);
            database.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }
}
