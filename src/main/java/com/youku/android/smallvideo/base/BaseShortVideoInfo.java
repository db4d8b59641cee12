package com.youku.android.smallvideo.base;

/**
 * A short video to preload: its id, the stream url (mp4 cdn url or HLS playlist), size, clarity,
 * the domains to use on wifi and on cellular, and how far from the screen its card is.
 */
public class BaseShortVideoInfo {
    private String vid;
    private String cdnUrl;
    private String fsUrl;
    private boolean isHLS;
    private long duration;
    private String streamType;
    private int visiableDistance;
    private String logo;
    private boolean is256;
    private long size;
    private int clarity;
    private String owner;
    private String wifiDomain;
    private String cellularDomain;
    private int customizePreloadTime;

    public String getVid() { return vid; }
    public void setVid(String vid) { this.vid = vid; }
    public String getCdnUrl() { return cdnUrl; }
    public void setCdnUrl(String cdnUrl) { this.cdnUrl = cdnUrl; }
    public String getFsUrl() { return fsUrl; }
    public void setFsUrl(String fsUrl) { this.fsUrl = fsUrl; }
    public boolean isHLS() { return isHLS; }
    public void setHLS(boolean hls) { this.isHLS = hls; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public String getStreamType() { return streamType; }
    public void setStreamType(String streamType) { this.streamType = streamType; }
    public int getVisiableDistance() { return visiableDistance; }
    public void setVisiableDistance(int visiableDistance) { this.visiableDistance = visiableDistance; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    public boolean isIs256() { return is256; }
    public void setIs256(boolean is256) { this.is256 = is256; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public int getClarity() { return clarity; }
    public void setClarity(int clarity) { this.clarity = clarity; }
    public String getOwner() { return owner; }
    public void setOwner(String owner) { this.owner = owner; }
    public String getWifiDomain() { return wifiDomain; }
    public void setWifiDomain(String wifiDomain) { this.wifiDomain = wifiDomain; }
    public String getCellularDomain() { return cellularDomain; }
    public void setCellularDomain(String cellularDomain) { this.cellularDomain = cellularDomain; }
    /** Seconds to preload; 0 or less means the configured default. */
    public int getCustomizePreloadTime() { return customizePreloadTime; }
    public void setCustomizePreloadTime(int customizePreloadTime) { this.customizePreloadTime = customizePreloadTime; }
}
