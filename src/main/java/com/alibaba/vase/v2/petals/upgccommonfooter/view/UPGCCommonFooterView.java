/*
 * Binds the footer layout's comment and favorite views and shows the text and icon state that the
 * presenter pushes to it. The like animation sits in a ViewStub that is inflated only on the first
 * setLikeState call. While the animation plays, the icon font glyph is hidden. When it ends, the
 * listener callback restores the glyph from the last state recorded by updateIcon and hides the
 * animation again. Both buttons use the presenter as their click listener.
 */
package com.alibaba.vase.v2.petals.upgccommonfooter.view;

import android.animation.Animator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.alibaba.vase.v2.petals.upgccommonfooter.contract.UPGCCommonFooterContract$Presenter;
import com.alibaba.vase.v2.petals.upgccommonfooter.contract.UPGCCommonFooterContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKIconFontTextView;

public class UPGCCommonFooterView extends AbsView<UPGCCommonFooterContract$Presenter> implements UPGCCommonFooterContract$View<UPGCCommonFooterContract$Presenter>, Animator.AnimatorListener {
    public TextView commentText;
    public View commentView;
    public TextView favoriteText;
    public View favoriteView;
    public YKIconFontTextView icon;
    public LottieAnimationView likeAnim;
    public ViewStub lottieLikeStub;
    /**
     * Set by each updateIcon call and read in onAnimationEnd, so the glyph shown after an
     * animation matches the latest state from setFollowState.
     */
    public boolean mIsLiked;

    public UPGCCommonFooterView(View view) {
        super(view);
        this.commentText = (TextView) view.findViewById(R.id.footer_comment_text);
        this.favoriteText = (TextView) view.findViewById(R.id.footer_favorite_text);
        this.icon = (YKIconFontTextView) view.findViewById(R.id.footer_favorite_icon);
        this.commentView = view.findViewById(R.id.footer_comment);
        this.favoriteView = view.findViewById(R.id.footer_favorite);
        this.lottieLikeStub = (ViewStub) view.findViewById(R.id.footer_favorite_icon_lottie_viewStub);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // The listener argument is ignored; the presenter set on this view receives both button
        // clicks.
        this.commentView.setOnClickListener(this.mPresenter);
        this.favoriteView.setOnClickListener(this.mPresenter);
    }

    @Override
    public void setCountText(String text) {
        if (TextUtils.isEmpty(text)) {
            // An empty or null count falls back to the "评论" label.
            this.commentText.setText("评论");
        } else {
            this.commentText.setText(text);
        }
    }

    // Hides the icon font and plays the like/unlike animation, inflating it on first use
    @Override
    public void setLikeState(boolean isLike) {
        this.icon.setVisibility(View.INVISIBLE);
        if (this.likeAnim == null) {
            // The stub can be inflated only once, so likeAnim doubles as the marker that inflation
            // has already happened.
            this.lottieLikeStub.inflate();
            this.likeAnim = (LottieAnimationView) this.renderView.findViewById(R.id.footer_favorite_icon_lottie);
            this.likeAnim.setRenderMode(RenderMode.HARDWARE);
            // A repeat count of zero plays the animation once, so onAnimationEnd fires and
            // restores the icon.
            this.likeAnim.setRepeatCount(0);
            this.likeAnim.addAnimatorListener(this);
            this.likeAnim.setVisibility(View.INVISIBLE);
        }
        this.likeAnim.setVisibility(View.VISIBLE);
        if (isLike) {
            this.likeAnim.setAnimation("yk_favorite.json");
        } else {
            this.likeAnim.setAnimation("yk_unfavorite.json");
        }
        this.likeAnim.playAnimation();
    }

    @Override
    public void setFollowState(boolean isLiked, String likeText) {
        this.favoriteText.setText(likeText);
        updateIcon(isLiked);
    }

    @Override
    public View getMoreView() {
        // The comment button is the view returned as the "more" view, so the presenter's
        // more-click listener and comment tracker attach to it.
        return this.commentView;
    }

    @Override
    public View getFavoriteView() {
        return this.favoriteView;
    }

    /**
     * Does nothing, so the play-count text passed by the presenter is not displayed by this view.
     */
    @Override
    public void setSubtitle(String text) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The glyph is reapplied before the icon is shown, so it matches any state change made
        // while the animation ran.
        updateIcon(this.mIsLiked);
        this.icon.setVisibility(View.VISIBLE);
        if (this.likeAnim != null) {
            this.likeAnim.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    public final void updateIcon(boolean isLiked) {
        // The state is recorded before the text is set, so a later animation end restores the same
        // glyph.
        this.mIsLiked = isLiked;
        if (isLiked) {
            this.icon.setText(getRenderView().getResources().getText(R.string.vase_feed_like_icon_font));
        } else {
            this.icon.setText(getRenderView().getResources().getText(R.string.vase_feed_unlike_icon_font));
        }
    }
}
