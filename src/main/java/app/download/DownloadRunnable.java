package app.download;

import app.download.callback.DownloadListener2;
import app.download.db.DatabaseManager;
import app.download.model.DownloadInfo2;
import filedownload.task.DownloadTask2;

import java.util.List;

/**
 * Restores the manager's saved downloads of its user from the database as known, stopped tasks;
 * the given listener hears about them until a caller enqueues the same task again.
 */
public class DownloadRunnable implements Runnable {
    public final DownloadConfig2 manager;
    public final DownloadListener2 listener;

    public DownloadRunnable(DownloadConfig2 manager, DownloadListener2 listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (manager.config == null || !manager.config.resumeDownloads) {
            return;
        }
        List<DownloadInfo2> saved;
        synchronized (DatabaseManager.class) {
            saved = DatabaseManager.InstanceHolder.INSTANCE.getDownloadInfoDao().queryByUserId(manager.user);
        }
        for (DownloadInfo2 info : saved) {
            if (manager.findTask(info.taskID) == null) {
                DownloadTask2 task = new DownloadTask2(manager.executor(), info, manager.user, false, listener, info.filePath);
                task.retryOnSocketError = manager.config.retryOnFailure;
                manager.taskList.add(task);
            }
        }
    }
}
