/*
 * Item value that wraps a RecommendItem and derives card fields from it. When no item is set,
 * cover, title and track info come back as empty strings and video id as null. Page name and spm
 * AB are looked up from PlayerUtHelper on each call rather than stored.
 */
package com.youku.player2.plugin.fullimmrflow;

import app.common.helpers.MiscUtils;
import app.player.helpers.PlayerUtHelper;
import app.fullplayer.recommend.DefaultRecommendCard;
import app.player.recommend.list.model.RecommendItem;
import app.player.recommend.list.model.SpmRecommendItem;

import com.youku.arch.v2.core.ItemValue;

public class DetailFullImmrItemValue extends ItemValue {

    private RecommendItem recommendInfo;

    public RecommendItem getRecommendInfo() {
        return recommendInfo;
    }

    /**
     * Returns this so creation and setting can be chained.
     */
    public DetailFullImmrItemValue setRecommendInfo(RecommendItem recommendInfo) {
        this.recommendInfo = recommendInfo;
        return this;
    }

    public String getSpmD(int index) {
        // A DefaultRecommendCard gets one fixed spmD whatever its position; other items use the
        // prefix plus index.
        if (recommendInfo instanceof DefaultRecommendCard) {
            return "defaultcard";
        } else {
            return MiscUtils.concat("recommend_", index);
        }
    }

    public String getSpmC() {
        return "fullplayer";
    }

    public String getVideoCover() {
        return recommendInfo != null ? recommendInfo.getImgUrl() : "";
    }


    public String getVideoId() {
        return recommendInfo != null ? recommendInfo.getVideoId() : null;
    }

    public String getTitle() {
        return recommendInfo != null ? recommendInfo.getTitle() : "";
    }

    public float getVideoRate() {
        return 1.78f;
    }

    public String getPageName() {
        return PlayerUtHelper.getCurrentPageName2();
    }

    public String getPageSpmAB() {
        return PlayerUtHelper.getPageSpmAB();
    }

    public String getTrackInfo() {
        // Reads the field once so the type check and the cast see the same object.
        RecommendItem recommendInfo = this.recommendInfo;
        return recommendInfo instanceof SpmRecommendItem ? ((SpmRecommendItem) recommendInfo).getTrackInfo() : "";
    }
}
