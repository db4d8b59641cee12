/*
 * Renders the action footer of a feed card (share, comment and like) and forwards each click to
 * the presenter. The like area shows either an icon-font glyph or an attitude image. Tapping like
 * plays a one-shot Lottie animation, inflated lazily from a stub, and its end listener redraws the
 * icon from the shared `liked` field. `playLikeAnimation` inflates the attitude bar on first use,
 * fills its five slots from the presenter's attitudes and fades it in. `onReset` hides the bar
 * again.
 */
package com.youku.social.dynamic.components.feed.commonfooter.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.TextView;

import common.core.social.dynamic.feed.base.view.accessibility.ClickableAccessibilityDelegate;
import app.core.debug.api.config.DebugConfig;
import common.core.utils.api.account.LoginHelper;

import app.common.helpers.MiscUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.AttitudeLikeDTO;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.social.dynamic.components.feed.commonfooter.contract.CommonFooterContract$Presenter;
import com.youku.social.dynamic.components.feed.commonfooter.contract.CommonFooterContract$View;
import com.youku.social.dynamic.components.widget.AttitudeLikeListView;

import java.util.List;
import java.util.Objects;

/**
 * Registers itself as the animator listener for the Lottie view, as the click listener for the
 * three containers and as the item listener of the attitude bar.
 */
public class CommonFooterView extends AbsView<CommonFooterContract$Presenter> implements CommonFooterContract$View<CommonFooterContract$Presenter>, Animator.AnimatorListener, View.OnClickListener, AttitudeLikeListView.ItemClickListener {
    public View commentContainer;
    public TextView commentText;
    /**
     * Holds the state last passed to `applyLikeState`; `onAnimationEnd` reapplies it, so it must
     * be current before an animation finishes.
     */
    public boolean liked;
    public View likeAttitudeBarTriangle;
    public View likeContainer;
    public YKIconFontTextView likeIcon;
    public TUrlImageView attitudeIcon;
    /**
     * Stays null until the first `setLikeSelected` call inflates its stub.
     */
    public LottieAnimationView likeAnimation;
    public TextView likeText;
    public View shareContainer;
    public ViewStub likeAttitudeBarStub;
    public ViewStub likeIconLottieStub;
    /**
     * Stays null until the first `playLikeAnimation` call, so `getAttitudeBarContainer` can return
     * null before then.
     */
    public AttitudeLikeListView attitudeListView;

    public CommonFooterView(View view) {
        super(view);
        this.shareContainer = view.findViewById(R.id.footShareContainer);
        // The delegate and content description let accessibility services announce the share
        // container as a clickable control.
        this.shareContainer.setAccessibilityDelegate(new ClickableAccessibilityDelegate(this));
        this.shareContainer.setContentDescription(DebugConfig.getContext().getResources().getString(R.string.social_dynamic_feed_share_text));
        this.shareContainer.setOnClickListener(this);
        // When sharing is disabled the container is only hidden; its click listener is still
        // attached.
        if (LoginHelper.isShareDisabled()) {
            this.shareContainer.setVisibility(View.GONE);
        }

        // comment
        this.commentContainer = view.findViewById(R.id.footCommentContainer);
        this.commentText = (TextView) view.findViewById(R.id.footCommentText);
        this.commentContainer.setOnClickListener(this);

        // like
        this.likeAttitudeBarStub = (ViewStub) view.findViewById(R.id.footLikeAttitudeBar);
        this.likeAttitudeBarTriangle = view.findViewById(R.id.footLikeAttitudeBarTri);
        this.likeContainer = view.findViewById(R.id.footerLikeContainer);
        this.likeIcon = (YKIconFontTextView) view.findViewById(R.id.footerLikeIcon);
        this.attitudeIcon = (TUrlImageView) view.findViewById(R.id.footerAttitudeIcon);

        this.likeIconLottieStub = (ViewStub) view.findViewById(R.id.footerLikeIconLottieViewStub);
        this.likeText = (TextView) view.findViewById(R.id.footerLikeText);
        likeContainer.setOnClickListener(this);
    }

    /**
     * Liked uses colour `cr_5` and unliked uses `ykn_primary_info`. A non-null attitude replaces
     * the glyph with that attitude's static image, and the colour is then applied to the text
     * only.
     */
    public final void applyLikeState(boolean liked, AttitudeLikeDTO activeAttitude) {
        this.liked = liked;
        int color = DebugConfig.getContext().getResources().getColor(liked ? R.color.cr_5 : R.color.ykn_primary_info);
        if(activeAttitude != null) {
            likeIcon.setVisibility(View.GONE);
            attitudeIcon.setVisibility(View.VISIBLE);
            attitudeIcon.setImageUrl(activeAttitude.staticImg);
        } else {
            attitudeIcon.setVisibility(View.GONE);
            likeIcon.setVisibility(View.VISIBLE);
            likeIcon.setText(DebugConfig.getContext().getResources().getText(liked ? R.string.social_dynamic_feed_like_icon_font : R.string.social_dynamic_feed_unlike_icon_font));
            likeIcon.setTextColor(color);
        }
        likeText.setTextColor(color);
    }

    @Override
    public void updateLikeView(boolean liked, int count, AttitudeLikeDTO dto) {
        String likeStr = DebugConfig.getContext().getResources().getString(R.string.social_dynamic_feed_like_text);
        // A positive count is shown as a number, for example 12 gives "12". A count of zero or
        // below shows the plain like label.
        likeText.setText(count > 0 ? String.valueOf(count) :likeStr);
        // The spoken prefix depends on `liked`, and the count is appended only when it is
        // positive.
        likeContainer.setContentDescription((liked?"已点赞":"点赞") + (count > 0 ? MiscUtils.concat(",", count, "个赞") : ""));
        // A fresh delegate is set on every update so accessibility services report the container
        // as a Button.
        likeContainer.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(Button.class.getName());
            }
        });
        applyLikeState(liked, dto);
    }

    @Override
    public View getLikeView() {
        return likeContainer;
    }

    @Override
    public void setLikeSelected(boolean liked) {
        // `INVISIBLE` keeps the glyph's layout space so the animation plays over the same spot.
        likeIcon.setVisibility(View.INVISIBLE);
        if (likeAnimation == null) {
            // A `ViewStub` can be inflated only once (a second `inflate` throws), so the result is
            // cached and configured a single time.
            likeAnimation = (LottieAnimationView) likeIconLottieStub.inflate();
            likeAnimation.setRenderMode(RenderMode.HARDWARE);
            // With a repeat count of 0 the animation plays once, so `onAnimationEnd` fires and
            // restores the static icon.
            likeAnimation.setRepeatCount(0);
            likeAnimation.addAnimatorListener(this);
            likeAnimation.setVisibility(View.INVISIBLE);
        }
        likeAnimation.setVisibility(View.VISIBLE);
        if (liked) {
            // The asset is chosen on every call, so one inflated view serves both the like and
            // unlike animations.
            likeAnimation.setAnimation("yk_favorite.json");
        } else {
            likeAnimation.setAnimation("yk_unfavorite.json");
        }
        likeAnimation.playAnimation();
    }

    @Override
    public void setAttitudeBarVisible(boolean isShow) {
        // Passing false does nothing here; the bar is hidden by `onReset` or by
        // `playLikeAnimation` when there are no attitudes.
        if (isShow) {
            playLikeAnimation();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Passing a null attitude means that after any animation the glyph is shown and the
        // attitude image is hidden, even if an attitude was active before.
        applyLikeState(liked, null);
        likeIcon.setVisibility(View.VISIBLE);
        if(likeAnimation != null) {
            likeAnimation.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    // ******************************************************************************************************
    // ******************************************  COMMENT  *************************************************
    // ******************************************************************************************************
    @Override
    public View getCommentView() {
        return commentContainer;
    }

    @Override
    public void setCommentCount(String content) {
        String preStr = DebugConfig.getContext().getResources().getString(R.string.social_dynamic_feed_comment_text);
        commentContainer.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(Button.class.getName());
            }
        });
        // Null or empty content shows only the label. Otherwise the content is shown, for example
        // "8", and read out as the label followed by "8".
        if (TextUtils.isEmpty(content)) {
            commentText.setText(preStr);
            commentContainer.setContentDescription(preStr);
        } else {
            commentText.setText(content);
            commentContainer.setContentDescription(preStr + content);
        }
    }

    // ******************************************************************************************************
    // ******************************************  LIKE  ****************************************************
    // ******************************************************************************************************
    @Override
    public void playLikeAnimation() {
        // 加点赞选项UI
        if (attitudeListView == null) {
            // This is inflated only once, for the same single-use `ViewStub` reason as the Lottie
            // view.
            attitudeListView = (AttitudeLikeListView) likeAttitudeBarStub.inflate();
            attitudeListView.setOnItemClickListener(this);
        }
        AttitudeLikeListView selectAttitudeView = attitudeListView;
        // When the presenter returns null or an empty list, the bar and its triangle are hidden
        // instead of filled.
        List<AttitudeLikeDTO> attitudes = mPresenter.getAttitudes();
        Objects.requireNonNull(selectAttitudeView);
        boolean hasAttitudes = true;
        boolean anim = true;
        if(attitudes == null || attitudes.isEmpty()) {
            hasAttitudes = false;
        } else {
            // Each slot index `i` reads entry `i` of this array. With 3 attitudes, slots 0 to 2
            // are shown and slots 3 and 4 become `GONE`. Attitudes beyond the fifth are never
            // displayed.
            selectAttitudeView.attitudes = attitudes.toArray(new AttitudeLikeDTO[0]);
            // the bar has five slots; slots without an attitude are hidden
            for(int i = 0; i < 5; i++) {
                View view = selectAttitudeView.attitudeGroups[i];
                if(selectAttitudeView.attitudes.length > i) {
                    AttitudeLikeDTO attitude = selectAttitudeView.attitudes[i];
                    view.setVisibility(View.VISIBLE);
                    // The slot view's tag carries its attitude DTO along with the image and name
                    // set below.
                    view.setTag(attitude);
                    selectAttitudeView.attitudeImages[i].setImageUrl(attitude.staticImg);
                    selectAttitudeView.attitudeNames[i].setText(attitude.name);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        }
        // The presenter is told whether the bar ended up shown, whichever branch runs.
        mPresenter.setShowAttitudeList(hasAttitudes);
        if (hasAttitudes) {
            // The fade runs only when the bar was not already visible, so repeated calls while it
            // is open do not flash it.
            anim = attitudeListView.getVisibility() != View.VISIBLE;
            DebugModule.setViewVisibility(View.VISIBLE, attitudeListView);
            DebugModule.setViewVisibility(View.VISIBLE, likeAttitudeBarTriangle);
            if (anim) {
                // Fades the bar's alpha from 0 to 1 over 500 ms.
                ObjectAnimator va = ObjectAnimator.ofFloat(attitudeListView, "alpha", 0, 1);
                va.setDuration(500);
                va.start();
            }
        } else {
            DebugModule.setViewVisibility(View.GONE, attitudeListView);
            DebugModule.setViewVisibility(View.GONE, likeAttitudeBarTriangle);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        if(v == shareContainer) {
            mPresenter.share();
        } else if(v == commentContainer) {
            mPresenter.onCommentClick();
        } else if (v == likeContainer) {
            mPresenter.onLikeClick();
        }
    }

    @Override
    public void onReset() {
        // Before the bar has been inflated there is nothing to hide, and the triangle is left as
        // it is.
        if(attitudeListView != null) {
            DebugModule.setViewVisibility(View.GONE, attitudeListView);
            DebugModule.setViewVisibility(View.GONE, likeAttitudeBarTriangle);
        }
    }

    @Override
    public View getShareView() {
        return shareContainer;
    }

    @Override
    public View getAttitudeBar() {
        // Returns whichever like view is visible. While the Lottie animation plays the glyph is
        // `INVISIBLE`, so the attitude image view is returned even if it is `GONE`.
        return likeIcon.getVisibility() == View.VISIBLE ? likeIcon : attitudeIcon;
    }

    @Override
    public View getAttitudeBarContainer() {
        return attitudeListView;
    }
}
