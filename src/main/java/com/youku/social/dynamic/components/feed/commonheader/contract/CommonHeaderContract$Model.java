/*
 * Data contract a header presenter reads from a `ComponentItem`: author identity and badges, post
 * metadata such as time, location and circle, follow state and the actions behind the comment,
 * share and other buttons. It is almost entirely read-only; `setFollowing` is the only method that
 * writes back, letting the presenter record a follow change on the model.
 */
package com.youku.social.dynamic.components.feed.commonheader.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.item.property.FollowDTO;
import com.youku.arch.v2.pom.feed.property.CircleDTO;
import com.youku.arch.v2.pom.feed.property.ShowRecommend;
import com.youku.arch.v2.pom.feed.property.StickerDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.NFTAvatarDTO;
import com.youku.arch.v2.view.IContract$Model;

public interface CommonHeaderContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    boolean isAnonymous();

    String getAvatarUrl();

    String getBadgeUrl();

    CircleDTO getCircleBadge();

    String getUserName();

    boolean isOfficial();

    boolean isVerified();

    boolean isDeleted();

    boolean isTop();

    String getLocation();

    String getDesc();

    StickerDTO getSticker();

    NFTAvatarDTO getNftAvatar();

    /**
     * Both a raw timestamp and a ready-made time text are exposed.
     */
    long getTimestamp();

    String getTimeText();

    String getSourceText();

    ShowRecommend getRecommend();

    boolean isRecommended();

    CircleDTO getCircle();

    String getTagText();

    String getTitle();

    String getSubtitle();

    String getLabel();

    String getIconUrl();

    boolean isFollowed();

    FollowDTO getFollowInfo();

    String getFollowText();

    /**
     * This is the model's only mutator.
     */
    void setFollowing(boolean value);

    Action getCommentAction();

    Action getPrimaryAction();

    Action getShareAction();

    Action getSecondaryAction();

    int getCount();

    String getExtraText();

}
