package app.core.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.core.history.model.PlayHistoryItem;
import app.playhistory.db.PlayHistoryDbHelper;
import app.search.history.PlayHistoryCache;

import com.youku.playhistory.data.PlayHistoryInfo;

/** Saves play-history entries into the local history (the database and the loaded history list). */
public final class PlayHistory {
    private static final String TAG = "PlayHistory";

    private PlayHistory() {
    }

    /** The episode number of a stage value (a number or its text); 0 when none. */
    private static int stageOf(Object stage) {
        if (stage instanceof Number) {
            return ((Number) stage).intValue();
        }
        if (stage != null) {
            try {
                return Integer.parseInt(stage.toString().trim());
            } catch (NumberFormatException ignored) {
                // not a number
            }
        }
        return 0;
    }

    public static void save(Context context, PlayHistoryItem item) {
        if (context == null || item == null || item.videoId == null) {
            return;
        }
        PlayHistoryInfo info = new PlayHistoryInfo();
        info.videoId = item.videoId;
        info.showId = item.showId;
        info.title = item.title;
        info.img = item.thumbUrl;
        info.showVImg = item.verticalThumbUrl;
        info.point = item.point;
        info.stage = stageOf(item.stage);
        info.tp = item.type;
        info.category = item.category;
        info.showKind = item.showKind;
        info.showVideoType = item.showVideoType;
        info.source = item.source;
        info.langName = item.language;
        info.lastUpdate = System.currentTimeMillis() / 1000L;
        PlayHistoryCache.getInstance().updateHistory(info);

        ContentValues values = new ContentValues();
        values.put("video_id", item.videoId);
        values.put("show_id", item.showId);
        values.put("title", item.title);
        values.put("img", item.thumbUrl);
        values.put("point", item.point);
        values.put("stage", info.stage);
        values.put("tp", item.type);
        values.put("is_uploaded", 0);
        values.put("last_update", System.currentTimeMillis() / 1000L);
        PlayHistoryDbHelper dbHelper = PlayHistoryDbHelper.getInstance(context);
        dbHelper.lock.lock();
        try {
            dbHelper.getDatabase().insertWithOnConflict(PlayHistoryDbHelper.TABLE, null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            Log.e(TAG, "save " + item.videoId + " failed: " + e);
        } finally {
            dbHelper.closeDatabase();
            dbHelper.lock.unlock();
        }
    }
}
