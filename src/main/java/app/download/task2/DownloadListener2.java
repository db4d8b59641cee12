package app.download.task2;

import com.youku.android.dynamicfeature.downloader.BaseDownloadItemTask;

/**
 * Hears how the tasks of an app-bundle download go. Downloaders report completion through
 * notifyCompleted, which marks the task done before onCompleted.
 */
public abstract class DownloadListener2 {
    public abstract void onStart(BaseDownloadItemTask task);

    public abstract void onProgress(BaseDownloadItemTask task, long finished, long total);

    public abstract void onCompleted(BaseDownloadItemTask task, boolean resume, long downloadTimeMills, String storePath);

    public abstract void onError(BaseDownloadItemTask task, int errorCode, String msg);

    public abstract void onCanceled(BaseDownloadItemTask task);

    public final void notifyCompleted(BaseDownloadItemTask task, boolean resume, long downloadTimeMills, String storePath) {
        task.completed = true;
        onCompleted(task, resume, downloadTimeMills, storePath);
    }
}
