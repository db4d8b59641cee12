/*
 * Drives the full discover feed footer: it binds author info, follow state, the more/share icon
 * and a small avatar that is inflated lazily from a ViewStub. setCommentCount inflates the avatar
 * once, loads the given image URL into it, and grows it in at 48 dp above its resting place.
 * showFollowGuide later shrinks it away from that same 48 dp offset. The follow and share controls
 * depend on the presenter's isLikeEnabled and isCommentVisible, read when each call runs. attached
 * and avatarShown are the view's own state, updated by the attach callbacks and by the avatar
 * setters.
 */
package com.alibaba.vase.v2.petals.discoverfocusfooter.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import core.feed.player.cover.MaterialResult;
import app.main.feed.common.util.FeedUtils;
import app.log3.ViewUtils;

import com.alibaba.vase.v2.petals.discovercommonfooter.view.BaseCommonFooterView;
import com.alibaba.vase.v2.petals.discovercommonfooter.widget.FeedPraiseAndCommentContainer;
import com.alibaba.vase.v2.petals.discoverfocusfooter.contract.DiscoverFocusFooterContract$Presenter;
import com.alibaba.vase.v2.petals.discoverfocusfooter.contract.DiscoverFocusFooterContract$View;
import com.hihonor.youku.video.R;
import com.taobao.phenix.compat.effects.RoundedCornersBitmapProcessor;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.feed2.widget.discover.focusfooter.AuthorAreaView;
import com.youku.feed2.widget.discover.focusfooter.FeedMoreIcon;

/**
 * 创造发现feed流 footer 的 view
 */
public class DiscoverFocusFooterView extends BaseCommonFooterView<DiscoverFocusFooterContract$Presenter> implements
        DiscoverFocusFooterContract$View<DiscoverFocusFooterContract$Presenter>,
        View.OnAttachStateChangeListener {

    /**
     * Kept current by the attach listener registered in the constructor; while false,
     * updateFollowState returns false.
     */
    public boolean attached = false;
    public AuthorAreaView authorArea;

    public FeedMoreIcon moreIcon;
    //评论点赞
    public FeedPraiseAndCommentContainer bottomContainer;

    /**
     * The stub and its inflated layout stay null until setCommentCount first runs, and the avatar
     * methods check avatarLayout before using it.
     */
    public ViewStub avatarStub;
    public LinearLayout avatarLayout;
    public TUrlImageView avatarImage;
    /**
     * Reported by isFollowVisible; it is written by setAvatarSize and setPraiseVisible.
     */
    public boolean avatarShown;

    public DiscoverFocusFooterView(View view) {
        super(view);
        authorArea = (AuthorAreaView) view.findViewById(R.id.author_area_view);
        moreIcon = (FeedMoreIcon) view.findViewById(R.id.iv_more);
        bottomContainer = (FeedPraiseAndCommentContainer) view.findViewById(R.id.bottom_container);
        view.addOnAttachStateChangeListener(this);
    }

    @Override
    public void resetState() {
        // Clears the praise and comment widgets; the avatar is left as it is.
        if (bottomContainer != null) {
            bottomContainer.resetViews();
        }
    }

    @Override
    public void showFollowGuide() {
        // Without an inflated avatar there is nothing to animate, so this does nothing until
        // setCommentCount has run.
        if (avatarLayout == null) {
            return;
        }
        // Over 500 ms the avatar moves from -48 dp to -13 dp on Y and from 0 to -12 dp on X while
        // shrinking from full size to zero.
        float startY = ViewUtils.dpToPx(renderView.getContext(), -48.0f);
        float finishY = ViewUtils.dpToPx(renderView.getContext(), -13.0f);
        ObjectAnimator alphY = ObjectAnimator.ofFloat(avatarLayout, "translationY", startY, finishY);
        ObjectAnimator alphX = ObjectAnimator.ofFloat(avatarLayout, "translationX", 0, ViewUtils.dpToPx(renderView.getContext(), -12.0f));
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(avatarLayout, "scaleX", 1f, 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(avatarLayout, "scaleY", 1f, 0f);
        scaleX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the shrink ends, X is shifted back by +12 dp instantly, so the net X offset
                // returns to 0 (0 − 12 + 12).
                avatarLayout.animate().translationXBy(ViewUtils.dpToPx(renderView.getContext(), 12.0f)).setDuration(0).start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Pivoting on the bottom-right corner makes the scale collapse toward that corner.
        avatarLayout.setPivotX(avatarLayout.getWidth());
        avatarLayout.setPivotY(avatarLayout.getHeight());
        AnimatorSet animator = new AnimatorSet();
        animator.play(alphY).with(alphX).with(scaleX).with(scaleY);
        animator.setDuration(500);
        animator.start();
    }

    @Override
    public void setCommentCount(final String avatarUrl) {
        // The stub is looked up once and then cached in the field.
        if (avatarStub == null) {
            avatarStub = (ViewStub) renderView.findViewById(R.id.ll_formal_view_stub);
        }
        // Inflates only while avatarLayout is null, so the stub is inflated at most once. The
        // avatar then starts hidden, because setAvatarSize(4) passes View.INVISIBLE and
        // avatarShown becomes false.
        if (avatarLayout == null && avatarStub != null) {
            avatarLayout = (LinearLayout) avatarStub.inflate();
            avatarImage = (TUrlImageView) avatarLayout.findViewById(R.id.iv_formal_avatar);
            setAvatarSize(4);
        }

        if (avatarLayout != null) {
            // Deferred to the view's message queue, so it runs after this call returns.
            avatarLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(avatarUrl)) {
                        // Report data is bound to the avatar image only when the item has a
                        // ReportExtend. The image itself loads only for a non-empty URL, with
                        // corners rounded by 3 dp.
                        ReportExtend reportExtend = FeedUtils.getItemReportExtend(mPresenter.getIItem());
                        if (reportExtend != null) {
                            MaterialResult.bindSpm(avatarImage, reportExtend.spm, reportExtend.scm, reportExtend.trackInfo);
                        }
                        avatarImage.setImageUrl(avatarUrl, new PhenixOptions()
                                .bitmapProcessors(new RoundedCornersBitmapProcessor(ViewUtils.dpToPx(renderView.getContext(), 3f), 0)));
                    }

                    if (avatarLayout != null) {
                        avatarLayout.setVisibility(View.VISIBLE);
                        // Y first jumps from 0 to -48 dp with zero duration, then X and Y scale
                        // from 0 to 1 over 500 ms; showFollowGuide later starts from that -48 dp.
                        float y = 0;
                        float startY = y;
                        float finishY = y + ViewUtils.dpToPx(renderView.getContext(), -48.0f);
                        ObjectAnimator alphY = ObjectAnimator.ofFloat(avatarLayout, "translationY", startY, finishY);
                        alphY.setDuration(0);

                        ObjectAnimator scaleX = ObjectAnimator.ofFloat(avatarLayout, "scaleX", 0f, 1f);
                        scaleX.setDuration(500);
                        ObjectAnimator scaleY = ObjectAnimator.ofFloat(avatarLayout, "scaleY", 0f, 1f);
                        scaleY.setDuration(500);
                        avatarLayout.setPivotX(avatarLayout.getWidth());
                        avatarLayout.setPivotY(avatarLayout.getHeight());
                        AnimatorSet animator = new AnimatorSet();
                        // after(alphY) makes the scale animations wait until the instant jump has
                        // been applied.
                        animator.play(scaleX).with(scaleY).after(alphY);
                        animator.start();
                    }
                }
            });
        }
    }

    @Override
    public void setAvatarSize(int size) {
        if (avatarLayout != null) {
            // size is passed as a visibility constant, and avatarShown is true only for
            // View.VISIBLE. Nothing changes, avatarShown included, while the avatar is not
            // inflated.
            avatarLayout.setVisibility(size);
            avatarShown = size == View.VISIBLE;
        }
    }

    @Override
    public boolean isFollowVisible() {
        return avatarShown;
    }

    @Override
    public void setPraiseVisible(boolean visible) {
        // Sets only the flag; the avatar's actual visibility is not touched.
        avatarShown = visible;
    }

    @Override
    public void bindAuthorInfo(AuthorAreaView.AuthorInfo info) {
        boolean likeEnabled = mPresenter.isLikeEnabled();
        boolean commentVisible = mPresenter.isCommentVisible();
        // The author area gets a true follow flag only when comments are hidden and likes are
        // enabled. For example, likeEnabled=true with commentVisible=false passes true, while
        // commentVisible=true passes false.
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
        // state: subscribe_no_plus when isFollow is true, subscribed otherwise. Matching text, a
        // detached view or a missing author area all give false.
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
        // Resets the more icon and lets the author area hide its follow button according to
        // whether comments are visible.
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
        // The follow button is returned here as the comment container, and the more icon as the
        // like icon below.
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
        //这里延时了一下
        renderView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms after the call and reads isCommentVisible at that time. The follow
                // animation plays only when visible is true and comments are hidden, otherwise it
                // is reset; the share icon follows visible in either case.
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
