/*
 * Card data for the full-screen immersive flow. When built from a DetailFullImmrItemValue, it
 * answers page, spm, title, cover, video and rate queries from that item value. Built any other
 * way, including from a ComponentItem, detailItemValue stays null and each getter falls back to
 * the ZalnoRixCardData result or a fixed default.
 */
package com.youku.player2.plugin.fullimmrflow;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.player.recommend.list.model.RecommendItem;

import com.youku.arch.v2.core.ItemValue;
import com.youku.onefeed.player.plugin.fullimmr.ZalnoRixCardData;

public class DetailFullCardData extends ZalnoRixCardData {

    private DetailFullImmrItemValue detailItemValue;

    public DetailFullCardData(ComponentItem feedItem) {
        super(feedItem);
    }

    public DetailFullCardData(ItemValue itemValue) {
        super(itemValue);
        // Other ItemValue types leave detailItemValue null, which switches every getter below to
        // its fallback.
        if (itemValue instanceof DetailFullImmrItemValue) {
            detailItemValue = (DetailFullImmrItemValue) itemValue;
        }
    }

    public RecommendItem getInfo() {
        return detailItemValue != null ? detailItemValue.getRecommendInfo() : null;
    }

    @Override
    public String getPageName() {
        return detailItemValue != null ? detailItemValue.getPageName() : super.getPageName();
    }

    @Override
    public String getPageSpmAB() {
        return detailItemValue != null ? detailItemValue.getPageSpmAB() : super.getPageSpmAB();
    }

    public String getSpmD(int index) {
        // The fallback matches the prefix the item value itself uses for items that are not
        // default cards.
        return detailItemValue != null ? detailItemValue.getSpmD(index) : MiscUtils.concat("recommend_", index);
    }

    @Override
    public String getTitle() {
        return detailItemValue != null ? detailItemValue.getTitle() : super.getTitle();
    }

    public String getTrackInfo() {
        // Returns an empty string, not null, when no item value is present.
        return detailItemValue != null ? detailItemValue.getTrackInfo() : "";
    }

    @Override
    public String getVideoCover() {
        return detailItemValue != null ? detailItemValue.getVideoCover() : super.getVideoCover();
    }

    public String getVideoId() {
        return detailItemValue != null ? detailItemValue.getVideoId() : null;
    }

    @Override
    public float getVideoRate() {
        return detailItemValue != null ? detailItemValue.getVideoRate() : super.getVideoRate();
    }

    /**
     * scm and spmC are fixed and ignore detailItemValue.
     */
    public String getSCM() {
        return "20140670.manual.recommend.video";
    }

    public String getSpmC() {
        return "fullplayer";
    }

}
