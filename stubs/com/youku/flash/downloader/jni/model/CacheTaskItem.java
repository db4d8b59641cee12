// Stand-in for the flash downloader's native library (outside engine): a cache task as the engine
// sees it (the app's DownloadInfo in the engine's terms).
package com.youku.flash.downloader.jni.model;

public class CacheTaskItem {
    public String taskId;
    public String vid;
    public String showId;
    public String title;
    public String savePath;
    public int quality;
    public String language;
    /** The engine's state: -1 waiting, 0 downloading, 1 finished, 2 paused, 3 failed, 4 deleted, 5 queued. */
    public int state;
    public double progress;
    public long size;
    public long downloadedSize;
    public String displayText;
    public int exceptionId;
    public String traceId;
    public String versionCode;
    public String versionName;
    public String copyrightKey;
    public String encryptRServer;
    public String R1;
    public String streamFormat;

    @Override
    public String toString() {
        return "CacheTaskItem{taskId=" + taskId + ", vid=" + vid + ", state=" + state + ", progress=" + progress
                + ", savePath=" + savePath + "}";
    }
}
