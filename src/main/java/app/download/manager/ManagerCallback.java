/*
 * FileUtils2.Callback used by DownloadStarter; it only keeps a reference to the manager.
 */
package app.download.manager;

import app.ad.log.FileUtils2;

public class ManagerCallback implements FileUtils2.Callback {
    public final AppDownloadManager manager;

    public ManagerCallback(AppDownloadManager manager) {
        this.manager = manager;
    }
}
