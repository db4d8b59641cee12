/*
 * Concrete Room database behind DownloadDatabase, holding one downloadinfo table keyed by userID
 * and taskID. createOpenHelper builds a RoomOpenHelper whose delegate creates, drops, validates
 * and opens the schema at version 4, then passes it to the configured SQLite helper factory.
 * downloadInfoDao lazily builds one DownloadInfoDaoImpl that every caller shares. clearAllTables
 * empties the table and then compacts the database file, and the invalidation tracker watches only
 * downloadinfo.
 */
package com.hihonor.hm.filedownload.db;

import android.content.Context;

import androidx.room.RoomDatabase;

import app.download.db.DownloadInfoDao;
import app.download.db.DownloadInfoDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class DownloadDatabase_Impl extends DownloadDatabase {
    /**
     * Declared volatile so the unlocked fast path in downloadInfoDao sees a fully built DAO or
     * null, never a half-constructed one.
     */
    private volatile DownloadInfoDao _downloadInfoDao;

    /**
     * Declares that DownloadInfoDao needs no type converters, so Room supplies none to it.
     */
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(DownloadInfoDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Throws when called on the main thread, unless the database was configured to allow
        // main-thread queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `downloadinfo`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction has ended, so the write-ahead log holding the deletions
            // is copied into the main file before VACUUM.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so compaction is skipped when an outer
            // transaction is still open and the rows stay deleted but the file is not shrunk.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean there are no shadow tables and no views, so only changes to
        // downloadinfo reach observers.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "downloadinfo");
    }

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 4 is the schema version; a lower stored version makes Room run migrations, and the two
        // hash strings below let the helper recognise a database whose schema identity differs.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase database) {
                // The composite primary key lets one taskID repeat across users but not within a
                // user; the NOT NULL columns must match the flags checked in onValidateSchema.
                database.execSQL("CREATE TABLE IF NOT EXISTS `downloadinfo` (`params` TEXT, `headers` TEXT, `userID` TEXT NOT NULL, `taskID` TEXT NOT NULL, `url` TEXT, `filePath` TEXT, `fileName` TEXT, `fileSize` INTEGER NOT NULL, `downloadSize` INTEGER NOT NULL, `useWifiOnly` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `modifyTime` INTEGER NOT NULL, `completeTime` INTEGER NOT NULL, PRIMARY KEY(`userID`, `taskID`))");
                                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the identity hash that later opens compare against the first hash
                // given to the helper, so the two must stay equal.
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '14da8dcb5681ced646838f3c27d4a290')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase database) {
                database.execSQL("DROP TABLE IF EXISTS `downloadinfo`");
                List<? extends RoomDatabase.Callback> list = DownloadDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull((RoomDatabase.Callback) DownloadDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase database) {
                List<? extends RoomDatabase.Callback> list = DownloadDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) DownloadDatabase_Impl.this.mCallbacks.get(i)).onCreate(database);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase database) {
                // mDatabase is set before the tracker is initialised and before the callbacks run,
                // so both already see the open database.
                DownloadDatabase_Impl.this.mDatabase = database;
                DownloadDatabase_Impl.this.internalInitInvalidationTracker(database);
                List<? extends RoomDatabase.Callback> list = DownloadDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) DownloadDatabase_Impl.this.mCallbacks.get(i)).onOpen(database);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase database) {
                // Removes full-text-search sync triggers before migrating; this schema declares no
                // FTS tables, so nothing is expected to be removed.
                DBUtil.dropFtsSyncTriggers(database);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase database) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                // For each column, true marks NOT NULL and the fourth argument is its position in
                // the primary key (userID 1, taskID 2, all others 0).
                HashMap hashMap = new HashMap(13);
                hashMap.put("params", new TableInfo.Column("params", "TEXT", false, 0, null, 1));
                hashMap.put("headers", new TableInfo.Column("headers", "TEXT", false, 0, null, 1));
                hashMap.put("userID", new TableInfo.Column("userID", "TEXT", true, 1, null, 1));
                hashMap.put("taskID", new TableInfo.Column("taskID", "TEXT", true, 2, null, 1));
                hashMap.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                hashMap.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, 1));
                hashMap.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
                hashMap.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, 1));
                hashMap.put("downloadSize", new TableInfo.Column("downloadSize", "INTEGER", true, 0, null, 1));
                hashMap.put("useWifiOnly", new TableInfo.Column("useWifiOnly", "INTEGER", true, 0, null, 1));
                hashMap.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
                hashMap.put("modifyTime", new TableInfo.Column("modifyTime", "INTEGER", true, 0, null, 1));
                hashMap.put("completeTime", new TableInfo.Column("completeTime", "INTEGER", true, 0, null, 1));
                TableInfo expectedTable = new TableInfo("downloadinfo", hashMap, new HashSet(0), new HashSet(0));
                TableInfo existingTable = TableInfo.read(database, "downloadinfo");
                // Any mismatch in column names, types, nullability or key order fails validation,
                // and Room then refuses to open the database, reporting both tables in this
                // message.
                if (!expectedTable.equals(existingTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "downloadinfo(com.hihonor.hm.filedownload.bean.DownloadInfo).\n Expected:\n" + expectedTable + "\n Found:\n" + existingTable);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "14da8dcb5681ced646838f3c27d4a290", "3b19e077c99f9715728448908c4b22b4");
        Context context = configuration.context;
        String str = configuration.name;
        // A missing context is rejected here with an explicit message instead of being passed on
        // to the helper factory.
        if (context != null) {
            return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(str).callback(openHelper).build());
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override // com.hihonor.hm.filedownload.db.DownloadDatabase
    public DownloadInfoDao downloadInfoDao() {
        DownloadInfoDao downloadInfoDao;
        // Fast path with no lock once the DAO exists; only the first calls reach the synchronized
        // block.
        if (this._downloadInfoDao != null) {
            return this._downloadInfoDao;
        }
        synchronized (this) {
            // Checked again under the lock, so two threads that both passed the first check still
            // create only one DAO.
            if (this._downloadInfoDao == null) {
                this._downloadInfoDao = new DownloadInfoDaoImpl(this);
            }
            downloadInfoDao = this._downloadInfoDao;
        }
        return downloadInfoDao;
    }
}
