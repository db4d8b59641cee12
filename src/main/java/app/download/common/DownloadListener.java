package app.download.common;

import com.youku.service.download.DownloadManager;

/**
 * The listener the native manager tells of its tasks' changes (its mCallBack, called as a
 * DownloadManager.DownloadCallback).
 */
public interface DownloadListener extends DownloadManager.DownloadCallback {
}
