package com.youku.oneadsdk.model.point;

import java.io.Serializable;

/**
 * The video material of an ad at three qualities, bound by fastjson, with the high-frame-rate
 * (zreal) variants used when the player runs at 60 fps.
 */
public class CreativeInfo implements Serializable {
    private String high;
    private String mid;
    private String low;
    private String zrealHigh;
    private String zrealMid;
    private String zrealLow;

    public String getHigh() { return high; }
    public void setHigh(String high) { this.high = high; }
    public String getMid() { return mid; }
    public void setMid(String mid) { this.mid = mid; }
    public String getLow() { return low; }
    public void setLow(String low) { this.low = low; }
    public String getZrealHigh() { return zrealHigh; }
    public void setZrealHigh(String zrealHigh) { this.zrealHigh = zrealHigh; }
    public String getZrealMid() { return zrealMid; }
    public void setZrealMid(String zrealMid) { this.zrealMid = zrealMid; }
    public String getZrealLow() { return zrealLow; }
    public void setZrealLow(String zrealLow) { this.zrealLow = zrealLow; }
}
