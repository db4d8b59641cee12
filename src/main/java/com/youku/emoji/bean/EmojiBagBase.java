package com.youku.emoji.bean;

/**
 * What the bag list from the server tells of an emoji bag, bound by fastjson: its prefix (the key
 * of the bag), version, whether it is hidden or pasted everywhere (global), whether it must be
 * paid for and is, and from when (ms) a newer version should be fetched.
 */
public class EmojiBagBase {
    public String prefix;
    public int version;
    public boolean hide;
    public boolean global;
    public boolean needPay;
    public boolean hasPay;
    public long updateTime;

    /** True once the bag's update time has come. */
    public boolean shouldUpdateNow() {
        return System.currentTimeMillis() >= updateTime;
    }
}
