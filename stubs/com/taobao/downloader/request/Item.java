// Stand-in for the Taobao file downloader SDK (com.taobao.downloader.request): one file of a
// download request: its address and the name it is saved under.
package com.taobao.downloader.request;

public class Item {
    public String url;
    public String name;
}
