package com.youku.phone.detail.data;

/**
 * A video of the detail page as the series list knows it: its id and title, whether it is
 * already cached, and the download facts the mix-list response gave for it.
 */
public class Video implements java.io.Serializable {

    public String videoId;
    public String title;
    /** Whether the video carries the pay-ahead (超前点播) mark. */
    public boolean isMonVOD;
    /** Whether the response carried the video's download flags. */
    public boolean isDownloadFlagAssigned;
    /** Whether the video is in the local cache. */
    public boolean cached;

    public String getVideoid() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }
}
