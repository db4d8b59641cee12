package com.youku.vic.network.vo;

import java.io.Serializable;

/**
 * A switch (entrance button) the player's interaction layer shows: whether it shows, its texts,
 * icon or animation, and the spm ids of its click and exposure.
 */
public class NormalSwitchVO implements Serializable {
    private Boolean display;
    private String guidInfo;
    private String lottieUrl;
    private String iconUrl;
    private String keyName;
    private String spmClick;
    private String spmExpo;

    public void setDisplay(Boolean display) {
        this.display = display;
    }

    public void setGuidInfo(String guidInfo) {
        this.guidInfo = guidInfo;
    }

    public void setLottieUrl(String lottieUrl) {
        this.lottieUrl = lottieUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public void setSpmClick(String spmClick) {
        this.spmClick = spmClick;
    }

    public void setSpmExpo(String spmExpo) {
        this.spmExpo = spmExpo;
    }
}
