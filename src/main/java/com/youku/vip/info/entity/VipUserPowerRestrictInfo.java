package com.youku.vip.info.entity;

/**
 * A restriction on using benefits: with isPass 0 it holds until restrictDate (server time, ms).
 */
public class VipUserPowerRestrictInfo {
    public int isPass;
    public long restrictDate;
}
