/*
 * Declares what a tracking-video card view offers its presenter. Setters render social data, text,
 * mark, reason, label and recommendation lines. Getters return child views and the video container
 * so callers can attach listeners or a player. Playback hooks report or react to playing state,
 * and visibility and alpha toggles adjust the layout.
 */
package com.alibaba.vase.v2.petals.trackingvideo;

import android.view.View;
import android.widget.FrameLayout;

import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.pom.item.property.LikeDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.CommentsDTO;
import com.youku.arch.v2.pom.feed.property.ShareInfoDTO;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.IContract$View;

public interface TrackingVideoContract$View<P extends TrackingVideoContract$Presenter> extends IContract$View<P> {
    void setLikeVisible(boolean visible);
    /**
     * The second flag tells the view whether the like change came from an item click rather than
     * an initial bind.
     */
    void setLike(LikeDTO like, boolean isItemClick);
    void setShareInfo(ShareInfoDTO shareInfo);
    void setCommentVisible(boolean visible);
    void setComments(CommentsDTO comments);
    void setReason(Reason reason);
    void setDesc(String desc);
    void setTitle(String title);
    void setSubtitle(String subtitle);
    void setMark(Mark mark);
    /**
     * The three arguments line up with the model's getRecommendTitle, getRecommendSubtitle and
     * isDescHighlighted values.
     */
    void setRecommend(String title, String subtitle, boolean isHighlighted);
    void updateViews();
    void setLabel(String text);
    void hideLabels();

    View getCoverView();
    View getCommentView();
    View getShareView();
    View getTitleView();
    View getFooterView();
    /**
     * Takes the favor data from the model's getTrack together with a user id string.
     */
    void setFavor(FavorDTO track, String userId);

    boolean isPlaying();
    View getLikeIconView();
    FrameLayout getVideoContainer();
    View getBadgeView();
    void bindItemValue(FeedItemValue itemValue);

    void setDescVisible(boolean visible);
    void setTitleVisible(boolean visible);

    /**
     * Pairs with onPlayStart and isPlaying, putting the card back to its non-playing look when it
     * is rebound or stops.
     */
    void resetState();
    void onPlayStart();
    void setImage(String image);

    void setOnClickListener(View.OnClickListener listener);

    void setAlphaAnimated(boolean alpha, float time);
}
