/*
 * Keeps a shared instance in InstanceHolder, created when that holder is first used, and returns
 * the DAO of mDownloadDatabase, which must be assigned first or getDownloadInfoDao throws
 * NullPointerException.
 */
package app.download.db;

import com.hihonor.hm.filedownload.db.DownloadDatabase;

public class DatabaseManager {
    public static class InstanceHolder {
        public static final DatabaseManager INSTANCE = new DatabaseManager();
    }

    public DatabaseManager() {
    }

    public DownloadDatabase mDownloadDatabase;

    public final DownloadInfoDao getDownloadInfoDao() {
        return mDownloadDatabase.downloadInfoDao();
    }

}
