// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.bean): what the video reports of an ad player
// carry: whether it has voice, its scene and its video type.
package com.hihonor.adsdk.base.bean;

public class VideoReportBean {
    private String hasVoice;
    private String scene;
    private String videoType;

    public String getHasVoice() {
        return hasVoice;
    }

    public void setHasVoice(String hasVoice) {
        this.hasVoice = hasVoice;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }
}
