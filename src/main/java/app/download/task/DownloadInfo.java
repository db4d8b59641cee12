package app.download.task;

import com.youku.oneadsdk.model.AdvItem;

/**
 * The state of one app download the manager runs: its url and key (CollectionUtils.toKey of the
 * url), the ad and package it is for, its progress and status, and, once done, the file to
 * install (intentData).
 */
public class DownloadInfo extends DownloadTask {
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_STARTED = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_PAUSED = 3;
    public static final int STATUS_COMPLETED = 4;
    public static final int STATUS_INSTALLED = 7;
    public static final int STATUS_FAILED = -1;
    public static final int STATUS_CANCELED = -2;

    public String url;
    public String key;
    public String packageName;
    public AdvItem advItem;
    /** Percent done, 0 to 100. */
    public int progress;
    public long currentBytes;
    public long totalBytes;
    /** The downloaded file's path, what the install intent opens. */
    public String intentData;
    private volatile int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
