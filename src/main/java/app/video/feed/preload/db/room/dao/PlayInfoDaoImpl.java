package app.video.feed.preload.db.room.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.core.feed.play.db.store.dao.PlayInfoDao;
import playback.model.PlayHistoryData;

/**
 * The video-info answers kept on the device for feed videos, in the play_info table: format is
 * the answer JSON and duration_ms the time it expires.
 */
public class PlayInfoDaoImpl extends PlayInfoDao {

    /** Inserts a row, or replaces the row of the same video. */
    public class InsertionAdapter {
        public void insert(PlayHistoryData data) {
            ContentValues values = new ContentValues();
            values.put("video_id", data.videoId);
            values.put("format", data.format);
            values.put("title", data.title);
            values.put("show_id", data.showId);
            values.put("duration_ms", data.durationMs);
            values.put("update_time", data.updateTime);
            database.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public final SQLiteDatabase database;
    public final InsertionAdapter insertionAdapter = new InsertionAdapter();

    public PlayInfoDaoImpl(SQLiteOpenHelper helper) {
        super(helper);
        database = helper.getWritableDatabase();
    }

    /** The kept answers of these videos (those that have one). */
    public List<PlayHistoryData> queryByVids(List<String> vids) {
        List<PlayHistoryData> list = new ArrayList<>();
        if (vids == null || vids.isEmpty()) {
            return list;
        }
        StringBuilder in = new StringBuilder();
        for (int i = 0; i < vids.size(); i++) {
            in.append(i == 0 ? "?" : ",?");
        }
        Cursor cursor = database.query(TABLE, new String[]{"video_id", "format", "title", "show_id", "duration_ms", "update_time"},
                "video_id IN (" + in + ")", vids.toArray(new String[0]), null, null, null);
        try {
            while (cursor.moveToNext()) {
                PlayHistoryData data = new PlayHistoryData(cursor.getString(0));
                data.format = cursor.getString(1);
                data.title = cursor.getString(2);
                data.showId = cursor.getString(3);
                data.durationMs = cursor.isNull(4) ? null : cursor.getLong(4);
                data.updateTime = cursor.isNull(5) ? null : cursor.getLong(5);
                list.add(data);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Stores a newer answer of the video with its expiry time and the time it was stored. */
    public void updateInfo(String vid, String format, long expireTime, long updateTime) {
        ContentValues values = new ContentValues();
        values.put("format", format);
        values.put("duration_ms", expireTime);
        values.put("update_time", updateTime);
        database.update(TABLE, values, "video_id = ?", new String[]{vid});
    }
}
