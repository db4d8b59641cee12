/*
 * Runnable that passes its URL to FileUtils2.download with argument 1 and a ManagerCallback
 * wrapping the manager.
 */
package app.download.manager;

import app.ad.log.FileUtils2;

public class DownloadStarter implements Runnable {
    public final AppDownloadManager manager;
    public final String url;

    public DownloadStarter(AppDownloadManager manager, String url) {
        this.manager = manager;
        this.url = url;
    }

    @Override
    public void run() {
        FileUtils2.download(url, 1, new ManagerCallback(manager));
    }
}
