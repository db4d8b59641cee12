package com.youku.service.download.v2;

import com.youku.service.download.DownloadInfo;

/** A new task's record, made when a video is added to the native downloader. */
public class DownloadTask extends DownloadInfo {
    public DownloadTask() {
        nativeTask = true;
        newTask = true;
    }
}
