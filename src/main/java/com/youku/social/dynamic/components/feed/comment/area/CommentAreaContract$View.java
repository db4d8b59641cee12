/*
 * Declares the comment area view that the presenter drives. It has getters for the cover, comment,
 * action and player container views used for tracking and playback. It has setters for the feed
 * item, follow state, placeholder, playing flag and player visibility.
 */
package com.youku.social.dynamic.components.feed.comment.area;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.IContract$View;

public interface CommentAreaContract$View<P extends CommentAreaContract$Presenter> extends IContract$View<P> {
    TUrlImageView getCoverView();

    View getCommentView();

    FrameLayout getPlayerContainer();

    void setFeedItem(FeedItemValue feedItem);

    void setFollowState(boolean followed);

    void setPlaceholderVisible(boolean visible);

    void setPlaying(boolean enabled);

    void setPlayerVisible(boolean visible);

    ViewGroup getActionView();
}
