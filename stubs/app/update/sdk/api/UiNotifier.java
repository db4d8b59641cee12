// Stand-in for the Taobao update SDK's UI notifier (com.taobao.update, here app.update.sdk): shows
// the APK download's progress, failure and end, either as a system notification or in the app.
package app.update.sdk.api;

public interface UiNotifier {
    void notifyDownloadProgress(int progress);

    /** Hides the progress display. */
    void notifyDownloadProgressCancel();

    void notifyDownloadError(String errorMsg);

    /** The APK is saved at apkPath. */
    void notifyDownloadFinish(String apkPath);
}
