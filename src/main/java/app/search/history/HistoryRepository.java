package app.search.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.dimen.SearchLog;
import app.search.card.ResultInfo2;

import java.util.ArrayList;

/**
 * The search history: the queries searched, per search type (0 is the main search), newest
 * first. A query searched again moves to the top; each type keeps at most {@link #MAX_COUNT}.
 */
public class HistoryRepository extends SQLiteOpenHelper {
    private static final String TABLE = "search_history";
    private static final int MAX_COUNT = 50;
    private static HistoryRepository instance;

    private HistoryRepository(Context context) {
        super(context, "soku_history.db", null, 1);
    }

    /** Holds the application context so the singleton does not keep an activity alive. */
    public static synchronized HistoryRepository getInstance(Context context) {
        if (instance == null) {
            instance = new HistoryRepository(context.getApplicationContext());
        }
        return instance;
    }

    public static HistoryRepository forContext(Context context) {
        return getInstance(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT, time INTEGER, search_type INTEGER, extra TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    /** Records the query as searched at time (ms); extra may be null. */
    public synchronized void addHistory(String query, long time, int searchType, String extra) {
        if (query == null || query.trim().isEmpty()) {
            return;
        }
        try {
            SQLiteDatabase db = getWritableDatabase();
            String type = String.valueOf(searchType);
            db.delete(TABLE, "word=? AND search_type=?", new String[]{query, type});
            ContentValues values = new ContentValues();
            values.put("word", query);
            values.put("time", time);
            values.put("search_type", searchType);
            values.put("extra", extra);
            db.insert(TABLE, null, values);
            db.delete(TABLE, "search_type=? AND ID NOT IN (SELECT ID FROM " + TABLE
                    + " WHERE search_type=? ORDER BY time DESC LIMIT " + MAX_COUNT + ")", new String[]{type, type});
        } catch (Exception e) {
            SearchLog.logError("HistoryRepository", "addHistory", e);
        }
    }

    public void saveQuery(String query, long time, int searchType, String extra) {
        addHistory(query, time, searchType, extra);
    }

    /** The type's queries, newest first, as items labelled with the query. */
    public synchronized ArrayList<ResultInfo2> getHistories(int searchType) {
        ArrayList<ResultInfo2> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(TABLE, new String[]{"word"}, "search_type=?",
                    new String[]{String.valueOf(searchType)}, null, null, "time DESC");
            while (cursor.moveToNext()) {
                ResultInfo2 info = new ResultInfo2();
                info.label = cursor.getString(0);
                info.sortOrder = list.size();
                list.add(info);
            }
        } catch (Exception e) {
            SearchLog.logError("HistoryRepository", "getHistories", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public ArrayList<ResultInfo2> getRecent(int searchType) {
        return getHistories(searchType);
    }

    public synchronized void deleteHistory(String query, int searchType) {
        try {
            getWritableDatabase().delete(TABLE, "word=? AND search_type=?", new String[]{query, String.valueOf(searchType)});
        } catch (Exception e) {
            SearchLog.logError("HistoryRepository", "deleteHistory", e);
        }
    }

    /** Removes the query; a non-empty extra removes only the record saved with that extra. */
    public synchronized void removeRecord(String query, String extra, int searchType) {
        try {
            if (extra == null || extra.isEmpty()) {
                deleteHistory(query, searchType);
            } else {
                getWritableDatabase().delete(TABLE, "word=? AND extra=? AND search_type=?",
                        new String[]{query, extra, String.valueOf(searchType)});
            }
        } catch (Exception e) {
            SearchLog.logError("HistoryRepository", "removeRecord", e);
        }
    }

    public synchronized void clearHistories(int searchType) {
        try {
            getWritableDatabase().delete(TABLE, "search_type=?", new String[]{String.valueOf(searchType)});
        } catch (Exception e) {
            SearchLog.logError("HistoryRepository", "clearHistories", e);
        }
    }
}
