/*
 * Adapts the feed item held by a component into the values the footer shows and changes: the like
 * count and state, the comment count text, the play-count text and the post or video id.
 * parseModel must run first, since every getter reads the item it stores and falls back to 0,
 * false or an empty string while that item is null. setLiked writes the new like state back into
 * the same item, so later calls to getCount and isLiked return the updated values.
 */
package com.alibaba.vase.v2.petals.upgccommonfooter.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.log3.ViewUtils;
import app.feed.player.util.FeedPlayerUtils;

import com.alibaba.vase.v2.petals.upgccommonfooter.contract.UPGCCommonFooterContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.LikeDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.AbsModel;

public class UPGCCommonFooterModel extends AbsModel<ComponentItem<FeedItemValue>> implements UPGCCommonFooterContract$Model<ComponentItem<FeedItemValue>> {
    /**
     * Holds the property of the last parsed component item; this is the state every getter reads.
     */
    public FeedItemValue item;

    @Override
    public void parseModel(ComponentItem<FeedItemValue> data) {
        this.item = data.getProperty();
    }

    @Override
    public int getCount() {
        if (this.item != null) {
            LikeDTO likeDTO = this.item.like;
            if (likeDTO != null) {
                // A missing or non-numeric count string reads as 0, the same as having no like
                // data.
                return DebugModule.parseIntOrDefault(likeDTO.count, 0);
            }
        }
        return 0;
    }

    // 1 returns the post id, 2 the video id
    @Override
    public String getCountText(int btnType) {
        if (this.item == null || this.item.preview == null) {
            return "";
        }
        if (btnType == 1) {
            return this.item.preview.postId == null ? "" : this.item.preview.postId;
        } else {
            if (btnType != 2) {
                return "";
            }
            return this.item.preview.vid == null ? "" : this.item.preview.vid;
        }
    }

    @Override
    public String getSubtitle() {
        int playCount = 0;
        String content = null;
        if (!(this.item == null || this.item.comments == null || this.item.comments.count == null)) {
            String numCount = this.item.comments.count;
            // The count is blanked when it is "0" or fails to parse (the parse returns 0), so only
            // a positive count such as "1234" reaches formatPlayCount.
            if (!(numCount == null || "0".contentEquals(numCount) || (playCount = DebugModule.parseIntOrDefault(this.item.comments.count, 0)) == 0)) {
                content = FeedPlayerUtils.formatPlayCount(playCount);
            }
        }
        // Callers get an empty string, never null, when there is no displayable comment count.
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        return content;
    }

    @Override
    public String getAction() {
        String content = "";
        if (!(this.item == null || TextUtils.isEmpty(this.item.playCount))) {
            // A zero, negative or unparsable play count leaves the result empty, so no "次观看" label
            // is shown for it.
            long playCount = DebugModule.parseLongOrZero(this.item.playCount);
            if (playCount > 0) {
                content = ViewUtils.formatCount(playCount) + "次观看";
            }
        }
        return content;
    }

    @Override
    public boolean isLiked() {
        // True only when the item, its like data and the isLike flag are all present and set.
        return !(this.item == null || this.item.like == null || !this.item.like.isLike);
    }

    @Override
    public void setLiked(boolean liked, int count) {
        // With no like data this does nothing, so isLiked and getCount keep returning false and 0.
        if (this.item != null && this.item.like != null) {
            this.item.like.isLike = liked;
            // The count is stored as a string so that getCount parses it back; for example, 6 is
            // stored as "6".
            this.item.like.count = String.valueOf(count);
        }
    }
}
