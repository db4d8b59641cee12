// Stand-in for the Alimama ad SDK (com.alimm.xadsdk): plain data holders; no ads are loaded.
package com.alimm.xadsdk.base.model;

public class AdCreativeInfo {
    private String autoPlayWhenNoWifi;
    public String getAutoPlayWhenNoWifi() {
        return autoPlayWhenNoWifi;
    }
    /** In seconds. */
    private int duration;
    public int getDuration() {
        return duration;
    }
    /** In seconds. */
    private int focusTime;
    public int getFocusTime() {
        return focusTime;
    }
    private com.alimm.xadsdk.base.model.CreativeItem h5CreativeInfo;
    public com.alimm.xadsdk.base.model.CreativeItem getH5CreativeInfo() {
        return h5CreativeInfo;
    }
    private com.alimm.xadsdk.base.model.CreativeItem imageCreativeInfo;
    public com.alimm.xadsdk.base.model.CreativeItem getImageCreativeInfo() {
        return imageCreativeInfo;
    }
    private String linkage;
    public String getLinkage() {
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
    private String showAppleFrame;
    public String getShowAppleFrame() {
        return showAppleFrame;
    }
    private String showTime;
    public String getShowTime() {
        return showTime;
    }
    private String showWhenNoWifi;
    public String getShowWhenNoWifi() {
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
    private String skipText1;
    public String getSkipText1() {
        return skipText1;
    }
    private String skipText2;
    public String getSkipText2() {
        return skipText2;
    }
    private String soundOn;
    public String getSoundOn() {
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
