// Stand-in for the Alimama ad SDK (com.alimm.xadsdk): plain data holders; no ads are loaded.
package com.alimm.xadsdk.base.model;

public class AdCreativeInfo {
    private CharSequence autoPlayWhenNoWifi;
    public CharSequence getAutoPlayWhenNoWifi() {
        return autoPlayWhenNoWifi;
    }
    private Object duration;
    public Object getDuration() {
        return duration;
    }
    private Object focusTime;
    public Object getFocusTime() {
        return focusTime;
    }
    private Object h5CreativeInfo;
    public Object getH5CreativeInfo() {
        return h5CreativeInfo;
    }
    private com.alimm.xadsdk.base.model.CreativeItem imageCreativeInfo;
    public com.alimm.xadsdk.base.model.CreativeItem getImageCreativeInfo() {
        return imageCreativeInfo;
    }
    private CharSequence linkage;
    public CharSequence getLinkage() {
        return linkage;
    }
    private String linkageId;
    public String getLinkageId() {
        return linkageId;
    }
    private Object positionInfo;
    public Object getPositionInfo() {
        return positionInfo;
    }
    private CharSequence showAppleFrame;
    public CharSequence getShowAppleFrame() {
        return showAppleFrame;
    }
    private String showTime;
    public String getShowTime() {
        return showTime;
    }
    private CharSequence showWhenNoWifi;
    public CharSequence getShowWhenNoWifi() {
        return showWhenNoWifi;
    }
    private com.alimm.xadsdk.base.model.CreativeItem sideH5CreativeInfo;
    public com.alimm.xadsdk.base.model.CreativeItem getSideH5CreativeInfo() {
        return sideH5CreativeInfo;
    }
    private com.alimm.xadsdk.base.model.CreativeItem sideImageCreativeInfo;
    public com.alimm.xadsdk.base.model.CreativeItem getSideImageCreativeInfo() {
        return sideImageCreativeInfo;
    }
    private Object skipText1;
    public Object getSkipText1() {
        return skipText1;
    }
    private Object skipText2;
    public Object getSkipText2() {
        return skipText2;
    }
    private CharSequence soundOn;
    public CharSequence getSoundOn() {
        return soundOn;
    }
    private String subTitle;
    public String getSubTitle() {
        return subTitle;
    }
    private String title;
    public String getTitle() {
        return title;
    }
    private com.alimm.xadsdk.base.model.CreativeItem videoCreativeInfo;
    public com.alimm.xadsdk.base.model.CreativeItem getVideoCreativeInfo() {
        return videoCreativeInfo;
    }
}
