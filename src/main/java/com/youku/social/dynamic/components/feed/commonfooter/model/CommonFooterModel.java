/*
 * Wraps the feed item taken from the component data and exposes its like, comment, share and
 * preview fields to the presenter. parseModel stores the item, and every other method first checks
 * that the item and its like or preview part are non-null, falling back to an empty string, false,
 * zero or null. Like updates change the shared like object in place, moving the user's attitude
 * mark and per-attitude counts from the old choice to the new one.
 */
package com.youku.social.dynamic.components.feed.commonfooter.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.feed.player.util.FeedPlayerUtils;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.AttitudeLikeDTO;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.ShareInfoDTO;
import com.youku.arch.v2.view.AbsModel;
import com.youku.social.dynamic.components.feed.commonfooter.contract.CommonFooterContract$Model;

import java.util.List;

public class CommonFooterModel extends AbsModel<ComponentItem<FeedItemValue>>
        implements CommonFooterContract$Model<ComponentItem<FeedItemValue>> {
    /**
     * Set by parseModel; it stays null until then, which the checks below cover.
     */
    public FeedItemValue feedItem;

    /**
     * 获取评论数量
     */
    @Override
    public String getCommentCountText() {
        String commentCountText = null;
        if (feedItem != null && feedItem.comments != null) {
            String commentCountStr = feedItem.comments.count;
            // A count of "0", an unparsable count (read as 0) and a null count all end as an empty
            // string, so nothing is shown for zero comments.
            if (commentCountStr != null && !"0".contentEquals(commentCountStr)) {
                int commentCount = DebugModule.parseIntOrDefault(commentCountStr, 0);
                if (commentCount != 0) {
                    commentCountText = FeedPlayerUtils.formatPlayCount(commentCount);
                }
            }
        }
        return TextUtils.isEmpty(commentCountText) ? "" : commentCountText;
    }

    @Override
    public void updateLikeState(boolean like, int likeCount, AttitudeLikeDTO attitudeLikeDTO) {

        if (this.feedItem != null && this.feedItem.like != null) {
            this.feedItem.like.isLike = like;
            // The total like count is worked out by the caller; this method only stores it as
            // text.
            this.feedItem.like.count = String.valueOf(likeCount);

            // 清空以前选择的态度
            AttitudeLikeDTO userAttitude = this.feedItem.like.userAttitude;
            // Example: a previous attitude with count 5 drops to 4, never below 0. If the same
            // object comes back as the new attitude, its flag was just cleared, so it is
            // incremented again and the net change is zero.
            if (userAttitude != null) {
                userAttitude.userAttitude = false;
                userAttitude.count = Math.max(userAttitude.count - 1, 0);
                this.feedItem.like.userAttitude = null;
            }

            // 增加新选择的态度数量
            String attitudeId = "";
            if (attitudeLikeDTO != null) {
                attitudeId = attitudeLikeDTO.id;
                // The flag check stops an attitude already marked as the user's from being counted
                // twice.
                if (!attitudeLikeDTO.userAttitude) {
                    attitudeLikeDTO.count += 1;
                    attitudeLikeDTO.userAttitude = true;
                }
                // 记录新的喜欢态度对象
                this.feedItem.like.userAttitude = attitudeLikeDTO;
            }
            // This becomes empty when the like carries no attitude, so getUserAttitudeId then
            // returns an empty string.
            this.feedItem.like.userAttitudeId = attitudeId;
        }
    }

    @Override
    public boolean isShowAttitudeList() {
        return this.feedItem != null && this.feedItem.like != null && this.feedItem.like.showAttitudeList;
    }

    @Override
    public String getUserAttitudeId() {
        return this.feedItem != null && this.feedItem.like != null ? this.feedItem.like.userAttitudeId : "";
    }

    @Override
    public AttitudeLikeDTO findAttitude(String attitudeId) {
        if (this.feedItem != null && this.feedItem.like != null) {
            // The stored user attitude is checked first so the instance whose count was changed is
            // returned; otherwise the list is searched, and null means no match.
            if (this.feedItem.like.userAttitude != null && this.feedItem.like.userAttitude.id.equals(attitudeId)) {
                return this.feedItem.like.userAttitude;
            }
            List<AttitudeLikeDTO> attitudesCount = this.feedItem.like.attitudesCount;
            if (attitudesCount != null && !attitudesCount.isEmpty()) {
                for (AttitudeLikeDTO item : attitudesCount) {
                    if (item != null && item.id.equals(attitudeId)) {
                        return item;
                    }
                }
            }

        }
        return null;
    }

    @Override
    public void setShowAttitudeList(boolean show) {
        if (this.feedItem != null && this.feedItem.like != null) {
            this.feedItem.like.showAttitudeList = show;
        }
    }

    /**
     * 是否喜欢
     */
    @Override
    public boolean isLike() {
        return this.feedItem != null && this.feedItem.like != null && this.feedItem.like.isLike;
    }

    @Override
    public String getPostId() {
        if (this.feedItem != null && this.feedItem.preview != null) {
            // Falls back to the node id when the preview has no postId; a missing preview gives an
            // empty string.
            return TextUtils.isEmpty(feedItem.preview.postId) ? String.valueOf(((Node) this.feedItem).id) : this.feedItem.preview.postId;
        }
        return "";
    }

    /**
     * 获取喜欢个数
     */
    @Override
    public int getLikeCount() {
        // A missing or unparsable count is treated as 0.
        return this.feedItem != null && this.feedItem.like != null ? DebugModule.parseIntOrDefault(this.feedItem.like.count, 0) : 0;
    }

    @Override
    public void parseModel(ComponentItem<FeedItemValue> data) {
        feedItem = data.getProperty();
    }

    @Override
    public ShareInfoDTO getShareInfo() {
        return this.feedItem != null ? this.feedItem.shareInfo : null;
    }

    @Override
    public String getPreviewIdByType(int type) {
        String id = "";
        if (this.feedItem != null && this.feedItem.preview != null) {
            // Type 1 selects postId and type 2 the vid, the same codes LikeTask sends and
            // LikeCallback passes back; any other type or a null field gives an empty string.
            if (type == 1) {
                id = this.feedItem.preview.postId != null ? this.feedItem.preview.postId : id;
            } else if (type == 2) {
                id = this.feedItem.preview.vid != null ? this.feedItem.preview.vid : id;
            }

        }
        return id;
    }
}
