/*
 * Passes downloader events for one DownloadRequest2 on to its InstallTask. Start and completion
 * reach the task's callback with the download URL. Completion then stores the saved file path and
 * asks the manager to install it. Cancel and errors go through InstallTask.onFailure. Pause and
 * progress are ignored, and every handler does nothing when request.task is null.
 */
package app.download.manager;

import com.taobao.downloader.inner.IEnLoaderListener;

public class DownloadListener2 implements IEnLoaderListener {
    public final DownloadRequest2 request;

    public DownloadListener2(DownloadRequest2 request) {
        this.request = request;
    }

    @Override
    public void onCanceled() {
        // Cancel is reported as -1, which is not a no-network code, so onFailure always passes it
        // on as onError(-1) and never queues it.
        if (request.task != null) {
            ((InstallTask) request.task).onFailure(-1);
        }
    }

    @Override
    public void onCompleted(boolean b, long l, String s) {
        if (request.task != null) {
            InstallTask task = (InstallTask) request.task;
            DownloadCallback callback = task.callback;
            String url = task.downloadInfo.url;
            if (callback != null) {
                callback.onCompleted(url, b);
            }

            AppDownloadInfo downloadInfo = task.downloadInfo;
            // The path must be stored before installApp, because installApp reads the package name
            // from apkPath.
            downloadInfo.apkPath = s;
            task.manager.installApp(task.context, downloadInfo, task.callback);
        }
    }

    @Override
    public void onError(int i, String s) {
        if (request.task != null) {
            ((InstallTask) request.task).onFailure(i);
        }
    }

    @Override
    public void onPaused(boolean b) {
    }

    @Override
    public void onProgress(long l, long l1) {
    }

    @Override
    public void onStart() {
        if (request.task != null) {
            InstallTask task = (InstallTask) request.task;
            DownloadCallback callback = task.callback;
            String url = task.downloadInfo.url;
            if (callback != null) {
                callback.onStart(url);
            }
        }
    }
}
