/*
 * Declares what a focus-feed footer presenter reads and writes on its data: author details,
 * follow, like and comment state, display-style flags and reporting data, on top of the common
 * footer model. In DiscoverFocusFooterModel the setters write into the backing feed item, so later
 * reads return the new state.
 */
package com.alibaba.vase.v2.petals.discoverfocusfooter.contract;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.discovercommonfooter.contract.DiscoverCommonFooterContract$Model;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.FollowDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.ShowRecommend;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.feed2.widget.discover.focusfooter.AuthorAreaView;

public interface DiscoverFocusFooterContract$Model<D extends ComponentItem> extends DiscoverCommonFooterContract$Model<D> {
    String getAuthorDesc();

    String getAuthorIcon();

    AuthorAreaView.AuthorInfo getAuthorInfo();

    String getAuthorName();

    String getCommentCountText();

    FollowDTO getFollow();

    String getFollowId();

    int getLikeCount();

    ShowRecommend getShowRecommend();

    FeedItemValue getItemValue();

    ReportExtend getReportExtend();

    UploaderDTO getUploader();

    boolean isFake();

    /** Whether the follow button's exposure was already reported for this model. */
    boolean isFollowExposed();

    /**
     * Paired with isFollowExposed to mark the follow exposure as reported.
     */
    void setFollowExposed(boolean exposed);

    boolean isFollowed();

    boolean isKandianStyle();

    boolean isLiked();

    boolean isSwitchPraiseAndComment();

    boolean isTopStyle();

    void setFollow(boolean isFollow);

    void setLike(boolean isLike);

    /**
     * Takes the count as a string, while getLikeCount returns it parsed to an int.
     */
    void setLikeCount(String likeCount);

    boolean shouldShowFollowGuide();
}
