/*
 * Lists the operations a focus-feed footer view exposes to its presenter: binding author
 * information, showing and hiding actions, and setting follow, like, comment and processing state,
 * on top of the common footer view.
 */
package com.alibaba.vase.v2.petals.discoverfocusfooter.contract;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.vase.v2.petals.discovercommonfooter.contract.DiscoverCommonFooterContract$View;
import com.youku.feed2.widget.discover.focusfooter.AuthorAreaView;

public interface DiscoverFocusFooterContract$View<P extends DiscoverFocusFooterContract$Presenter> extends DiscoverCommonFooterContract$View<P> {
    void addAttachStateListener(View.OnAttachStateChangeListener onAttachStateChangeListener);

    void bindAuthorInfo(AuthorAreaView.AuthorInfo authorInfo);

    AuthorAreaView getAuthorView();

    View getCommentContainer();

    ImageView getLikeIcon();

    void hideActions();

    boolean isFollowVisible();

    void resetState();

    void setCommentCount(String str);

    void setCommentEnabled(boolean enabled);

    /** Sets the author avatar's visibility (a View visibility value, e.g. 4 INVISIBLE). */
    void setAvatarSize(int size);

    void setFollowVisible(boolean visible);

    void setFollowed(boolean followed);

    /**
     * Default implementation that does nothing when the view has no like icon, so implementers
     * only need to supply getLikeIcon.
     */
    default void setLikeIcon(int iconRes) {
        ImageView likeIcon = getLikeIcon();
        if (likeIcon != null) {
            likeIcon.setImageResource(iconRes);
        }
    }

    void setOnClickListener(View.OnClickListener onClickListener);

    /**
     * Takes left, top and right only; no bottom value is passed.
     */
    void setPadding(int left, int top, int right);

    void setPraiseVisible(boolean visible);

    void setProcessing(boolean processing);

    void showActions();

    void showFollowGuide();

    boolean updateFollowState(boolean followed);
}
