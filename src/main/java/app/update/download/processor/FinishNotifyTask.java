/*
 * Tells the chosen notifier that the download finished and passes the saved APK path.
 * DownloadCallback posts it only when UI notification is on, and it is skipped when pickNotifier
 * finds no notifier.
 */
package app.update.download.processor;

import app.update.sdk.api.UiNotifier;

public class FinishNotifyTask implements Runnable {

    public final ApkDownloadProcessor processor;
    public final boolean forceUpdate;
    public final String apkPath;

    public FinishNotifyTask(ApkDownloadProcessor processor, boolean forceUpdate, String apkPath) {
        this.processor = processor;
        this.forceUpdate = forceUpdate;
        this.apkPath = apkPath;
    }

    @Override
    public void run() {
        UiNotifier notifier = ApkDownloadProcessor.pickNotifier(this.processor, forceUpdate);
        if (notifier != null) {
            notifier.notifyDownloadFinish(apkPath);
        }
    }
}
