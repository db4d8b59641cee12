package com.youku.vip.info.entity;

/**
 * One benefit of the user's power list; isPass 1 means the user may use it.
 */
public class VipUserPowerInfo {
    public int benefitId;
    public int isPass;
}
