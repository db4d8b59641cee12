package com.youku.newdetail.centerplugin.doubleeleven.bean;

import java.io.Serializable;

/**
 * Page-wide settings of the double-eleven activity (parsed from the page's global JSON): its
 * background images and colour, the player config JSON and when each of its three boxes opens.
 */
public class DoubleElevenGlobalInfo implements Serializable {

    public String playerConfigJson;
    public String leftBgUrl;
    public String rightBgUrl;
    public String androidTopBgUrl;
    public String topBgColor;
    /** Seconds into the video at which each box opens; null when that box is not used. */
    public Long firstBoxSeconds;
    public Long secondBoxSeconds;
    public Long thirdBoxSeconds;

    public String getPlayerConfigJson() {
        return playerConfigJson;
    }

    public String getLeftBgUrl() {
        return leftBgUrl;
    }

    public String getRightBgUrl() {
        return rightBgUrl;
    }

    public String getAndroidTopBgUrl() {
        return androidTopBgUrl;
    }

    public String getTopBgColor() {
        return topBgColor;
    }

    public Long getFirstBoxSeconds() {
        return firstBoxSeconds;
    }

    public Long getSecondBoxSeconds() {
        return secondBoxSeconds;
    }

    public Long getThirdBoxSeconds() {
        return thirdBoxSeconds;
    }
}
