package com.youku.playerservice.axp.cache.local.db;

import androidx.room.RoomDatabase;

import app.player.localdata.dao.UpsInfoDao;

/**
 * The player's local play-info database ("playLocalDB"). Room builds it from
 * VideoStoreDataBaseWrapper_AbstractStorageVideoStoreDataBase_Impl.
 */
public class VideoStoreDataBaseWrapper {

    /** The database: one DAO over its ups_cache table. */
    public abstract static class AbstractStorageVideoStoreDataBase extends RoomDatabase {
        public abstract UpsInfoDao videoUpsInfoDao();
    }
}
