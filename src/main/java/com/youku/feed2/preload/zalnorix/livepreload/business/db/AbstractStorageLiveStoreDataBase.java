/*
 * Room database that exposes subscribeStatusDao, implemented by
 * AbstractStorageLiveStoreDataBase_Impl.
 */
package com.youku.feed2.preload.zalnorix.livepreload.business.db;

import androidx.room.RoomDatabase;

import app.video.feed.preload.live.cache.core.db.SubscribeStatusDao;

public abstract class AbstractStorageLiveStoreDataBase extends RoomDatabase {
    public abstract SubscribeStatusDao subscribeStatusDao();
}
