// Stand-in for the Taobao update SDK's download request (com.taobao.update, here app.update.sdk):
// one file to fetch from url into savePath, with its expected size and md5.
package app.update.sdk.api;

public class DownloadRequest2 {
    public final String url;
    public final long size;
    public final String md5;
    public final String savePath;

    public DownloadRequest2(String url, long size, String md5, String savePath) {
        this.url = url;
        this.size = size;
        this.md5 = md5;
        this.savePath = savePath;
    }

    public long getSize() {
        return size;
    }
}
