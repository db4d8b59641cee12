// Stand-in for the Taobao file downloader SDK (com.taobao.downloader.request): the files to
// download and how.
package com.taobao.downloader.request;

import java.util.List;

public class DownloadRequest {
    public List<Item> downloadList;
    public Param downloadParam;
}
