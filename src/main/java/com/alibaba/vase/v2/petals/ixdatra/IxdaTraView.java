/*
 * Holds the card's child views, looked up once in the constructor, and exposes the setters the
 * presenter uses to fill them; most of them return early when their view is absent. Several names
 * do not match what they touch: setPlayCountText loads the avatar, setDurationText sets the title,
 * setUploaderIcon loads the cover, setLiked swaps the mute glyph, and setFollowEnabled and
 * setLabelText drive the hot label. getUploaderView, getShareView, getCommentView and getMenuView
 * return the share layout, comment layout, mute icon and show view. Cover visibility doubles as
 * state: setMaskState shows or hides the cover and isPlaying reports it. setOnClickListener wires
 * the same views the getters return, which is how the presenter tells taps apart.
 */
package com.alibaba.vase.v2.petals.ixdatra;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.core.device.api.util.DeviceUtils;
import app.base.stats.ad.report.screen.AdStatsReporter;
import app.log3.ViewUtils;
import app.core.device.screen.mode.ScreenModeUtils;
import app.style.PixelStyleParser;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.vase.customviews.reason.ReasonListView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.LikeDTO;
import com.youku.arch.v2.pom.feed.property.CommentsDTO;
import com.youku.arch.v2.pom.feed.property.ShareInfoDTO;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.resource.widget.YKImageView;

import java.util.ArrayList;

/**
 * 追踪短视频播放组件
 */
public final class IxdaTraView extends AbsView<IxdaTraContract$Presenter> implements IxdaTraContract$View<IxdaTraContract$Presenter> {

    // 封面
    public YKImageView coverImage;

    // 标题
    public TextView posterTitleView;
    // 原因
    public ReasonListView reasonList;

    /**
     * Filled by setDurationText; avatarView is loaded by setPlayCountText and subtitleView by
     * setUploaderName.
     */
    public TextView titleView;
    public YKCircleImageView avatarView;
    public TextView subtitleView;

    /**
     * Returned as the menu view; tapping it runs the uploader action in the presenter.
     */
    public View showView;

    public FrameLayout videoContainer;

    public View bottomShape;

    /**
     * Shows the label text from setLabelText, and the presenter hides it five seconds after
     * playback starts.
     */
    public TextView hotView;

    // 评论
    public View commentLayout;
    public TextView commentView;

    // 分享
    public View shareLayout;
    public TextView shareView;

    // 点赞
    public View likeLayout;
    public TextView likeView;
    public LottieAnimationView likeLottie;
    public TextView likeIconView;

    // 静音 图标
    public TextView muteIconView;

    // 播放
    public TextView playIconView;
    /**
     * Visible when setPlayButtonVisible gets false.
     */
    public View dividerView;

    public IxdaTraView(View view) {
        super(view);
        avatarView = (YKCircleImageView) view.findViewById(R.id.yk_item_img);
        titleView = (TextView) view.findViewById(R.id.yk_item_title);
        subtitleView = (TextView) view.findViewById(R.id.yk_item_subtitle);
        showView = view.findViewById(R.id.yk_item_show_view);
        // Title margins use dim_7 on large screens and dim_6 otherwise; the poster title below
        // uses one step smaller.
        int margin = DimenUtils.getDimension(DeviceUtils.isLargeScreen(view.getContext()) ? R.dimen.dim_7 : R.dimen.dim_6);
        DebugModule.setMargins(titleView, margin, margin);
        coverImage = (YKImageView)view.findViewById(R.id.yk_item_video_cover);
        posterTitleView = (TextView)view.findViewById(R.id.yk_item_poster_title);
        margin = DimenUtils.getDimension(DeviceUtils.isLargeScreen(view.getContext()) ? R.dimen.dim_6 : R.dimen.dim_5);
        DebugModule.setMargin(posterTitleView, margin);
        reasonList = (ReasonListView)view.findViewById(R.id.yk_item_reason);

        commentLayout = view.findViewById(R.id.yk_item_comment_layout);
        commentView = (TextView) view.findViewById(R.id.yk_item_comment);

        shareLayout = view.findViewById(R.id.yk_item_share_layout);
        shareView = (TextView) view.findViewById(R.id.yk_item_share);

        likeLayout = view.findViewById(R.id.yk_item_like_layout);
        likeView = (TextView) view.findViewById(R.id.yk_item_like);
        likeLottie = (LottieAnimationView) view.findViewById(R.id.yk_item_like_lottie);
        likeIconView = (TextView) view.findViewById(R.id.yk_item_like_icon);

        videoContainer = (FrameLayout) view.findViewById(R.id.yk_item_video_container);
        bottomShape = view.findViewById(R.id.yk_item_video_bottom_shape);

        // The container and the bottom shape share one radius so their corners line up; the avatar
        // uses the small radius.
        int topRadius = PixelStyleParser.getPixelValue("radius_secondary_medium");
        ViewUtils.setCornerRadius(videoContainer, topRadius);
        ViewUtils.setCornerRadius(bottomShape, topRadius);
        ViewUtils.setCornerRadius(avatarView, PixelStyleParser.getPixelValue("radius_small"));

        if (bottomShape != null) {
            // Vertical gradient from fully transparent at the top to translucent black at the
            // bottom.
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0x00000000, 0x33000000});
            bottomShape.setBackground(drawable);
        }

        hotView = (TextView) view.findViewById(R.id.yk_item_hot);
        muteIconView = (TextView) view.findViewById(R.id.yk_item_mute_icon);
        playIconView = (TextView) view.findViewById(R.id.yk_item_play_icon);
        dividerView = view.findViewById(R.id.yk_item_divider);
    }

    @Override
    public void clearState() {
        if (coverImage != null) {
            // The presenter calls this just before setUploaderIcon reloads the cover image.
            coverImage.hideAll();
        }
    }

    @Override
    public void bindComments(CommentsDTO comments) {
        if (commentLayout == null || commentView == null) {
            return;
        }
        // The comment layout stays visible even when comments is null.
        commentLayout.setVisibility(View.VISIBLE);
        String commentCount = comments != null ? comments.count : null;
        // A null, empty or "0" count shows the fixed label instead; a count such as "12" is shown
        // as is.
        if (TextUtils.isEmpty(commentCount) || "0".equals(commentCount)) {
            commentCount = "评论";
        }
        commentView.setText(commentCount);
    }

    @Override
    public void bindLike(LikeDTO likeDTO, boolean isAnimate) {
        if (likeLayout == null || likeLottie == null || likeView == null || likeIconView == null) {
            return;
        }
        if (likeDTO == null) {
            likeLayout.setVisibility(View.GONE);
            return;
        }
        likeLayout.setVisibility(View.VISIBLE);
        // A parsed count of zero or less shows the fixed label; a positive count goes through
        // formatCount.
        int likeCount = DebugModule.parseIntOrZero(likeDTO.count);
        String countText = likeCount > 0 ? app.feed.player.util.FeedPlayerUtils.formatCount(likeCount) : "点赞";
        likeView.setText(countText);

        boolean isLike = likeDTO.isLike;
        // The Lottie view is kept invisible and the static icon is shown, with color token and
        // glyph chosen by isLike.
        likeLottie.setVisibility(View.INVISIBLE);
        likeIconView.setVisibility(View.VISIBLE);
        app.common.helpers.MiscUtils.setColorToken(isLike ? "ykn_brandInfo" : "ykn_primaryInfo", likeIconView);
        likeIconView.setText(isLike ? "\uE647" : "\uE6D7");
    }

    @Override
    public void bindReason(Reason reason) {
        if (reasonList == null) {
            return;
        }
        // The list is shown only when reason.text carries a non-empty title.
        if (reason == null || reason.text == null || TextUtils.isEmpty(reason.text.title)) {
            reasonList.setVisibility(View.GONE);
            return;
        }
        reasonList.setVisibility(View.VISIBLE);
        // ReasonListView takes a list, so the single reason is wrapped in one.
        ArrayList<Reason> reasonDTOS = new ArrayList<Reason>();
        reasonDTOS.add(reason);
        reasonList.setReasons(reasonDTOS);
    }

    @Override
    public void bindShareInfo(ShareInfoDTO shareInfo) {
        if (shareLayout == null || shareView == null) {
            return;
        }
        if (shareInfo == null) {
            shareLayout.setVisibility(View.GONE);
            return;
        }
        shareLayout.setVisibility(View.VISIBLE);
        String shareCount = shareInfo.shareCount;
        // Same rule as comments: an empty or "0" share count shows the fixed label.
        String countText = TextUtils.isEmpty(shareCount) || "0".equals(shareCount) ? "分享" : shareCount;
        shareView.setText(countText);
    }

    @Override
    public boolean isPlaying() {
        // True while the cover is visible; animateCover relies on this to skip hiding a cover that
        // is already hidden.
        return coverImage != null && coverImage.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setDurationText(String text) {
        if (titleView == null) {
            return;
        }
        titleView.setText(text);
    }

    @Override
    public void setLabelText(String text) {
        if (hotView == null) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            hotView.setVisibility(View.VISIBLE);
            hotView.setText(text);
        } else {
            hotView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMaskState(boolean isShow, float alpha) {
        if (coverImage == null) {
            return;
        }
        // Hiding uses GONE and ignores alpha.
        if (!isShow) {
            coverImage.setVisibility(View.GONE);
            return;
        }
        coverImage.setVisibility(View.VISIBLE);
        // While fading, alpha comes from the presenter's animator and runs between 0 and 1.
        coverImage.setAlpha(alpha);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Six views are registered. The presenter matches them through the getters at the end of
        // this class, so a view added here needs a getter and a branch there.
        if (muteIconView != null) {
            muteIconView.setOnClickListener(listener);
        }
        if (showView != null) {
            showView.setOnClickListener(listener);
        }
        if (videoContainer != null) {
            videoContainer.setOnClickListener(listener);
        }
        if (shareLayout != null) {
            shareLayout.setOnClickListener(listener);
        }
        if (commentLayout != null) {
            commentLayout.setOnClickListener(listener);
        }
        if (likeIconView != null) {
            likeIconView.setOnClickListener(listener);
        }
    }

    @Override
    public void setPlayButtonVisible(boolean visible) {
        if (dividerView == null) {
            return;
        }
        // Inverted: false shows the divider and true hides it.
        dividerView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setUploaderIcon(String url) {
        if (coverImage != null) {
            ImageLoader.loadImage(coverImage, url, false);
        }
    }

    @Override
    public void setPlayCountText(String icon) {
        if (avatarView == null) {
            return;
        }
        ImageLoader.loadImage(avatarView, icon, false);
    }

    @Override
    public void setPraiseEnabled(boolean visible) {
        if (playIconView == null) {
            return;
        }
        playIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitle(String title) {
        if (posterTitleView == null) {
            return;
        }
        if (TextUtils.isEmpty(title)) {
            posterTitleView.setVisibility(View.GONE);
            return;
        }
        posterTitleView.setVisibility(View.VISIBLE);
        posterTitleView.setText(title);
        // One line in adapt mode, two otherwise.
        boolean isAdapter = AdStatsReporter.isAdaptMode(posterTitleView.getContext());
        posterTitleView.setMaxLines(isAdapter ? 1 : 2);
    }

    @Override
    public void setUploaderName(String name) {
        if (subtitleView == null) {
            return;
        }
        if (TextUtils.isEmpty(name)) {
            subtitleView.setVisibility(View.GONE);
            return;
        }
        subtitleView.setVisibility(View.VISIBLE);
        subtitleView.setText(name);
    }

    @Override
    public FrameLayout getVideoContainer() {
        return videoContainer;
    }

    @Override
    public void onPlayStart() {
        // Play start swaps the play icon for the mute icon; hideControls swaps them back.
        DebugModule.hideView(playIconView);
        DebugModule.showView(muteIconView);
    }

    @Override
    public void hideControls() {
        DebugModule.hideView(muteIconView);
        DebugModule.showView(playIconView);
    }

    @Override
    public void setLiked(boolean isMuted) {
        if (muteIconView == null) {
            return;
        }
        // A muted state picks the first glyph.
        String content = isMuted ? "\uE672" : "\uE68D";
        muteIconView.setText(content);
    }

    @Override
    public void setFollowEnabled(boolean followEnabled) {
        if (hotView == null) {
            return;
        }
        hotView.setVisibility(followEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateViews() {
        // In adapt mode the avatar is 48 in compact mode or 60 otherwise, with margins of 5 or 6,
        // and showView margins are zeroed. Otherwise the avatar is 36 with dim_4 margins and
        // showView takes youku_margin_right. The casts need the avatar's parent to supply
        // MarginLayoutParams.
        boolean isAdapter = AdStatsReporter.isAdaptMode(renderView.getContext());
        if (isAdapter) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.avatarView.getLayoutParams();
            int avatarDim = DimenUtils.getDimension(ScreenModeUtils.isCompactMode() ? R.dimen.resource_size_48 : R.dimen.resource_size_60);
            layoutParams.height = layoutParams.width = avatarDim;
            int marginDim = DimenUtils.getDimension(ScreenModeUtils.isCompactMode() ? R.dimen.resource_size_5 : R.dimen.resource_size_6);
            layoutParams.topMargin = layoutParams.bottomMargin = marginDim;
            this.avatarView.setLayoutParams((ViewGroup.LayoutParams) layoutParams);
            DebugModule.setMargins(this.showView, 0, 0);
        } else {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)this.avatarView.getLayoutParams();
            layoutParams.height = layoutParams.width = DimenUtils.getDimension(R.dimen.resource_size_36);
            layoutParams.topMargin = layoutParams.bottomMargin = DimenUtils.getDimension(R.dimen.dim_4);
            this.avatarView.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
            int margin = PixelStyleParser.getPixelValue("youku_margin_right");
            DebugModule.setMargins(this.showView, margin, margin);
        }
    }

    @Override
    public View getUploaderView() {
        // The share layout, handed out as the uploader view; the presenter runs its share flow for
        // taps on it.
        return shareLayout;
    }

    @Override
    public View getShareView() {
        return commentLayout;
    }

    @Override
    public View getCommentView() {
        return muteIconView;
    }

    @Override
    public View getLikeView() {
        return likeIconView;
    }

    @Override
    public View getMenuView() {
        return showView;
    }
}
