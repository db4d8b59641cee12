/*
 * Room database whose single table is reached only through downloadInfoDao.
 */
package com.hihonor.hm.filedownload.db;

import androidx.room.RoomDatabase;

import app.download.db.DownloadInfoDao;

public abstract class DownloadDatabase extends RoomDatabase {
    public abstract DownloadInfoDao downloadInfoDao();
}
