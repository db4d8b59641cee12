package app.store.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.record.LogRecord;

/**
 * The table of one kind of log record, in its own database file (tableName + ".db"). Columns:
 * _id, message, timestamp, urgency, retry_count, upload_flag (0 new, 1 kept for retry) and the
 * kind's own columns (extraColumns). Callers synchronize on the dao around getDatabase and
 * closeDatabase; the methods here do the same.
 */
public abstract class RecordDao<T extends LogRecord> {
    public final String tableName;
    public final SQLiteOpenHelper helper;

    public RecordDao(Context context, String tableName) {
        this.tableName = tableName;
        final String createSql = "CREATE TABLE IF NOT EXISTS " + tableName
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, message TEXT, timestamp INTEGER, urgency INTEGER,"
                + " retry_count INTEGER, upload_flag INTEGER" + extraColumns() + ")";
        this.helper = new SQLiteOpenHelper(context, tableName + ".db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL(createSql);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                db.execSQL(createSql);
            }
        };
    }

    /** The kind's own column definitions, each starting with ", ". */
    protected abstract String extraColumns();

    /** A record of the cursor's current row. */
    public abstract T fromCursor(Cursor cursor);

    /** The kind's own column values of record. */
    protected abstract void putExtraValues(T record, ContentValues values);

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    public void closeDatabase() {
        helper.close();
    }

    /** Reads the columns every record has. */
    protected void readBase(Cursor cursor, T record) {
        record.recordId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        record.message = cursor.getString(cursor.getColumnIndexOrThrow("message"));
        record.timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
        record.urgency = cursor.getInt(cursor.getColumnIndexOrThrow("urgency"));
        record.retryCount = cursor.getInt(cursor.getColumnIndexOrThrow("retry_count"));
        record.uploadFlag = cursor.getInt(cursor.getColumnIndexOrThrow("upload_flag"));
    }

    public ContentValues toValues(T record) {
        ContentValues values = new ContentValues();
        values.put("message", record.message);
        values.put("timestamp", record.timestamp);
        values.put("urgency", record.urgency);
        values.put("retry_count", record.retryCount);
        values.put("upload_flag", record.uploadFlag);
        putExtraValues(record, values);
        return values;
    }

    /** Stores record and sets its recordId. */
    public synchronized void insert(T record) {
        try {
            record.recordId = getDatabase().insert(tableName, null, toValues(record));
        } finally {
            closeDatabase();
        }
    }

    /**
     * At most limit records with the given upload_flag, in orderBy order (null: the table's), or
     * an empty list when the query fails.
     */
    public synchronized List<T> query(int limit, int uploadFlag, String orderBy) {
        List<T> records = new ArrayList<>();
        try {
            Cursor cursor = getDatabase().query(tableName, null, "upload_flag=?",
                    new String[]{String.valueOf(uploadFlag)}, null, null, orderBy, String.valueOf(limit));
            while (cursor.moveToNext()) {
                T record = fromCursor(cursor);
                if (record != null) {
                    records.add(record);
                }
            }
            cursor.close();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        return records;
    }

    public synchronized void delete(List<T> records) {
        if (records == null || records.isEmpty()) {
            return;
        }
        try {
            SQLiteDatabase db = getDatabase();
            for (T record : records) {
                db.delete(tableName, "_id=?", new String[]{String.valueOf(record.recordId)});
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    /** Marks the records for retry (upload_flag 1) with one more retry, as of time. */
    public synchronized void markForRetry(List<T> records, long time) {
        if (records == null || records.isEmpty()) {
            return;
        }
        try {
            SQLiteDatabase db = getDatabase();
            for (T record : records) {
                record.uploadFlag = 1;
                record.retryCount++;
                record.timestamp = time;
                ContentValues values = new ContentValues();
                values.put("upload_flag", record.uploadFlag);
                values.put("retry_count", record.retryCount);
                values.put("timestamp", record.timestamp);
                db.update(tableName, values, "_id=?", new String[]{String.valueOf(record.recordId)});
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }
}
