package com.youku.android.smallvideo.preload;

/**
 * The preload state of one video: its url, the preload status the cache reported, the sizes,
 * when it was saved and the time since, and the pre-play status.
 */
public class PreloadItem {
    /** Status the preload cache reports once the data is cached. */
    public static final int STATUS_SUCCESS = 1;

    private String cdnUrl;
    private int status;
    private String size;
    private String fileSize;
    private long createTime;
    private long intervalTime;
    private int preplayStatus;

    public String getCdnUrl() { return cdnUrl; }
    public void setCdnUrl(String cdnUrl) { this.cdnUrl = cdnUrl; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getSize() { return size; }
    public void setSize(String size) { this.size = size; }
    public String getFileSize() { return fileSize; }
    public void setFileSize(String fileSize) { this.fileSize = fileSize; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public long getIntervalTime() { return intervalTime; }
    public void setIntervalTime(long intervalTime) { this.intervalTime = intervalTime; }
    public int getPreplayStatus() { return preplayStatus; }
    public void setPreplayStatus(int preplayStatus) { this.preplayStatus = preplayStatus; }

    public boolean isSuccess() {
        return status == STATUS_SUCCESS;
    }
}
