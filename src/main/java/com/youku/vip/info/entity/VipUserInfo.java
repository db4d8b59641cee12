package com.youku.vip.info.entity;

public class VipUserInfo {
    public VipUserGradeInfo gradeData;
    public String levelIcon;
    public String memberId;
    public String uName;
    public Object userTitle;
    public String vipIcon;
    public String ytid;
    /** The day the membership ends, "yyyy-MM-dd"; empty when not a member. */
    public String expTime;
    public boolean is88VipActivate() {
        return false;
    }
    private boolean experienceMember;
    public boolean isExperienceMember() {
        return experienceMember;
    }
    private boolean kuMiaoMember;
    public boolean isKuMiaoMember() {
        return kuMiaoMember;
    }
    private boolean lightVip;
    public boolean isLightVip() {
        return lightVip;
    }
    private boolean vip;
    public boolean isVip() {
        return vip;
    }
    private boolean youKuMember;
    public boolean isYouKuMember() {
        return youKuMember;
    }
}
