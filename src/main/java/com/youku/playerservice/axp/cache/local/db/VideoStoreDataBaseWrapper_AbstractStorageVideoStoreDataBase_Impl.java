package com.youku.playerservice.axp.cache.local.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.player.localdata.dao.CacheStoreImpl;
import app.player.localdata.dao.UpsInfoDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Room's implementation of the local play-info database (schema version 1): the ups_cache table
 * that CacheStoreImpl reads and writes, keyed by play id, play type and request mode. The CREATE
 * statement, the identity hash and the columns checked in onValidateSchema change together.
 */
public final class VideoStoreDataBaseWrapper_AbstractStorageVideoStoreDataBase_Impl
        extends VideoStoreDataBaseWrapper.AbstractStorageVideoStoreDataBase {
    private static final String TABLE = "ups_cache";
    private static final String IDENTITY_HASH = "6b1e3f3c8a1d4e7f9b2c5d8e0a3f6b9c";
    private volatile UpsInfoDao upsInfoDao;

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `" + TABLE + "`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, TABLE);
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `" + TABLE + "` (`playId` TEXT NOT NULL, `playType` TEXT NOT NULL,"
                        + " `requestMode` TEXT NOT NULL, `rawData` TEXT, `expireTime` INTEGER NOT NULL, `cookie` TEXT,"
                        + " `extras` TEXT, PRIMARY KEY(`playId`, `playType`, `requestMode`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `" + TABLE + "`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                List<? extends RoomDatabase.Callback> callbacks = mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
                List<? extends RoomDatabase.Callback> callbacks = mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> columns = new HashMap<>(7);
                columns.put("playId", new TableInfo.Column("playId", "TEXT", true, 1, null, 1));
                columns.put("playType", new TableInfo.Column("playType", "TEXT", true, 2, null, 1));
                columns.put("requestMode", new TableInfo.Column("requestMode", "TEXT", true, 3, null, 1));
                columns.put("rawData", new TableInfo.Column("rawData", "TEXT", false, 0, null, 1));
                columns.put("expireTime", new TableInfo.Column("expireTime", "INTEGER", true, 0, null, 1));
                columns.put("cookie", new TableInfo.Column("cookie", "TEXT", false, 0, null, 1));
                columns.put("extras", new TableInfo.Column("extras", "TEXT", false, 0, null, 1));
                TableInfo expected = new TableInfo(TABLE, columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo existing = TableInfo.read(db, TABLE);
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, TABLE + "\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        if (configuration.context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(openHelper).build());
    }

    @Override
    public UpsInfoDao videoUpsInfoDao() {
        if (upsInfoDao == null) {
            synchronized (this) {
                if (upsInfoDao == null) {
                    upsInfoDao = new CacheStoreImpl(this);
                }
            }
        }
        return upsInfoDao;
    }
}
