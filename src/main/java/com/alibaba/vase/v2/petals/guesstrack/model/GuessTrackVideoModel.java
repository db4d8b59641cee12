/*
 * Adapts one feed component item into the values the guess-track video view contract asks for.
 * parseModel keeps the item and pulls its FeedItemValue out with FeedUtils. Each getter then reads
 * that value or its uploader, showRecommend or preview block, and returns null or false when the
 * value or the block is missing. Until parseModel runs, every getter returns null or false.
 */
package com.alibaba.vase.v2.petals.guesstrack.model;

import android.text.TextUtils;

import app.feed.util2.FeedUtils;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.guesstrack.contract.GuessTrackVideoContract$Model;
import com.youku.arch.pom.item.property.ShowRecommendReasonDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsModel;

public class GuessTrackVideoModel extends AbsModel<ComponentItem> implements GuessTrackVideoContract$Model<ComponentItem> {

    public ComponentItem data;
    /**
     * Filled by parseModel. While it is null, every getter falls back to null or false.
     */
    public FeedItemValue itemValue;

    @Override
    public String getTitle() {
        return null != itemValue ? itemValue.title : null;
    }

    @Override
    public String getUserName() {
        if (itemValue != null) {
            if (itemValue.uploader != null) {
                // Returns the uploader's icon field. The presenter passes it to showTime in the
                // uploader layout.
                return itemValue.uploader.icon;
            }
        }
        return null;
    }

    @Override
    public String getDescription() {
        if (itemValue != null) {
            if (itemValue.showRecommend != null) {
                return itemValue.showRecommend.desc;
            }
        }
        return null;
    }

    @Override
    public Mark getMark() {
        return itemValue != null && itemValue.showRecommend != null ? itemValue.showRecommend.mark : null;
    }

    @Override
    public String getCategory() {
        return null != itemValue ? itemValue.img : null;
    }

    @Override
    public String getTagText() {
        return itemValue != null && itemValue.showRecommend != null ? itemValue.showRecommend.subtitle : null;
    }

    @Override
    public ShowRecommendReasonDTO getRecommendReason() {
        return itemValue != null && itemValue.showRecommend != null ? itemValue.showRecommend.reason : null;
    }

    @Override
    public String getShowId() {
        // Returns the uploader's name field. The presenter uses it as the cover url in the
        // uploader layout.
        return itemValue != null && itemValue.uploader != null ? itemValue.uploader.name : null;
    }

    @Override
    public String getReasonText() {
        return itemValue != null && itemValue.showRecommend != null ? itemValue.showRecommend.img : null;
    }

    @Override
    public boolean isFollowed() {
        // True whenever a showRecommend block exists, whatever it contains. The presenter uses
        // this to choose the showRecommend layout.
        return itemValue != null && itemValue.showRecommend != null;
    }

    @Override
    public boolean isOffline() {
        // True whenever an uploader block exists. The presenter checks this only after isFollowed
        // is false, and also uses it to gate clicks on the recommend view.
        return null != itemValue && null != itemValue.uploader;
    }

    @Override
    public boolean isRecommended() {
        // Needs a preview with a non-empty vid. TextUtils.isEmpty treats null and "" alike, so a
        // preview without a vid gives false.
        return itemValue != null && itemValue.preview != null && !TextUtils.isEmpty(itemValue.preview.vid);
    }

    @Override
    public String getSubtitle() {
        return itemValue != null
                && itemValue.preview != null ? itemValue.preview.summary : null;
    }

    @Override
    public void parseModel(ComponentItem data) {
        this.data = data;
        // Calling this again replaces itemValue, so the getters always reflect the last item
        // passed in.
        itemValue = FeedUtils.getFeedValue(this.data);
    }

    @Override
    public Action getMoreAction() {
        return itemValue != null && itemValue.showRecommend != null ? itemValue.showRecommend.action : null;
    }

    @Override
    public Action getSecondAction() {
        return itemValue != null && itemValue.uploader != null ? itemValue.uploader.action : null;
    }

    @Override
    public Action getAction() {
        return itemValue != null ? itemValue.action : null;
    }

    @Override
    public String getCoverUrl() {
        return itemValue != null && itemValue.uploader != null ? itemValue.uploader.subtitle : null;
    }

    @Override
    public String getVideoId() {
        return itemValue != null && itemValue.showRecommend != null ? itemValue.showRecommend.title : null;
    }
}
