package app.playhistory.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

import com.youku.playhistory.data.PlayHistoryInfo;

import java.util.concurrent.locks.ReentrantLock;

/**
 * The local play-history database: one row per played video in the "play_history" table. Callers
 * take {@link #lock} around each use and call {@link #closeDatabase()} when done.
 */
public class PlayHistoryDbHelper extends SQLiteOpenHelper {
    public static final String TABLE = "play_history";

    private static volatile PlayHistoryDbHelper instance;

    public final ReentrantLock lock = new ReentrantLock();

    private SQLiteDatabase database;

    private PlayHistoryDbHelper(Context context) {
        super(context, "play_history.db", null, 1);
    }

    public static PlayHistoryDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PlayHistoryDbHelper.class) {
                if (instance == null) {
                    instance = new PlayHistoryDbHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (video_id TEXT PRIMARY KEY, show_id TEXT,"
                + " album_id INTEGER, title TEXT, display_title TEXT, img TEXT, hd_img TEXT, point INTEGER,"
                + " duration INTEGER, lang INTEGER, stage INTEGER, tp INTEGER, folder_id TEXT,"
                + " is_playable INTEGER DEFAULT 1, is_uploaded INTEGER DEFAULT 0, last_update INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public synchronized SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            database = getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        if (database != null && database.isOpen()) {
            database.close();
        }
        database = null;
    }

    /** Marks the rows of the pushed entries (app.playhistory.local.PlayHistoryItem) as uploaded. */
    public void updateUploaded(java.util.List<?> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        lock.lock();
        SQLiteDatabase db = null;
        try {
            db = getDatabase();
            db.beginTransaction();
            android.content.ContentValues values = new android.content.ContentValues();
            values.put("is_uploaded", 1);
            for (Object item : items) {
                String videoId = ((app.playhistory.local.PlayHistoryItem) item).videoId;
                if (videoId != null) {
                    db.update(TABLE, values, "video_id=?", new String[]{videoId});
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            android.util.Log.e("PlayHistoryDbHelper", "updateUploaded " + e.getMessage());
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
            lock.unlock();
        }
    }

    /** Reads the row under the cursor. */
    public PlayHistoryInfo cursorToInfo(Cursor cursor) {
        PlayHistoryInfo info = new PlayHistoryInfo();
        info.videoId = cursor.getString(cursor.getColumnIndexOrThrow("video_id"));
        info.showId = cursor.getString(cursor.getColumnIndexOrThrow("show_id"));
        info.albumId = cursor.getLong(cursor.getColumnIndexOrThrow("album_id"));
        info.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        info.displayTitle = cursor.getString(cursor.getColumnIndexOrThrow("display_title"));
        info.img = cursor.getString(cursor.getColumnIndexOrThrow("img"));
        info.hdImg = cursor.getString(cursor.getColumnIndexOrThrow("hd_img"));
        info.point = cursor.getLong(cursor.getColumnIndexOrThrow("point"));
        info.duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
        info.lang = cursor.getInt(cursor.getColumnIndexOrThrow("lang"));
        info.stage = cursor.getInt(cursor.getColumnIndexOrThrow("stage"));
        info.ogcVideo = info.tp = cursor.getInt(cursor.getColumnIndexOrThrow("tp"));
        info.folderId = cursor.getString(cursor.getColumnIndexOrThrow("folder_id"));
        info.isPlayable = cursor.getInt(cursor.getColumnIndexOrThrow("is_playable")) != 0;
        info.isUploaded = cursor.getInt(cursor.getColumnIndexOrThrow("is_uploaded"));
        info.lastUpdate = cursor.getLong(cursor.getColumnIndexOrThrow("last_update"));
        return info;
    }

    /**
     * The newest rows of one tab, at most limit of them, newest first: the tab is the content type
     * (the tp column); tab 0 or less reads every type. Empty when the read fails.
     */
    public java.util.List<PlayHistoryInfo> queryByTab(int tabId, int limit) {
        java.util.List<PlayHistoryInfo> list = new java.util.ArrayList<>();
        lock.lock();
        Cursor cursor = null;
        try {
            cursor = getDatabase().query(TABLE, null, tabId > 0 ? "tp=?" : null,
                    tabId > 0 ? new String[]{String.valueOf(tabId)} : null, null, null, "last_update desc",
                    String.valueOf(limit));
            while (cursor.moveToNext()) {
                list.add(cursorToInfo(cursor));
            }
        } catch (Exception e) {
            android.util.Log.e("PlayHistoryDbHelper", "queryByTab " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            lock.unlock();
        }
        return list;
    }
}
