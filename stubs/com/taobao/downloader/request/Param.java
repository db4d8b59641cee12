// Stand-in for the Taobao file downloader SDK (com.taobao.downloader.request): how a download
// request runs: where files are stored, its priority and when its listener hears the end.
package com.taobao.downloader.request;

public class Param {
    /** Folder the downloaded files are written to. */
    public String fileStorePath;
    /** Higher runs first. */
    public int priority;
    /** 0: the listener hears the end whatever the network. */
    public int callbackCondition;
}
