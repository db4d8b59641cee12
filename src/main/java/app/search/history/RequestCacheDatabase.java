/*
 * SQLite helper for one table, request_table, caching request responses by url with time, version
 * and extra_data columns. One helper instance and a static writable handle are shared across the
 * process: the constructor and openDatabase set the handle, saveRequest writes through it, and
 * query reads through a readable handle from the helper. onCreate builds the table and onUpgrade
 * adds whichever of the five columns are absent. SaveHistoryEmitter opens the database before each
 * save and closes it afterwards.
 */
package app.search.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.dimen.SearchLog;

/**
 * 缓存
 */
public class RequestCacheDatabase extends SQLiteOpenHelper {
    /**
     * saveRequest writes through this handle, so the constructor or openDatabase must have set it
     * first; after closeDatabase it refers to a closed database until openDatabase runs again.
     */
    public static SQLiteDatabase sqliteDatabase;
    public static RequestCacheDatabase instance;

    public RequestCacheDatabase(Context context) {
        // Database version 1; onUpgrade runs only when this number is raised.
        super(context, "soku_request.db", null, 1);
        // Opening here runs onCreate on first use, so the table exists before any save.
        sqliteDatabase = this.getWritableDatabase();

    }


    /**
     * Reads only the column header of an empty result (LIMIT 0); any error, including a missing
     * table, yields false.
     */
    public static boolean hasColumn(SQLiteDatabase dv, String table, String cName) {
        Cursor cursor = null;
        boolean result = false;

        try {
            cursor = dv.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
            if (cursor != null && cursor.getColumnIndex(cName) != -1) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

        }

        return result;
    }

    /**
     * Closing the helper also closes the database held in sqliteDatabase; errors are logged, not
     * thrown.
     */
    public synchronized static void closeDatabase() {
        try {
            if (instance != null) {
                instance.close();
            }

        } catch (Exception e) {
            SearchLog.logError("SQLiteManager", "SQLiteManager.closeSQLite()", e);
        }
    }


    /**
     * 缓存搜索请求
     */
    public final synchronized void saveRequest(String href, String data, String version, String extraData, String time) {
        // Updates every row whose url matches when the count is above zero, otherwise inserts a
        // new row. If the lookup itself throws, the error is printed and exist stays false, so an
        // insert is tried; errors from update or insertOrThrow reach the caller. The method lock
        // on this instance keeps the check and the write together against other saves through the
        // same helper.
        Cursor cursor = null;
        boolean exist = false;

        try {
            try {
                cursor = sqliteDatabase.query(Constants.TABLE_NAME, null, "url=?", new String[]{href}, null, null, null);
                exist = cursor.getCount() > 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

        }

        if (exist) {
            ContentValues values = new ContentValues();
            values.put("time", time);
            values.put("data", data);
            values.put("version", version);
            values.put("extra_data", extraData);
            sqliteDatabase.update(Constants.TABLE_NAME, values, "url=?", new String[]{href});
        } else {
            ContentValues values = new ContentValues();
            values.put("url", href);
            values.put("time", time);
            values.put("data", data);
            values.put("version", version);
            values.put("extra_data", extraData);
            sqliteDatabase.insertOrThrow(Constants.TABLE_NAME, null, values);
        }

    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQL errors are logged and not rethrown, so opening completes even if the table was not
        // created.
        try {
            SearchLog.debug("SQL onCreate");

            createRequestTable(db, Constants.TABLE_NAME);
        } catch (SQLException e) {
            SearchLog.logError("SQLiteManager", "SQLiteManager.onCreate()", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase dv, int i, int j) {
        // Each column is checked on its own, so an older table of any earlier layout ends with all
        // five; rows already present get NULL in the added columns.
        SearchLog.info("onUpgrade", i + "  :  " + j);
        String tableName = Constants.TABLE_NAME;
        if (!hasColumn(dv, tableName, "url")) {
            dv.execSQL("ALTER TABLE " + tableName + " ADD COLUMN url TEXT");
        }

        if (!hasColumn(dv, tableName, "time")) {
            dv.execSQL("ALTER TABLE " + tableName + " ADD COLUMN time TEXT");
        }

        if (!hasColumn(dv, tableName, "data")) {
            dv.execSQL("ALTER TABLE " + tableName + " ADD COLUMN data TEXT");
        }

        if (!hasColumn(dv, tableName, "version")) {
            dv.execSQL("ALTER TABLE " + tableName + " ADD COLUMN version TEXT");
        }

        if (!hasColumn(dv, tableName, "extra_data")) {
            dv.execSQL("ALTER TABLE " + tableName + " ADD COLUMN extra_data TEXT");
        }
    }


    /**
     * Creates the helper from the application context, so the Activity or other context passed in
     * is not held by the static field.
     */
    public synchronized static RequestCacheDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new RequestCacheDatabase(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * Reassigns the shared handle from the singleton helper, which reopens the database if
     * closeDatabase closed it; on error the failure is logged and the old handle stays.
     */
    public synchronized static void openDatabase(Context context) {
        try {
            sqliteDatabase = getInstance(context).getWritableDatabase();
        } catch (Exception e) {
            SearchLog.error("SQLiteManager.openSQLite()", e);
        }
    }


    /**
     * IF NOT EXISTS makes this a no-op on an existing table; columns are an autoincrement ID plus
     * five TEXT columns.
     */
    public static void createRequestTable(SQLiteDatabase sQLiteDatabase, String str) {
        StringBuilder builder = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
        builder.append(str).append(" (ID INTEGER PRIMARY KEY AUTOINCREMENT,").append("url").append(" TEXT, ");
        builder.append("time").append(" TEXT, ").append("version").append(" TEXT, ");
        builder.append("extra_data").append(" TEXT, ").append("data").append(" TEXT )");
        sQLiteDatabase.execSQL(builder.toString());
    }


    private static class Constants {
        private static final String TABLE_NAME = "request_table";
    }


    public static class RequestRecord {
        public String name;
        public String value;
    }


    /**
     * The first row stored under url, or null when there is none or the read fails.
     */
    public synchronized CacheEntry query(String url) {
        Cursor cursor = null;
        try {
            // Reads through getReadableDatabase instead of the static handle, so the helper
            // reopens the database if it was closed.
            cursor = getReadableDatabase().query(Constants.TABLE_NAME, null, "url=?", new String[]{url}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                CacheEntry entry = new CacheEntry();
                entry.data = cursor.getString(cursor.getColumnIndexOrThrow("data"));
                entry.time = cursor.getString(cursor.getColumnIndexOrThrow("time"));
                entry.extra = cursor.getString(cursor.getColumnIndexOrThrow("extra_data"));
                return entry;
            }
        } catch (Exception e) {
            SearchLog.logError("SQLiteManager", "SQLiteManager.query()", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }


    /**
     * Values read back by query; the version column is not copied into it.
     */
    public static class CacheEntry {
        public String data;
        public String time;
        public String extra;
    }
}
