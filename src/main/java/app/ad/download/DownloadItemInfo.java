/*
 * Plain mutable record for one file to fetch: its url, target file name, expected md5, a type code
 * and the network it may use. DownloadTask2 reads it to build its request and its tracking events.
 */
package app.ad.download;

import app.common.helpers.MiscUtils;

import com.taobao.downloader.api.Request;

public class DownloadItemInfo {
    public String url;
    public String fileName;
    public String md5;
    public String type;
    public Request.Network network = Request.Network.MOBILE;

    public DownloadItemInfo(String url, String fileName, String md5, String type, Request.Network network) {
        this.url = url;
        this.fileName = fileName;
        this.md5 = md5;
        this.type = type;
        this.network = network;
    }

    @Override
    public String toString() {
        return MiscUtils.concat(MiscUtils.newBuilder("RsItemInfo{fileName=").append(fileName).append(",type=").append(type).append(",md5=")
                .append(md5).append(",network=").append(network).append(", url:"), url, "}");
    }
}
