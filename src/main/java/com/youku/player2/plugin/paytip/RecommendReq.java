package com.youku.player2.plugin.paytip;

import java.util.Objects;

/**
 * What the pay-info request asks about: the video and show, the pay attributes of its play info,
 * and the player's state (extendMap). Sent as JSON; equal requests are sent once.
 */
public class RecommendReq {
    private String showId;
    private String videoId;
    private String baipaiSource;
    private String buyGuide;
    private String ccode;
    private String upsAttributes;
    private ExtendMap extendMap;

    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getBaipaiSource() {
        return baipaiSource;
    }

    public void setBaipaiSource(String baipaiSource) {
        this.baipaiSource = baipaiSource;
    }

    public String getBuyGuide() {
        return buyGuide;
    }

    public void setBuyGuide(String buyGuide) {
        this.buyGuide = buyGuide;
    }

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public String getUpsAttributes() {
        return upsAttributes;
    }

    public void setUpsAttributes(String upsAttributes) {
        this.upsAttributes = upsAttributes;
    }

    public ExtendMap getExtendMap() {
        return extendMap;
    }

    public void setExtendMap(ExtendMap extendMap) {
        this.extendMap = extendMap;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RecommendReq that = (RecommendReq) o;
        return Objects.equals(showId, that.showId) && Objects.equals(videoId, that.videoId)
                && Objects.equals(baipaiSource, that.baipaiSource) && Objects.equals(buyGuide, that.buyGuide)
                && Objects.equals(ccode, that.ccode) && Objects.equals(upsAttributes, that.upsAttributes)
                && Objects.equals(extendMap, that.extendMap);
    }

    @Override
    public int hashCode() {
        return Objects.hash(showId, videoId, baipaiSource, buyGuide, ccode, upsAttributes, extendMap);
    }
}
