package com.youku.planet.postcard.vo;

public class PasterVO {
    public Object id;
    public String linkUrl;
    public String pasterGuideTips;
    public Object pasterImgDarkUrl;
    public Object pasterImgUrl;
    public PasterSuitInfoVO pasterSuitInfoDTO;
    public String publishDarkEffectUrl;
    public String publishNormalEffectUrl;
}
