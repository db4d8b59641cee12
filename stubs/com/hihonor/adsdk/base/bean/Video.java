// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.bean): the video of an ad, its size and
// length, and the reward a rewarded video grants after rewardingDuration seconds.
package com.hihonor.adsdk.base.bean;

import java.io.Serializable;

public class Video implements Serializable {
    private String videoUrl;
    private int videoWidth;
    private int videoHeight;
    /** Length in seconds. */
    private int videoDuration;
    /** 0 portrait, 1 landscape. */
    private int orientation;
    private int mute;
    /** 1 when watching grants a reward. */
    private int reward;
    private int rewardingDuration;
    private int rewardingNum;
    private String rewardingName;

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getMute() {
        return mute;
    }

    public int getReward() {
        return reward;
    }

    public int getRewardingDuration() {
        return rewardingDuration;
    }

    public int getRewardingNum() {
        return rewardingNum;
    }

    public String getRewardingName() {
        return rewardingName;
    }

    public void setRewardingName(String rewardingName) {
        this.rewardingName = rewardingName;
    }

    public void setRewardingNum(int rewardingNum) {
        this.rewardingNum = rewardingNum;
    }
}
