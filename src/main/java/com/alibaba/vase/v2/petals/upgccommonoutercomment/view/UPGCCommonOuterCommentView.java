/*
 * Binds the outer-comment card's views: a row of go-show and circle links, the comment with its
 * author name colored, and a like button whose static icon is swapped for a Lottie animation while
 * it plays. Views are looked up once in the constructor; the animation view lives in a ViewStub
 * and is inflated on first use. isFavorite remembers the last like state set, and onAnimationEnd
 * uses it to restore the static icon and hide the animation.
 */
package com.alibaba.vase.v2.petals.upgccommonoutercomment.view;

import android.animation.Animator;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.theme.manager.ThemeManager4;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.alibaba.vase.v2.petals.upgccommonoutercomment.contract.UPGCCommonOuterCommentContract$Presenter;
import com.alibaba.vase.v2.petals.upgccommonoutercomment.contract.UPGCCommonOuterCommentContract$View;
import com.alibaba.vase.v2.petals.widget.ConnectView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.BaseFeedDTO;
import com.youku.arch.v2.pom.feed.property.CircleDTO;
import com.youku.arch.v2.pom.feed.property.OuterCommentDTO;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.view.AbsView;

public class UPGCCommonOuterCommentView extends AbsView<UPGCCommonOuterCommentContract$Presenter> implements UPGCCommonOuterCommentContract$View<UPGCCommonOuterCommentContract$Presenter>, Animator.AnimatorListener {
    public View connectLayout;
    public ConnectView circleView;
    public TextView favoriteText;
    public LottieAnimationView lottieView;
    public ConnectView goShowView;
    public ImageView favoriteIcon;
    public View outerCommentLayout;
    public ViewStub lottieStub;
    public TextView titleText;
    public TUrlImageView iconView;
    /**
     * Last state passed to updateFavoriteIcon; read when an animation ends.
     */
    public boolean isFavorite;
    public View favoriteLayout;

    /**
     * The animation view is not looked up here because it exists only after the stub is inflated.
     */
    public UPGCCommonOuterCommentView(View view) {
        super(view);
        this.favoriteText = (TextView) view.findViewById(R.id.outer_comment_favorite_text);
        this.favoriteIcon = (ImageView) view.findViewById(R.id.outer_comment_favorite_icon);
        this.favoriteLayout = view.findViewById(R.id.outer_comment_favorite);
        this.outerCommentLayout = view.findViewById(R.id.outer_comment_layout);
        this.iconView = (TUrlImageView) view.findViewById(R.id.tv_outer_comment_icon);
        this.titleText = (TextView) view.findViewById(R.id.tv_outer_comment_title);
        this.connectLayout = view.findViewById(R.id.connect_layout);
        this.goShowView = (ConnectView) view.findViewById(R.id.go_show);
        this.circleView = (ConnectView) view.findViewById(R.id.circle);
        this.lottieStub = (ViewStub) view.findViewById(R.id.outer_comment_favorite_icon_lottie_viewStub);
    }

    @Override
    public void bindConnectViews(FeedItemValue feedItemValue) {
        CircleDTO circleDTO;
        BaseFeedDTO baseFeedDTO;
        if (feedItemValue != null) {
            circleDTO = feedItemValue.circle;
            baseFeedDTO = feedItemValue.goShow;
        } else {
            baseFeedDTO = null;
            circleDTO = null;
        }
        // The whole row hides when neither link exists; otherwise each link shows or hides on its
        // own.
        if (circleDTO == null && baseFeedDTO == null) {
            this.connectLayout.setVisibility(View.GONE);
            return;
        }
        this.connectLayout.setVisibility(View.VISIBLE);
        if (baseFeedDTO != null) {
            this.goShowView.setVisibility(View.VISIBLE);
            this.goShowView.setConnectText(baseFeedDTO.title);
            this.goShowView.setConnectIcon("https://gw.alicdn.com/imgextra/i2/O1CN01Au0v671XGs40C5pZ3_!!6000000002897-2-tps-36-36.png");
        } else {
            this.goShowView.setVisibility(View.GONE);
        }
        if (circleDTO != null) {
            this.circleView.setVisibility(View.VISIBLE);
            this.circleView.setConnectText(circleDTO.name);
            ThemeManager4.instance.isDarkMode();
            this.circleView.setConnectIcon("https://img.alicdn.com/imgextra/i4/O1CN01yzMxdj1jD08XEO2Kq_!!6000000004513-2-tps-57-57.png");
            return;
        }
        this.circleView.setVisibility(View.GONE);
    }

    @Override
    public void bindOuterComment(OuterCommentDTO outerCommentDTO) {
        // With no outer comment the comment area is gone, so it also takes no taps.
        if (outerCommentDTO == null) {
            this.outerCommentLayout.setVisibility(View.GONE);
            return;
        }
        this.outerCommentLayout.setVisibility(View.VISIBLE);
        this.iconView.setImageUrl(outerCommentDTO.icon);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        UploaderDTO uploader = outerCommentDTO.uploader;
        if (uploader != null) {
            spannableStringBuilder.append((CharSequence) uploader.getName());
            spannableStringBuilder.append((CharSequence) ":");
        }
        // length marks where the author prefix ends, e.g. uploader "Ann" gives "Ann:" and length
        // 4, so only those 4 characters get the color; without an uploader length is 0 and the
        // span is empty.
        int length = spannableStringBuilder.length();
        spannableStringBuilder.append((CharSequence) outerCommentDTO.content);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getRenderView().getResources().getColor(R.color.ykn_primary_info)), 0, length, 33);
        this.titleText.setText(spannableStringBuilder);
    }

    @Override
    public void playFavoriteAnimation(boolean liked) {
        // The static icon is hidden, not removed, so onAnimationEnd can bring it back.
        this.favoriteIcon.setVisibility(View.INVISIBLE);
        // A ViewStub can be inflated only once, so lottieView doubles as the inflated flag; the
        // listener is added on this single path and so is registered once.
        if (this.lottieView == null) {
            this.lottieStub.inflate();
            LottieAnimationView lottieAnimationView = (LottieAnimationView) this.renderView.findViewById(R.id.outer_comment_favorite_icon_lottie);
            this.lottieView = lottieAnimationView;
            lottieAnimationView.setRenderMode(RenderMode.HARDWARE);
            this.lottieView.setRepeatCount(0);
            this.lottieView.addAnimatorListener(this);
            this.lottieView.setVisibility(View.INVISIBLE);
        }
        this.lottieView.setVisibility(View.VISIBLE);
        // The asset is chosen on every call, since the same view plays both like and unlike.
        if (liked) {
            this.lottieView.setAnimation("yk_favorite.json");
        } else {
            this.lottieView.setAnimation("yk_unfavorite.json");
        }
        this.lottieView.playAnimation();
    }

    @Override
    public void setFavoriteState(boolean liked, String text) {
        this.favoriteText.setText(text);
        updateFavoriteIcon(liked);
    }

    /**
     * Records the state before setting the drawable, so onAnimationEnd can reapply it.
     */
    public final void updateFavoriteIcon(boolean favorite) {
        this.isFavorite = favorite;
        this.favoriteIcon.setImageDrawable(favorite ? getRenderView().getResources().getDrawable(R.drawable.vase_feed_favorite_icon_selected_new) : getRenderView().getResources().getDrawable(R.drawable.vase_feed_favorite_icon_normal_new));
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.goShowView.setOnClickListener(onClickListener);
        this.circleView.setOnClickListener(onClickListener);
        this.outerCommentLayout.setOnClickListener(onClickListener);
        this.favoriteLayout.setOnClickListener(onClickListener);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    /**
     * Restores the static icon from isFavorite, so the icon shown after the animation is whatever
     * setFavoriteState last set, not the value given to playFavoriteAnimation.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        updateFavoriteIcon(this.isFavorite);
        this.favoriteIcon.setVisibility(View.VISIBLE);
        LottieAnimationView lottieAnimationView = this.lottieView;
        if (lottieAnimationView != null) {
            lottieAnimationView.setVisibility(View.INVISIBLE);
        }
    }
}
