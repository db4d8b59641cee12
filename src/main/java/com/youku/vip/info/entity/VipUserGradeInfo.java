package com.youku.vip.info.entity;

/** The member's grade from the user info answer: the VIP level, bound by fastjson. */
public class VipUserGradeInfo {
    public String vipLevel;
}
