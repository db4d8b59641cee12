package com.youku.android.liveservice.bean;

import java.io.Serializable;

/** Texts, colors and pictures of the 50 fps guide and switch, bound by fastjson. */
public class Fps50Config implements Serializable {
    public String bubbleText;
    public String bubbleTextColor;
    public String bubbleBgColor;
    public String switchTitle;
    public String switchSubTitle;
    public String switchImg;
    public String switchAnimation;
}
