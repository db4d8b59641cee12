// Stand-in for the Taobao update SDK's download listener (com.taobao.update, here app.update.sdk).
// onFinish comes last, after onDownloadFinish or onDownloadError.
package app.update.sdk.api;

public interface DownloadListener2 {
    void onDownloadError(int errorCode, String errorMsg);

    void onDownloadFinish(String savePath);

    void onDownloadProgress(int progress);

    void onFinish(boolean success);
}
