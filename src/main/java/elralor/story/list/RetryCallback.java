/*
 * Handles the two buttons of the download error dialog. Both first cancel downloadTaskId, the
 * adapter's most recent task id, rather than an id stored for this card. If the resource manager
 * then reports the chapter as downloaded, retry reopens it through checkAndPlay, and cancel resets
 * the progress bar to zero and hides it.
 */
package elralor.story.list;

import android.view.View;

import c.q0.z6.l0.c.dialog.DownloadErrorDialog;
import app.virtualspace.path.VirtualResourceManager;

public class RetryCallback implements DownloadErrorDialog.RetryCancelListener {
    public final RetryDownloadRunnable runnable;

    public RetryCallback(RetryDownloadRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onRetry() {
        VirtualResourceManager.INSTANCE.cancelDownload(runnable.callback.adapter.downloadTaskId);
        if (VirtualResourceManager.INSTANCE.isChapterDownloaded(runnable.callback.cardData.getId())) {
            FakeLoverStoryAdapter.checkAndPlay(runnable.callback.adapter, runnable.callback.cardData, runnable.callback.holder);
        }
    }

    @Override
    public void onCancel() {
        VirtualResourceManager.INSTANCE.cancelDownload(runnable.callback.adapter.downloadTaskId);
        if (VirtualResourceManager.INSTANCE.isChapterDownloaded(runnable.callback.cardData.getId())) {
            runnable.callback.holder.progressBar.setProgress(0);
            runnable.callback.holder.progressBar.setVisibility(View.GONE);
        }
    }
}
