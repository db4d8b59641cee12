package com.youku.osfeature.transmission.vivo;

/**
 * What the vivo handover service shows and opens for a relayed video: title, cover/icon, the
 * app link that resumes it (jumpParam/videoUrl), the web link, the progress, the list link and how
 * long (seconds) the entry stays. Each setter returns the builder, so the page chains them.
 */
public class HandOverBeanBuilder {
    public String jumpListParam;
    public String coverUrl;
    public long expireTime;
    public String iconUrl;
    public String jumpParam;
    public int progress;
    public String videoTitle;
    public String videoUrl;
    public String videoWebUrl;

    /** The link of the list entry (e.g. the play history). */
    public HandOverBeanBuilder mJumpListParam(String jumpListParam) {
        this.jumpListParam = jumpListParam;
        return this;
    }

    public HandOverBeanBuilder coverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        return this;
    }

    /** Seconds the entry stays offered. */
    public HandOverBeanBuilder expireTime(long expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    public HandOverBeanBuilder iconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public HandOverBeanBuilder jumpParam(String jumpParam) {
        this.jumpParam = jumpParam;
        return this;
    }

    /** The play position the other device resumes at. */
    public HandOverBeanBuilder progress(int progress) {
        this.progress = progress;
        return this;
    }

    public HandOverBeanBuilder videoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
        return this;
    }

    public HandOverBeanBuilder videoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        return this;
    }

    public HandOverBeanBuilder videoWebUrl(String videoWebUrl) {
        this.videoWebUrl = videoWebUrl;
        return this;
    }

    @Override
    public String toString() {
        return "HandOverBean{title=" + videoTitle + ", progress=" + progress + ", jumpParam=" + jumpParam
                + ", videoUrl=" + videoUrl + ", videoWebUrl=" + videoWebUrl + ", coverUrl=" + coverUrl
                + ", iconUrl=" + iconUrl + ", jumpListParam=" + jumpListParam + ", expireTime=" + expireTime + "}";
    }
}
