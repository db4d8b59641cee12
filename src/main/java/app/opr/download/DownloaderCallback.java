package app.opr.download;

/**
 * 下载回调接口
 */
public interface DownloaderCallback {

    /**
     * download data is ready
     */
    void OnOPRDownloaderDataReady(byte[] data);

    /**
     * there is an error
     */
    void OnOPRDownloaderError(int errorCode, String msg);
}
