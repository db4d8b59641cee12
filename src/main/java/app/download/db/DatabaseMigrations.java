/*
 * Room migrations for the downloadinfo table from version 1 to 4: version 2 adds useWifiOnly,
 * version 3 rebuilds the table with userID and taskID as a composite key, and version 4 turns the
 * params and headers blobs into Base64-encoded JSON text and adds three time columns. Each rebuild
 * creates downloadinfo_temp, copies the rows, drops the old table and renames the copy.
 * bytesToJson serves the 3 to 4 step, whose stored form must match what DownloadInfoDaoImpl writes
 * so toMap reads old and new rows alike.
 */
package app.download.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;


import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;

import org.json.JSONObject;

public class DatabaseMigrations {
    public static final String TAG = DatabaseManager.class.getSimpleName();

    /**
     * 数据库版本1ALTER TABLE 'DownloadInfo' ADD 'useWifiOnly' INTEGER DEFAULT 0;"
     */
    public final static Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            //DownloadInfo表添加useWifiOnly 是否仅WiFi网络可下载
            database.execSQL("ALTER TABLE 'downloadinfo' ADD 'useWifiOnly' INTEGER DEFAULT 0;");
        }
    };

    /**
     * 数据库版本2 重建downloadinfo表，以userID和taskID为主键
     */
    public final static Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // SQLite column names are case-insensitive, so 'userId' in the key names the userID
            // column; with the key columns NOT NULL, a row with a null userID or taskID cannot be
            // copied.
            database.execSQL("CREATE TABLE IF NOT EXISTS 'downloadinfo_temp' ('params' BLOB, 'headers' BLOB, "
                    + "'userID' TEXT  NOT NULL, 'taskID' TEXT NOT NULL, "
                    + "'url' TEXT, 'filePath' TEXT, 'fileName' TEXT, "
                    + "'fileSize' INTEGER NOT NULL, 'downloadSize' INTEGER NOT NULL, "
                    + "'useWifiOnly' INTEGER NOT NULL, "
                    + "PRIMARY KEY('userId','taskID'))");
            // A plain INSERT: a duplicate userID and taskID pair in the old table breaks the key
            // and aborts the migration.
            database.execSQL("INSERT INTO downloadinfo_temp "
                    + "(userID,taskID,params,headers,url,filePath,fileName,fileSize,downLoadSize,useWifiOnly) "
                    + "SELECT userID,taskID,params,headers,url,filePath,fileName,fileSize,downLoadSize,useWifiOnly FROM downloadinfo");
            // The old table must be gone before the rename, since the name downloadinfo has to be
            // free.
            database.execSQL("DROP TABLE downloadinfo");
            database.execSQL("ALTER TABLE downloadinfo_temp RENAME TO downloadinfo");
        }
    };

    /**
     * 将序列化的HashMap转为JSON字符串，反序列化失败时按null处理
     */
    public static String bytesToJson(byte[] bytes) {
        // Stays null when the blob cannot be read as an object, so such a column migrates as null.
        HashMap map = null;
        if (bytes == null) {
            return null;
        }

        try {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
            ObjectInputStream objectStream = new ObjectInputStream(byteStream);
            HashMap readMap = (HashMap) objectStream.readObject();
            objectStream.close();
            byteStream.close();
            map = readMap;
        } catch (ClassNotFoundException | IOException ignored) {
        }
        if (map == null) {
            return null;
        }
        // Each map entry becomes one JSON member, e.g. a map from key to value becomes the object
        // {"key":"value"}.
        JSONObject json = new JSONObject(map);
        return json.toString();
    }

    /**
     * 数据库版本3 BLOB类型转JSON文本，并添加创建、修改、完成时间
     */
    public final static Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Unlike version 3, params and headers are TEXT here, and the three time columns are
            // NOT NULL, so each copied row must supply them.
            database.execSQL("CREATE TABLE IF NOT EXISTS 'downloadinfo_temp' ('params' TEXT, 'headers' TEXT, "
                    + "'userID' TEXT  NOT NULL, 'taskID' TEXT NOT NULL, "
                    + "'url' TEXT, 'filePath' TEXT, 'fileName' TEXT, "
                    + "'fileSize' INTEGER NOT NULL, 'downloadSize' INTEGER NOT NULL, "
                    + "'useWifiOnly' INTEGER NOT NULL,"
                    + "'createTime' INTEGER NOT NULL,"
                    + "'modifyTime' INTEGER NOT NULL,"
                    + "'completeTime' INTEGER NOT NULL, "
                    + "PRIMARY KEY('userId','taskID'))");
            //老数据库迁移转换
            Cursor cursor = database.query(new SimpleSQLiteQuery("SELECT * FROM downloadinfo"));
            // One timestamp for every migrated row, so old rows get the migration time as their
            // creation and modification time.
            long nowTime = System.currentTimeMillis();
            try{
                // All inserts share one transaction; if any throws, it is rethrown below and
                // endTransaction rolls back without the success mark.
                database.beginTransaction();
                while (cursor.moveToNext()) {
                    ContentValues cv = new ContentValues();
                    // Positions 0 to 9 follow the version-3 column order set by MIGRATION_2_3:
                    // params, headers, userID, taskID, url, filePath, fileName, fileSize,
                    // downloadSize, useWifiOnly.
                    String params = bytesToJson(cursor.getBlob(0));
                    // Stored through MapConverter.encode, the same step DownloadInfoDaoImpl.bind uses, so toMap
                    // can read migrated rows.
                    cv.put(cursor.getColumnName(0), MapConverter.encode(params));
                    String headers = bytesToJson(cursor.getBlob(1));
                    cv.put(cursor.getColumnName(1), MapConverter.encode(headers));
                    cv.put(cursor.getColumnName(2), cursor.getString(2));
                    cv.put(cursor.getColumnName(3), cursor.getString(3));
                    cv.put(cursor.getColumnName(4), cursor.getString(4));
                    cv.put(cursor.getColumnName(5), cursor.getString(5));
                    cv.put(cursor.getColumnName(6), cursor.getString(6));
                    cv.put(cursor.getColumnName(7), cursor.getLong(7));
                    cv.put(cursor.getColumnName(8), cursor.getLong(8));
                    cv.put(cursor.getColumnName(9), cursor.getInt(9));
                    cv.put("createTime", nowTime);
                    cv.put("modifyTime", nowTime);
                    // Complete means downloadSize equals fileSize and is not zero: 500 of 500 gets
                    // nowTime, while 200 of 500 and 0 of 0 get 0.
                    if (cursor.getLong(8) == cursor.getLong(7) && cursor.getLong(8) != 0){
                        cv.put("completeTime", nowTime);
                    }else {
                        cv.put("completeTime", 0);
                    }
                    // CONFLICT_REPLACE lets a later row with the same key overwrite an earlier
                    // one.
                    database.insert("downloadinfo_temp", SQLiteDatabase.CONFLICT_REPLACE,cv);
                }
                database.setTransactionSuccessful();
            }catch (Exception exception){
                exception.printStackTrace();
                // Rethrowing fails the migration before the old table is dropped, so its rows stay
                // in place.
                throw new RuntimeException(exception);
            }finally {
                database.endTransaction();
                cursor.close();
            }
            database.execSQL("DROP TABLE downloadinfo");
            database.execSQL("ALTER TABLE downloadinfo_temp RENAME TO downloadinfo");
        }
    };
}
