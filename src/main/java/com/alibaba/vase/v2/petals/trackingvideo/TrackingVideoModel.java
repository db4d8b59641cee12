/*
 * Adapts one feed component item into the tracking-video card model. parseModel extracts the
 * FeedItemValue and caches its showRecommend block, and each getter then reads from one of those
 * two fields. Item getters null-check itemValue and return null, 0 or false when it or the nested
 * field is missing; recommendation getters do the same with showRecommend. getReason sets a color
 * flag on the item's own Reason, and setLikeState writes into the item's LikeDTO, so both changes
 * persist on the shared item.
 */
package com.alibaba.vase.v2.petals.trackingvideo;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.feed.util2.FeedUtils;

import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.pom.item.property.LikeDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.CommentsDTO;
import com.youku.arch.v2.pom.feed.property.ShareInfoDTO;
import com.youku.arch.v2.pom.feed.property.ShowRecommend;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.AbsModel;

public class TrackingVideoModel extends AbsModel<ComponentItem> implements TrackingVideoContract$Model<ComponentItem> {
    /**
     * Copied from itemValue.showRecommend by parseModel; when it is null, every recommendation
     * getter returns null or false.
     */
    public ShowRecommend showRecommend;
    /**
     * Assigned only by parseModel; the getters tolerate null, but setLikeState requires it to be
     * set.
     */
    public FeedItemValue itemValue;

    @Override
    public String getTitle() {
        if (itemValue != null
                && itemValue.preview != null
                && !TextUtils.isEmpty(itemValue.preview.title)) {
            return itemValue.preview.title;
        }
        return itemValue != null ? itemValue.title : null;
    }

    @Override
    public int getHotPoint() {
        return itemValue != null
                && itemValue.preview != null ? itemValue.preview.hotPoint : 0;
    }

    @Override
    public FeedItemValue getItemValue() {
        return itemValue;
    }

    @Override
    public String getImg() {
        return itemValue != null ? itemValue.img : null;
    }

    @Override
    public LikeDTO getLike() {
        return itemValue != null ? itemValue.like : null;
    }

    @Override
    public CommentsDTO getComments() {
        return itemValue != null
                && itemValue.comments != null ? itemValue.comments : null;
    }

    @Override
    public ShareInfoDTO getShareInfo() {
        return itemValue != null
                && itemValue.shareInfo != null ? itemValue.shareInfo : null;
    }

    @Override
    public Reason getReason() {
        Reason reason = itemValue != null
                && itemValue.reason != null ? itemValue.reason : null;
        if (reason != null
                && reason.text != null) {
            reason.text.useBrandLocalColor = true;
        }
        return reason;
    }

    @Override
    public Action getAction() {
        return itemValue != null ? itemValue.action : null;
    }

    @Override
    public FavorDTO getTrack() {
        return itemValue != null
                && itemValue.track != null ? itemValue.track : null;
    }

    @Override
    public FeedItemValue getPlayLater() {
        return itemValue != null
                ? itemValue.playLater : null;
    }

    @Override
    public boolean hasPreview() {
        return itemValue != null && itemValue.preview != null
                && !TextUtils.isEmpty(itemValue.preview.vid);
    }

    @Override
    public void setLikeState(boolean liked, int likeCount) {
        if (itemValue.like != null) {
            itemValue.like.isLike = liked;
            itemValue.like.count = String.valueOf(likeCount);
        }
    }

    @Override
    public boolean isDividerHidden() {
        if (itemValue != null
                && itemValue.getData() != null) {
            return itemValue.getData().getBooleanValue("hideDivider");
        }
        return false;
    }

    @Override
    public String getRecommendTitle() {
        return showRecommend != null ? showRecommend.title : null;
    }

    @Override
    public String getRecommendSubtitle() {
        return showRecommend != null ? showRecommend.subtitle : null;
    }

    @Override
    public boolean isDescHighlighted() {
        return showRecommend != null && showRecommend.descIsHighLighted;
    }

    @Override
    public String getRecommendDesc() {
        return showRecommend != null ? showRecommend.desc : null;
    }

    @Override
    public String getRecommendImg() {
        return showRecommend != null ? showRecommend.img : null;
    }

    @Override
    public String getRecommendReason() {
        if (showRecommend != null
                && showRecommend.reason != null) {
            if (showRecommend.reason.text != null
                    && !TextUtils.isEmpty(showRecommend.reason.text.title)) {
                return showRecommend.reason.text.title;
            } else if (!TextUtils.isEmpty(showRecommend.reason.title)) {
                return showRecommend.reason.title;
            }
        }
        return null;
    }

    @Override
    public Action getRecommendAction() {
        return showRecommend != null ? showRecommend.action : null;
    }

    @Override
    public String getLabelText() {
        if (itemValue != null
                && itemValue.lbTexts != null
                && itemValue.lbTexts.size() > 0) {
            return itemValue.lbTexts.get(0).title;
        }
        return null;
    }

    @Override
    public Mark getMark() {
        return itemValue != null ? itemValue.mark : null;
    }

    @Override
    public void parseModel(ComponentItem data) {
        itemValue = FeedUtils.getFeedValue(data);
        showRecommend = itemValue.showRecommend;
    }
}
