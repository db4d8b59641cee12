package app.core.feed.play.db.store.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import playback.model.PlayInfoData;

/**
 * The rows of the play-efficiency cache, keyed by PlayInfoData.videoId (the row key).
 */
public class PlayInfoDao {

    public static final String TABLE = "play_info";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE + " ("
            + "video_id TEXT PRIMARY KEY, play_url TEXT, format TEXT, title TEXT, show_id TEXT, "
            + "start_ms INTEGER, duration_ms INTEGER, update_time INTEGER, expire_time INTEGER)";
    private static final String[] COLUMNS = {"video_id", "play_url", "format", "title", "show_id",
            "start_ms", "duration_ms", "update_time", "expire_time"};

    private final SQLiteOpenHelper helper;

    public PlayInfoDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /** The rows whose key matches the SQL LIKE pattern (e.g. "prefix%"). */
    public ArrayList<PlayInfoData> queryLike(String pattern) {
        return query("video_id LIKE ?", new String[]{pattern});
    }

    /** The row stored under exactly this key (an empty list when there is none). */
    public ArrayList<PlayInfoData> queryByKey(String key) {
        return query("video_id = ?", new String[]{key});
    }

    /** The rows whose key starts with prefix (taken literally). */
    public ArrayList<PlayInfoData> queryByPrefix(String prefix) {
        return query("substr(video_id, 1, ?) = ?", new String[]{String.valueOf(prefix.length()), prefix});
    }

    /** Inserts the row, or replaces the row with the same key. */
    public void save(PlayInfoData data) {
        ContentValues values = new ContentValues();
        values.put("video_id", data.videoId);
        values.put("play_url", data.playUrl);
        values.put("format", data.format);
        values.put("title", data.title);
        values.put("show_id", data.showId);
        values.put("start_ms", data.startMs);
        values.put("duration_ms", data.durationMs);
        values.put("update_time", System.currentTimeMillis());
        values.put("expire_time", data.expireTime);
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Deletes the rows whose key starts with prefix (taken literally). */
    public void clearKey(String prefix) {
        helper.getWritableDatabase().delete(TABLE, "substr(video_id, 1, ?) = ?", new String[]{String.valueOf(prefix.length()), prefix});
    }

    public void deleteByKey(String key) {
        helper.getWritableDatabase().delete(TABLE, "video_id = ?", new String[]{key});
    }

    private ArrayList<PlayInfoData> query(String selection, String[] args) {
        ArrayList<PlayInfoData> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(TABLE, COLUMNS, selection, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                PlayInfoData data = new PlayInfoData(cursor.getString(0));
                data.playUrl = cursor.getString(1);
                data.format = cursor.getString(2);
                data.title = cursor.getString(3);
                data.showId = cursor.getString(4);
                data.startMs = cursor.isNull(5) ? null : cursor.getLong(5);
                data.durationMs = cursor.isNull(6) ? null : cursor.getLong(6);
                data.updateTime = cursor.isNull(7) ? null : cursor.getLong(7);
                data.expireTime = cursor.isNull(8) ? null : cursor.getLong(8);
                list.add(data);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
