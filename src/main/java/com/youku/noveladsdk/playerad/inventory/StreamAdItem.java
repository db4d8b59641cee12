package com.youku.noveladsdk.playerad.inventory;

/** One ad slot of a cast's ad inventory report: the ad request, its scene and the ad video. */
public class StreamAdItem {
    private String ad_request_id;
    private String scene_id;
    private String ad_vid;

    public String getAd_request_id() {
        return ad_request_id;
    }

    public void setAd_request_id(String adRequestId) {
        this.ad_request_id = adRequestId;
    }

    public String getScene_id() {
        return scene_id;
    }

    public void setScene_id(String sceneId) {
        this.scene_id = sceneId;
    }

    public String getAd_vid() {
        return ad_vid;
    }

    public void setAd_vid(String adVid) {
        this.ad_vid = adVid;
    }
}
