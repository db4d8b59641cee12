/*
 * Drives the easy footer: it finds the author area, the more icon and the bottom container in the
 * render view, then turns presenter calls into changes on those widgets. The follow and share
 * controls depend on the presenter's isLikeEnabled and isCommentVisible, read at the moment each
 * call runs. The attach listener registered in the constructor keeps attached current, and
 * updateFollowState checks it first. The avatar-guide methods are empty here and isFollowVisible
 * always returns false.
 */
package com.alibaba.vase.v2.petals.discoverfocusfooter.view;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.vase.v2.petals.discovercommonfooter.view.BaseCommonFooterView;
import com.alibaba.vase.v2.petals.discovercommonfooter.widget.FeedPraiseAndCommentContainer;
import com.alibaba.vase.v2.petals.discoverfocusfooter.contract.DiscoverFocusFooterContract$Presenter;
import com.alibaba.vase.v2.petals.discoverfocusfooter.contract.DiscoverFocusFooterContract$View;
import com.hihonor.youku.video.R;
import com.youku.feed2.widget.discover.focusfooter.AuthorAreaView;
import com.youku.feed2.widget.discover.focusfooter.FeedMoreIcon;

public class DiscoverFocusEasyFooterView extends BaseCommonFooterView<DiscoverFocusFooterContract$Presenter> implements DiscoverFocusFooterContract$View<DiscoverFocusFooterContract$Presenter>,
        View.OnAttachStateChangeListener {
    /**
     * Set and cleared only by this view's own attach and detach callbacks; while false,
     * updateFollowState reports no change.
     */
    public boolean attached = false;
    public AuthorAreaView authorArea;

    public FeedMoreIcon moreIcon;
    //评论点赞
    public FeedPraiseAndCommentContainer bottomContainer;

    public DiscoverFocusEasyFooterView(View view) {
        super(view);
        authorArea = (AuthorAreaView) view.findViewById(R.id.author_area_view);
        moreIcon = (FeedMoreIcon) view.findViewById(R.id.iv_more);
        bottomContainer = (FeedPraiseAndCommentContainer) view.findViewById(R.id.bottom_container);
        // Registering here means attached tracks the window state from the first attach onward.
        view.addOnAttachStateChangeListener(this);
    }

    @Override
    public void resetState() {
    }

    @Override
    public void showFollowGuide() {

    }

    @Override
    public void setCommentCount(String count) {

    }

    @Override
    public void setAvatarSize(int size) {

    }

    @Override
    public boolean isFollowVisible() {
        // No avatar is ever shown by this view, so callers always see the follow avatar as hidden.
        return false;
    }

    @Override
    public void setPraiseVisible(boolean visible) {

    }

    @Override
    public void bindAuthorInfo(AuthorAreaView.AuthorInfo info) {
        // The author area gets a true follow flag only when comments are hidden and likes are
        // enabled. For example, likeEnabled=true with commentVisible=false passes true, but
        // commentVisible=true passes false whatever likeEnabled is.
        final boolean likeEnabled = mPresenter.isLikeEnabled();
        final boolean commentVisible = mPresenter.isCommentVisible();
        authorArea.bindAuthor(info, !commentVisible && likeEnabled);
        //绑定了作者信息后，根据是否有点赞，决定显示分享按钮
        if (likeEnabled) {
            moreIcon.showShareIcon(false);
        } else {
            moreIcon.resetIcon();
        }
    }

    @Override
    public boolean updateFollowState(boolean isFollow) {
        if (!attached) {
            return false;
        }

        if (authorArea == null) {
            return false;
        }

        // Returns true when the follow button's text differs from the string for the requested
        // state. With isFollow true the text is compared against subscribe_no_plus, otherwise
        // against subscribed, and matching text yields false.
        if (isFollow) {
            return !renderView.getContext().getResources().getString(R.string.yk_feed_base_discover_card_uploader_subscribe_no_plus)
                    .equals(authorArea.getFollowButton().getText());
        } else {
            return !renderView.getContext().getResources().getString(R.string.yk_feed_base_discover_card_uploader_subscribed)
                    .equals(authorArea.getFollowButton().getText());
        }
    }

    @Override
    public AuthorAreaView getAuthorView() {
        return authorArea;
    }

    @Override
    public void hideActions() {
        moreIcon.resetIcon();
        authorArea.hideFollowButton(mPresenter.isCommentVisible());
    }

    @Override
    public void showActions() {
        moreIcon.flashBlueIcon();
    }

    @Override
    public void setPadding(int line, int count, int resize) {
        // Only line is used: it becomes the more icon's color filter, and the resulting filter
        // object is kept in savedColorFilter.
        if (bottomContainer != null) {
            bottomContainer.resetViews();
        }
        moreIcon.setColorFilter(line);
        moreIcon.savedColorFilter = moreIcon.getColorFilter();
    }

    @Override
    public View getCommentContainer() {
        return authorArea.getFollowButton();
    }

    @Override
    public ImageView getLikeIcon() {
        return moreIcon;
    }

    @Override
    public void setFollowed(boolean isFollow) {
    }

    @Override
    public void addAttachStateListener(View.OnAttachStateChangeListener listener) {
        renderView.addOnAttachStateChangeListener(listener);
    }

    @Override
    public void setFollowVisible(boolean visible) {
        // Runs after 500 ms and reads isCommentVisible at that time. The follow animation plays
        // only when visible is true and comments are hidden, otherwise it is reset; the share icon
        // follows visible in either case.
        renderView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (authorArea != null) {
                    if (!mPresenter.isCommentVisible() && visible) {
                        authorArea.playFollowAnimation(true);
                    } else {
                        authorArea.resetFollowAnimation(mPresenter.isCommentVisible());
                    }
                }
                moreIcon.showShareIcon(visible);
            }
        }, 500);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        attached = true;
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        attached = false;
    }

    @Override
    public void setCommentEnabled(boolean enabled) {
        if (authorArea != null) {
            // Stores enabled as the author's followState and redraws the follow button only when
            // that value changes, so repeated equal calls do nothing. Nothing happens when
            // authorInfo is null.
            final boolean canFollow = !mPresenter.isCommentVisible() && mPresenter.isLikeEnabled();
            AuthorAreaView.AuthorInfo authorInfo = authorArea.authorInfo;
            if (authorInfo != null && enabled != authorInfo.followState) {
                authorInfo.followState = enabled;
                authorArea.updateFollowButton(canFollow);
            }
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // One listener receives clicks from the card, the author area, its follow button and the
        // more icon, and can tell them apart by the View argument.
        renderView.setOnClickListener(listener);
        if (authorArea != null) {
            authorArea.setOnClickListener(listener);
            if (authorArea.getFollowButton() != null) {
                authorArea.getFollowButton().setOnClickListener(listener);
            }
        }
        if (moreIcon != null) {
            moreIcon.setOnClickListener(listener);
        }
    }
}
