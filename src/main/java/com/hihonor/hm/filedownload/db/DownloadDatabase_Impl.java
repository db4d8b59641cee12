package com.hihonor.hm.filedownload.db;

import android.content.Context;

import androidx.room.RoomDatabase;

import app.download.db.DownloadInfoDao;
import app.download.db.DownloadInfoDaoImpl;

import e.u.d_2;
import e.u.e_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Backs the single downloadinfo table. The CREATE TABLE statement, the identity hash and the
 * column map in onValidateSchema must change together.
 */
public final class DownloadDatabase_Impl extends DownloadDatabase {
    private volatile DownloadInfoDao _downloadInfoDao;

    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(DownloadInfoDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Deleting every row and vacuuming can be slow, so this is refused on the main thread.
        super.assertNotMainThread();
        e.v.a.b_2 writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            ((e.v.a.g.a_2) writableDatabase).m.execSQL("DELETE FROM `downloadinfo`");
            super.setTransactionSuccessful();
        } finally {
            // The transaction ends in finally, so the delete is rolled back if it threw. The
            // checkpoint then runs either way. SQLite cannot VACUUM inside a transaction, so that
            // step comes after endTransaction.
            super.endTransaction();
            ((e.v.a.g.a_2) writableDatabase).l(new e.v.a.a_2("PRAGMA wal_checkpoint(FULL)")).close();
            e.v.a.g.a_2 frameworkDatabase = (e.v.a.g.a_2) writableDatabase;
            if (!frameworkDatabase.k()) {
                frameworkDatabase.m.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public d_2 createInvalidationTracker() {
        // downloadinfo is the only table whose changes are tracked.
        return new d_2(this, new HashMap(0), new HashMap(0), "downloadinfo");
    }

    @Override // androidx.room.RoomDatabase
    public e.v.a.c_2 createOpenHelper(e.u.a_2 configuration) {
        e_2 openHelper = new e_2(configuration, new e_2.a_2(4) {
            // The composite key (userID, taskID) lets the same taskID exist once per user. IF NOT
            // EXISTS makes repeated calls harmless.
            @Override // e.u.e_2.a_2
            public void createAllTables(e.v.a.b_2 database) {
                ((e.v.a.g.a_2) database).m.execSQL("CREATE TABLE IF NOT EXISTS `downloadinfo` (`params` TEXT, `headers` TEXT, `userID` TEXT NOT NULL, `taskID` TEXT NOT NULL, `url` TEXT, `filePath` TEXT, `fileName` TEXT, `fileSize` INTEGER NOT NULL, `downloadSize` INTEGER NOT NULL, `useWifiOnly` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `modifyTime` INTEGER NOT NULL, `completeTime` INTEGER NOT NULL, PRIMARY KEY(`userID`, `taskID`))");
                e.v.a.g.a_2 frameworkDatabase = (e.v.a.g.a_2) database;
                frameworkDatabase.m.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash stored in row 42 must equal the first hash string passed to the helper
                // below.
                frameworkDatabase.m.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '14da8dcb5681ced646838f3c27d4a290')");
            }

            @Override // e.u.e_2.a_2
            public void dropAllTables(e.v.a.b_2 database) {
                ((e.v.a.g.a_2) database).m.execSQL("DROP TABLE IF EXISTS `downloadinfo`");
                // Callbacks are only null-checked here; none is invoked when tables are dropped.
                List<RoomDatabase.b_2> list = DownloadDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull((RoomDatabase.b_2) DownloadDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override // e.u.e_2.a_2
            public void onCreate(e.v.a.b_2 database) {
                List<RoomDatabase.b_2> list = DownloadDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.b_2) DownloadDatabase_Impl.this.mCallbacks.get(i)).a(database);
                    }
                }
            }

            @Override // e.u.e_2.a_2
            public void onOpen(e.v.a.b_2 database) {
                // mDatabase and the invalidation tracker are set before the callbacks run, so the
                // callbacks see an initialised database.
                DownloadDatabase_Impl.this.mDatabase = database;
                DownloadDatabase_Impl.this.internalInitInvalidationTracker(database);
                List<RoomDatabase.b_2> list = DownloadDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.b_2) DownloadDatabase_Impl.this.mCallbacks.get(i)).b(database);
                    }
                }
            }

            @Override // e.u.e_2.a_2
            public void onPreMigrate(e.v.a.b_2 database) {
                e.u.k.b_2.a(database);
            }

            @Override // e.u.e_2.a_2
            public void onPostMigrate(e.v.a.b_2 database) {
            }

            @Override // e.u.e_2.a_2
            public e_2.b_2 onValidateSchema(e.v.a.b_2 database) {
                // Entries must mirror the CREATE TABLE statement above. The boolean is true
                // exactly for the NOT NULL columns, and userID and taskID carry 1 and 2 in
                // primary-key order. Every other column carries 0.
                HashMap hashMap = new HashMap(13);
                hashMap.put("params", new e.u.k.d_2.a_2("params", "TEXT", false, 0, null, 1));
                hashMap.put("headers", new e.u.k.d_2.a_2("headers", "TEXT", false, 0, null, 1));
                hashMap.put("userID", new e.u.k.d_2.a_2("userID", "TEXT", true, 1, null, 1));
                hashMap.put("taskID", new e.u.k.d_2.a_2("taskID", "TEXT", true, 2, null, 1));
                hashMap.put("url", new e.u.k.d_2.a_2("url", "TEXT", false, 0, null, 1));
                hashMap.put("filePath", new e.u.k.d_2.a_2("filePath", "TEXT", false, 0, null, 1));
                hashMap.put("fileName", new e.u.k.d_2.a_2("fileName", "TEXT", false, 0, null, 1));
                hashMap.put("fileSize", new e.u.k.d_2.a_2("fileSize", "INTEGER", true, 0, null, 1));
                hashMap.put("downloadSize", new e.u.k.d_2.a_2("downloadSize", "INTEGER", true, 0, null, 1));
                hashMap.put("useWifiOnly", new e.u.k.d_2.a_2("useWifiOnly", "INTEGER", true, 0, null, 1));
                hashMap.put("createTime", new e.u.k.d_2.a_2("createTime", "INTEGER", true, 0, null, 1));
                hashMap.put("modifyTime", new e.u.k.d_2.a_2("modifyTime", "INTEGER", true, 0, null, 1));
                hashMap.put("completeTime", new e.u.k.d_2.a_2("completeTime", "INTEGER", true, 0, null, 1));
                e.u.k.d_2 expectedTable = new e.u.k.d_2("downloadinfo", hashMap, new HashSet(0), new HashSet(0));
                e.u.k.d_2 existingTable = e.u.k.d_2.a(database, "downloadinfo");
                // Any difference fails validation, and the message shows the expected and found
                // definitions side by side.
                if (!expectedTable.equals(existingTable)) {
                    return new e_2.b_2(false, "downloadinfo(com.hihonor.hm.filedownload.bean.DownloadInfo).\n Expected:\n" + expectedTable + "\n Found:\n" + existingTable);
                }
                return new e_2.b_2(true, null);
            }
        }, "14da8dcb5681ced646838f3c27d4a290", "3b19e077c99f9715728448908c4b22b4");
        Context context = configuration.b;
        String str = configuration.c;
        // Without a context no helper is built, and the call throws instead.
        if (context != null) {
            return ((e.v.a.g.d_2) configuration.a).a(new e.v.a.c_2.b_2(context, str, openHelper));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override // com.hihonor.hm.filedownload.db.DownloadDatabase
    public DownloadInfoDao downloadInfoDao() {
        DownloadInfoDao downloadInfoDao;
        // The volatile field lets this unlocked read see a fully built DAO. The recheck under the
        // lock ensures only one DownloadInfoDaoImpl is ever created.
        if (this._downloadInfoDao != null) {
            return this._downloadInfoDao;
        }
        synchronized (this) {
            if (this._downloadInfoDao == null) {
                this._downloadInfoDao = new DownloadInfoDaoImpl(this);
            }
            downloadInfoDao = this._downloadInfoDao;
        }
        return downloadInfoDao;
    }
}
