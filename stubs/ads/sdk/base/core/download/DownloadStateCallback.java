// Stand-in for the Honor ad SDK (ads.sdk.base.core.download, obfuscated package): hears the download
// state of an ad's app.
package ads.sdk.base.core.download;

public interface DownloadStateCallback {
    void onStatusChange(DownloadInfo info);

    void onStartDownloadSuccess(int code, String msg);

    void onStartDownloadFail(int code, String msg);

    void onStartInstallSuccess(int code, String msg);

    void onStartInstallFail(int code, String msg);
}
