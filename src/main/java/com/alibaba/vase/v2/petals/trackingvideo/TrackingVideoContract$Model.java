/*
 * Declares what a tracking-video card reads from its data. It has accessors for the feed item's
 * title, cover, hot point, like, comment, share, track, reason, mark and action, and for a
 * separate recommendation block's title, subtitle, description, image, reason and action. One
 * mutator, setLikeState, writes a like toggle back into the item.
 */
package com.alibaba.vase.v2.petals.trackingvideo;

import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.pom.item.property.LikeDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.CommentsDTO;
import com.youku.arch.v2.pom.feed.property.ShareInfoDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.IContract$Model;

public interface TrackingVideoContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    String getTitle();

    int getHotPoint();

    FeedItemValue getItemValue();

    String getImg();

    LikeDTO getLike();

    CommentsDTO getComments();

    ShareInfoDTO getShareInfo();

    Reason getReason();

    Action getAction();

    FavorDTO getTrack();

    FeedItemValue getPlayLater();

    boolean hasPreview();

    /**
     * Stores both the new liked flag and the new total, so callers pass the count after the
     * toggle.
     */
    void setLikeState(boolean isLike, int count);

    boolean isDividerHidden();

    boolean isDescHighlighted();

    String getRecommendTitle();

    String getRecommendSubtitle();

    String getRecommendDesc();

    String getRecommendImg();

    String getRecommendReason();

    Action getRecommendAction();

    String getLabelText();

    Mark getMark();
}
