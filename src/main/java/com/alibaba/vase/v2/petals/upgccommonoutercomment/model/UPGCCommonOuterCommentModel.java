/*
 * Holds the feed item taken from the component in parseModel and derives every card value from it,
 * returning null, 0 or false whenever a link in the feed item, outer comment and like chain is
 * missing. updateLike writes the like flag and count back into that same feed object, so later
 * getter calls see the new values.
 */
package com.alibaba.vase.v2.petals.upgccommonoutercomment.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.upgccommonoutercomment.contract.UPGCCommonOuterCommentContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.BaseFeedDTO;
import com.youku.arch.v2.pom.feed.property.CircleDTO;
import com.youku.arch.v2.pom.feed.property.OuterCommentDTO;
import com.youku.arch.v2.view.AbsModel;

public class UPGCCommonOuterCommentModel extends AbsModel<ComponentItem<FeedItemValue>> implements UPGCCommonOuterCommentContract$Model<ComponentItem<FeedItemValue>> {
    /**
     * Set by parseModel and null until then, a case every getter handles.
     */
    public FeedItemValue feedItem;

    @Override
    public CircleDTO getCircle() {
        FeedItemValue feedItemValue = this.feedItem;
        if (feedItemValue != null) {
            return feedItemValue.circle;
        }
        return null;
    }

    @Override
    public FeedItemValue getFeedItem() {
        return this.feedItem;
    }

    @Override
    public BaseFeedDTO getGoShow() {
        FeedItemValue feedItemValue = this.feedItem;
        if (feedItemValue != null) {
            return feedItemValue.goShow;
        }
        return null;
    }

    @Override
    public int getLikeCount() {
        FeedItemValue feedItemValue = this.feedItem;
        // The like count is stored as a string; DebugModule.parseIntOrDefault turns it into an int
        // with 0 as default, and a missing outer comment or like also gives 0.
        if (!(feedItemValue == null || feedItemValue.outerComment == null || ((BasicItemValue) this.feedItem).outerComment.like == null)) {
            return DebugModule.parseIntOrDefault(((BasicItemValue) this.feedItem).outerComment.like.count, 0);
        }
        return 0;
    }

    @Override
    public long getOuterCommentId() {
        FeedItemValue feedItemValue = this.feedItem;
        if (feedItemValue == null || feedItemValue.outerComment == null) {
            // 0 stands for no outer comment; the presenter still appends it as the anchorId.
            return 0;
        }
        return ((BasicItemValue) this.feedItem).outerComment.id;
    }

    @Override
    public OuterCommentDTO getOuterComment() {
        FeedItemValue feedItemValue = this.feedItem;
        if (feedItemValue != null) {
            return ((BasicItemValue) feedItemValue).outerComment;
        }
        return null;
    }

    @Override
    public boolean isLiked() {
        FeedItemValue feedItemValue = this.feedItem;
        if (!(feedItemValue == null || feedItemValue.outerComment == null || ((BasicItemValue) this.feedItem).outerComment.like == null)) {
            return ((BasicItemValue) this.feedItem).outerComment.like.isLike;
        }
        return false;
    }

    @Override
    public void parseModel(ComponentItem<FeedItemValue> componentItem) {
        this.feedItem = componentItem.getProperty();
    }

    @Override
    public void updateLike(boolean isLike, int count) {
        FeedItemValue feedItemValue = this.feedItem;
        // Silently ignored when the feed item, outer comment or like is missing. The count is
        // stored as text, e.g. updateLike(true, 12) stores "12", which getLikeCount parses back to
        // 12.
        if (feedItemValue != null && feedItemValue.outerComment != null && ((BasicItemValue) this.feedItem).outerComment.like != null) {
            ((BasicItemValue) this.feedItem).outerComment.like.isLike = isLike;
            ((BasicItemValue) this.feedItem).outerComment.like.count = String.valueOf(count);
        }
    }
}
