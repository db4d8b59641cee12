// Stand-in for the Taobao file downloader SDK (com.taobao.downloader): the outcome of a download
// request, as the downloader records it on the request.
package app.platform.downloader.response;

public class DownloadResponse {
    public boolean success;
    public int errorCode;
    public String errorMsg;
    /** Where the downloaded file was stored. */
    public String filePath;

    @Override
    public String toString() {
        return "success:" + success + ",errorCode:" + errorCode + ",errorMsg:" + errorMsg + ",filePath:" + filePath;
    }
}
