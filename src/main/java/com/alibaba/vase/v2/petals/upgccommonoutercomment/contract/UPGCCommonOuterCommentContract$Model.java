/*
 * Read side of the outer-comment card's data: getters expose the feed item and its circle, go-show
 * entry and outer comment, while updateLike is the single write, storing the like flag and count.
 */
package com.alibaba.vase.v2.petals.upgccommonoutercomment.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.BaseFeedDTO;
import com.youku.arch.v2.pom.feed.property.CircleDTO;
import com.youku.arch.v2.pom.feed.property.OuterCommentDTO;
import com.youku.arch.v2.view.IContract$Model;

public interface UPGCCommonOuterCommentContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    CircleDTO getCircle();

    FeedItemValue getFeedItem();

    BaseFeedDTO getGoShow();

    int getLikeCount();

    long getOuterCommentId();

    OuterCommentDTO getOuterComment();

    boolean isLiked();

    void updateLike(boolean isLike, int count);
}
