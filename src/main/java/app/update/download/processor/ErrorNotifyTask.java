/*
 * Shows a download error on the notifier chosen by pickNotifier and does nothing when none
 * resolves.
 */
package app.update.download.processor;

import android.text.TextUtils;

import app.update.sdk.api.UiNotifier;

public class ErrorNotifyTask implements Runnable {

    public final ApkDownloadProcessor processor;
    public final boolean forceUpdate;
    public final String errorMsg;

    public ErrorNotifyTask(ApkDownloadProcessor processor, boolean forceUpdate, String errorMsg) {
        this.processor = processor;
        this.forceUpdate = forceUpdate;
        this.errorMsg = errorMsg;
    }

    @Override
    public void run() {
        UiNotifier notifier = ApkDownloadProcessor.pickNotifier(this.processor, forceUpdate);
        if (notifier != null) {
            // A null or empty message is replaced by a fixed default text, so the notifier always
            // receives a non-empty message.
            notifier.notifyDownloadError(TextUtils.isEmpty(errorMsg) ? "下载失败" : errorMsg);
        }
    }
}
