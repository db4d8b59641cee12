package app.player.localdata.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.modules.player.service.cache.localdata.db.entity.CacheEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The play-info store in the player's local database: table ups_cache, one row per play id, type
 * and request mode; a later save of the same key replaces the row.
 */
public class CacheStoreImpl implements UpsInfoDao {
    private static final String TABLE = "ups_cache";
    private final RoomDatabase database;

    public CacheStoreImpl(RoomDatabase database) {
        this.database = database;
    }

    private SupportSQLiteDatabase db() {
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (playId TEXT NOT NULL, playType TEXT NOT NULL,"
                + " requestMode TEXT NOT NULL, rawData TEXT, expireTime INTEGER NOT NULL, cookie TEXT,"
                + " extras TEXT, PRIMARY KEY (playId, playType, requestMode))");
        return db;
    }

    /** Deletes the entries that expired before now (ms). */
    public void removeExpired(long now) {
        db().delete(TABLE, "expireTime < ?", new Object[]{now});
    }

    /** Deletes every entry of playId. */
    public void deleteByKey(String playId) {
        db().delete(TABLE, "playId = ?", new Object[]{playId});
    }

    /** The entries of playId still valid at now (ms), latest expiry first. */
    public List<CacheEntry> query(String playId, long now) {
        List<CacheEntry> entries = new ArrayList<>();
        Cursor cursor = db().query("SELECT playId, playType, requestMode, rawData, expireTime, cookie, extras FROM "
                + TABLE + " WHERE playId = ? AND expireTime >= ? ORDER BY expireTime DESC", new Object[]{playId, now});
        try {
            while (cursor.moveToNext()) {
                CacheEntry entry = new CacheEntry(cursor.getString(0), cursor.getString(1), cursor.getString(2));
                entry.rawData = cursor.getString(3);
                entry.expireTime = cursor.getLong(4);
                entry.cookie = cursor.getString(5);
                entry.extras = cursor.getString(6);
                entries.add(entry);
            }
        } finally {
            cursor.close();
        }
        return entries;
    }

    /** Stores the entries, each replacing an earlier one of the same key. */
    public void save(List<CacheEntry> entries) {
        SupportSQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (CacheEntry entry : entries) {
                ContentValues values = new ContentValues();
                values.put("playId", entry.playId);
                values.put("playType", entry.playType);
                values.put("requestMode", entry.requestMode);
                values.put("rawData", entry.rawData);
                values.put("expireTime", entry.expireTime);
                values.put("cookie", entry.cookie);
                values.put("extras", entry.extras);
                db.insert(TABLE, SQLiteDatabase.CONFLICT_REPLACE, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
