/*
 * Rendering contract for a feed card header. The presenter pushes display state through the
 * setters: avatar, name, verification, sticker, time, recommendation or circle, topic, labels,
 * follow state and like count. It fetches the name, badge, follow, comment, avatar and more views
 * through the getters. Several setters take a visibility flag together with their data instead of
 * relying on null.
 */
package com.youku.social.dynamic.components.feed.commonheader.contract;

import android.view.View;

import com.youku.arch.v2.pom.feed.property.CircleDTO;
import com.youku.arch.v2.pom.feed.property.ShowRecommend;
import com.youku.arch.v2.pom.feed.property.StickerDTO;
import com.youku.arch.v2.pom.property.NFTAvatarDTO;
import com.youku.arch.v2.view.IContract$View;

public interface CommonHeaderContract$View<P extends CommonHeaderContract$Presenter> extends IContract$View<P> {

    void setIconUrl(String url);
    View getNameView();

    void setNickname(String name);

    void setTopVisible(boolean visible);

    void setVerifiedState(boolean needShow, boolean official, String url);

    void setUserName(String text);
    void setLocationText(String location);
    void setDescText(String text);

    void setSticker(StickerDTO sticker, boolean needShow);

    void setNftAvatar(int place, NFTAvatarDTO nftAvatarDTO, String boxId, String poolId, String abstractId);

    void setTimeText(String text);

    void showRecommendAndCircle(ShowRecommend showRecommend, CircleDTO circle);

    void setTopicText(String text, int color);

    void setSubtitle(String text);
    void setLabelText(String text);

    View getBadgeView();
    /**
     * The enabled and loading states of the follow control are set together in one call.
     */
    void setFollowEnabled(boolean enabled, boolean loading);
    View getFollowView();
    void setFollowState(boolean followed);

    View getCommentView();
    View getAvatarView();

    View getMoreView();

    /**
     * The count comes before the liked flag here, the reverse of the footer's
     * `updateLikeView(liked, count, ...)`.
     */
    void setLikeCount(int count, boolean liked);
}
