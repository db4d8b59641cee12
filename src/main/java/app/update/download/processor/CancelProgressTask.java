/*
 * Hides the download progress notification on the notifier chosen by pickNotifier;
 * DownloadCallback posts it when the download ends, and it does nothing if no notifier resolves.
 */
package app.update.download.processor;

import app.update.sdk.api.UiNotifier;

public class CancelProgressTask implements Runnable {

    public final ApkDownloadProcessor processor;
    public final boolean forceUpdate;

    public CancelProgressTask(ApkDownloadProcessor processor, boolean forceUpdate) {
        this.processor = processor;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void run() {
        UiNotifier notifier = ApkDownloadProcessor.pickNotifier(this.processor, forceUpdate);
        if (notifier != null) {
            notifier.notifyDownloadProgressCancel();
        }
    }
}
