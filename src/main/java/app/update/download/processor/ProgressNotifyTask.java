/*
 * Pushes one progress value to the notifier chosen by pickNotifier; DownloadCallback posts one for
 * each new value.
 */
package app.update.download.processor;

import app.update.sdk.api.UiNotifier;
import app.update.sdk.log.UpdateLogger;

public class ProgressNotifyTask implements Runnable {

    public final ApkDownloadProcessor processor;
    public final boolean forceUpdate;
    public final int progress;

    public ProgressNotifyTask(ApkDownloadProcessor processor, boolean forceUpdate, int progress) {
        this.processor = processor;
        this.forceUpdate = forceUpdate;
        this.progress = progress;
    }

    @Override
    public void run() {
        UiNotifier notifier = ApkDownloadProcessor.pickNotifier(this.processor,forceUpdate);
        if (notifier != null) {
            // Logs the notifier's class name at error level on every progress update, so the logs
            // show which notifier was picked.
            UpdateLogger.e("ApkDownloadProcessor ","UINotify iml is" + notifier.getClass().getSimpleName());
            notifier.notifyDownloadProgress(progress);
        }
    }
}
