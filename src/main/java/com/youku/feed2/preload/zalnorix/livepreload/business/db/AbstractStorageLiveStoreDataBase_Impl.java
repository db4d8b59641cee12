/*
 * Room database at schema version 4 with two tables of the same shape, live_preload_info and
 * live_m3u8_preload_info, each keyed by liveId. createOpenHelper gives RoomOpenHelper a delegate
 * that creates, drops and validates these tables and stores the identity hash. clearAllTables
 * empties both, and subscribeStatusDao builds a single DAO lazily. The invalidation tracker
 * watches both tables so observers learn of writes.
 */
package com.youku.feed2.preload.zalnorix.livepreload.business.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.video.feed.preload.live.cache.core.db.SubscribeStatusDao;
import app.video.feed.preload.live.cache.core.db.SubscribeStatusDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public class AbstractStorageLiveStoreDataBase_Impl extends AbstractStorageLiveStoreDataBase {
  /**
   * volatile so that the double-checked lazy init below only ever publishes a fully built DAO.
   */
  private volatile SubscribeStatusDao _liveStoreDao;

  @Override
  public void clearAllTables() {
    // Room throws here on the main thread unless main-thread queries were allowed in the builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction, so the tables are emptied together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `live_preload_info`");
      _db.execSQL("DELETE FROM `live_m3u8_preload_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint followed by VACUUM gives back file space; VACUUM cannot run inside a
      // transaction, so it is skipped while an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "live_preload_info","live_m3u8_preload_info");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version passed here is compared with the stored one, and a mismatch leads to a migration
    // that validateMigration then checks.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These column definitions must match the TableInfo built in validateMigration, or opening
        // fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `live_preload_info` (`liveId` TEXT NOT NULL, `playInfo` TEXT, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`liveId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `live_m3u8_preload_info` (`liveId` TEXT NOT NULL, `playInfo` TEXT, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`liveId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room checks this stored hash against the first hash passed to RoomOpenHelper, so the two
        // strings must stay equal.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2627a5258655df29ef159af2435aaa27\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Room calls this when it falls back to a destructive migration.
        _db.execSQL("DROP TABLE IF EXISTS `live_preload_info`");
        _db.execSQL("DROP TABLE IF EXISTS `live_m3u8_preload_info`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker and the callbacks run, so they see the open
        // connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsLiveDbInfo = new HashMap<String, TableInfo.Column>(3);
        // The TableInfo.Column arguments are name, type, not-null flag and primary-key position,
        // so liveId is non-null and the first key column.
        _columnsLiveDbInfo.put("liveId", new TableInfo.Column("liveId", "TEXT", true, 1));
        _columnsLiveDbInfo.put("playInfo", new TableInfo.Column("playInfo", "TEXT", false, 0));
        _columnsLiveDbInfo.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiveDbInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLiveDbInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiveDbInfo = new TableInfo("live_preload_info", _columnsLiveDbInfo, _foreignKeysLiveDbInfo, _indicesLiveDbInfo);
        final TableInfo _existingLiveDbInfo = TableInfo.read(_db, "live_preload_info");
        // A schema that does not match makes the open fail with IllegalStateException instead of
        // running against the wrong columns.
        if (! _infoLiveDbInfo.equals(_existingLiveDbInfo)) {
          throw new IllegalStateException("Migration didn't properly handle live_preload_info(com.youku.feed2.preload.zalnorix.livepreload.business.db.LiveDbInfo).\n"
                  + " Expected:\n" + _infoLiveDbInfo + "\n"
                  + " Found:\n" + _existingLiveDbInfo);
        }

        final HashMap<String, TableInfo.Column> _columnsM3u8DbInfo = new HashMap<String, TableInfo.Column>(3);
        _columnsM3u8DbInfo.put("liveId", new TableInfo.Column("liveId", "TEXT", true, 1));
        _columnsM3u8DbInfo.put("playInfo", new TableInfo.Column("playInfo", "TEXT", false, 0));
        _columnsM3u8DbInfo.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysM3u8DbInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesM3u8DbInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoM3u8DbInfo = new TableInfo("live_m3u8_preload_info", _columnsM3u8DbInfo, _foreignKeysM3u8DbInfo, _indicesM3u8DbInfo);
        final TableInfo _existingM3u8DbInfo = TableInfo.read(_db, "live_m3u8_preload_info");
        if (! _infoM3u8DbInfo.equals(_existingM3u8DbInfo)) {
          throw new IllegalStateException("Migration didn't properly handle live_m3u8_preload_info(com.youku.feed2.preload.zalnorix.livepreload.business.db.M3u8DbInfo).\n"
                  + " Expected:\n" + _infoM3u8DbInfo + "\n"
                  + " Found:\n" + _existingM3u8DbInfo);
        }
      }
    }, "2627a5258655df29ef159af2435aaa27", "ca0e0531953460da64437a48af31205a");
    // The open helper is built from the configured factory with the database name and the Room
    // callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public SubscribeStatusDao subscribeStatusDao() {
    // The fast path takes no lock, and the second check inside the lock stops two racing first
    // calls from creating two DAOs.
    if (_liveStoreDao != null) {
      return _liveStoreDao;
    } else {
      synchronized(this) {
        if(_liveStoreDao == null) {
          _liveStoreDao = new SubscribeStatusDaoImpl(this);
        }
        return _liveStoreDao;
      }
    }
  }
}
