/*
 * Deletes one download record from the database, looked up by the task's tag and task ID. The
 * delete holds the DatabaseManager class lock, the same lock that DownloadTask2.saveToDb takes.
 */
package filedownload.task;

import app.download.db.DatabaseManager;

public final class DbUpdateRunnable implements Runnable {
    public final DownloadTask2 task;

    public DbUpdateRunnable(DownloadTask2 downloadTask2) {
        this.task = downloadTask2;
    }

    @Override
    public final void run() {
        DownloadTask2 downloadTask2 = this.task;
        DatabaseManager databaseManager = DatabaseManager.InstanceHolder.INSTANCE;
        String tag = downloadTask2.tag;
        String taskID = downloadTask2.info.taskID;
        synchronized (DatabaseManager.class) {
            databaseManager.getDownloadInfoDao().deleteTask(tag, taskID);
        }
    }
}
