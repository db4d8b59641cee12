/*
 * Binds one feed card's data to its Android views. The constructor looks up every child view once
 * and applies spacing, corner radii and a bottom gradient. The presenter then calls the setters,
 * which mostly show a view when its data is present and hide it (GONE) when the data is null or
 * empty. One click listener is cached by setOnClickListener and reused by setFavor and
 * bindItemValue, so setOnClickListener should run before them; otherwise they attach null. The
 * completion overlay is inflated lazily from a ViewStub on the first non-null bindItemValue.
 * resetState and onPlayStart switch between the play icon and the mute icon.
 */
package com.alibaba.vase.v2.petals.trackingvideo;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.core.device.api.util.DeviceUtils;
import app.platform.abtest.api.internal.helper.AdStatsReporter;
import app.style.PixelStyleParser;
import app.log3.ViewUtils;
import app.common.helpers.MiscUtils;
import app.feed.player.util.FeedPlayerUtils;
import app.common.ui.api.screen.DisplayConfig;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.vase.customviews.reason.ReasonListView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.pom.item.property.LikeDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.CommentsDTO;
import com.youku.arch.v2.pom.feed.property.ShareInfoDTO;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;
import com.youku.widget.StateListButton;

import java.util.ArrayList;

/**
 * The fields are public and filled by the constructor; findViewById returns null when the layout
 * lacks an id, which is why most setters null-check the view they touch.
 */
public final class TrackingVideoView extends AbsView<TrackingVideoContract$Presenter> implements TrackingVideoContract$View<TrackingVideoContract$Presenter> {
    public TextView commentView;
    public View commentLayout;
    /**
     * Stays null until bindItemValue inflates completionStub; its visibility is what isPlaying
     * reports.
     */
    public View completionView;
    public YKTextView completionButton;
    public YKTextView completionTitle;
    /**
     * Only a placeholder; once inflated it is replaced in the hierarchy, and completionView holds
     * the real overlay from then on.
     */
    public ViewStub completionStub;
    public FrameLayout videoContainer;
    public YKImageView videoCover;
    public View showView;
    public YKImageView coverImage;
    public TextView titleView;
    public TextView posterTitle;
    public TextView descView;
    public TextView likeIcon;
    public LottieAnimationView likeAnimation;
    public TextView muteIcon;
    public TextView shareView;
    public TextView likeView;
    public ReasonListView reasonList;
    public TextView hotView;
    public View divider;
    public View bottomShape;
    public TextView playIcon;
    public StateListButton playButton;
    public TextView subtitleView;
    public View shareLayout;
    public View likeLayout;
    /**
     * The single listener shared by every clickable child. It is kept so views configured later
     * (playButton in setFavor, completionButton in bindItemValue) receive the same instance, and
     * the presenter must tell clicks apart by the view passed in.
     */
    public View.OnClickListener clickListener;

    public TrackingVideoView(View view) {
        super(view);
        this.coverImage = (YKImageView) view.findViewById(R.id.yk_item_img);
        this.titleView = (TextView) view.findViewById(R.id.yk_item_title);
        // Large screens use the next larger dimension (dim_7 instead of dim_6), applied equally to
        // the left and right of the title.
        int dialogSpace = DimenUtils.getDimensionPixelSize(DeviceUtils.isLargeScreen(view.getContext())?R.dimen.dim_7:R.dimen.dim_6);
        DebugModule.setMarginLeftRight(this.titleView, dialogSpace, dialogSpace);
        this.subtitleView = (TextView) view.findViewById(R.id.yk_item_subtitle);
        this.descView = (TextView) view.findViewById(R.id.yk_item_desc);
        this.playButton = (StateListButton) view.findViewById(R.id.yk_item_play_button);
        this.playButton.setType(StateListButton.Type.STANDARD);
        this.showView = view.findViewById(R.id.yk_item_show_view);
        this.videoCover = (YKImageView) view.findViewById(R.id.yk_item_video_cover);
        this.posterTitle = (TextView) view.findViewById(R.id.yk_item_poster_title);
        // Same large-screen rule for the poster title's top margin, one step smaller (dim_6 versus
        // dim_5).
        int margin = DimenUtils.getDimensionPixelSize(DeviceUtils.isLargeScreen(view.getContext())?R.dimen.dim_6:R.dimen.dim_5);
        DebugModule.setMarginTop(this.posterTitle,margin);
        this.reasonList = (ReasonListView) view.findViewById(R.id.yk_item_reason);
        this.commentLayout = view.findViewById(R.id.yk_item_comment_layout);
        this.commentView = (TextView) view.findViewById(R.id.yk_item_comment);
        this.shareLayout = view.findViewById(R.id.yk_item_share_layout);
        this.shareView = (TextView) view.findViewById(R.id.yk_item_share);
        this.likeLayout = view.findViewById(R.id.yk_item_like_layout);
        this.likeView = (TextView) view.findViewById(R.id.yk_item_like);
        this.likeAnimation = (LottieAnimationView)view.findViewById(R.id.yk_item_like_lottie);
        this.likeIcon =(TextView) view.findViewById(R.id.yk_item_like_icon);
        this.videoContainer = (FrameLayout) view.findViewById(R.id.yk_item_video_container);
        this.bottomShape = view.findViewById(R.id.yk_item_video_bottom_shape);
        //radius
        {
            // The container and the bottom shape share one radius token so their corners line up;
            // the cover image uses the smaller token.
            int radius = PixelStyleParser.getPixelValue("radius_secondary_medium");
            ViewUtils.setCornerRadius(this.videoContainer, radius);
            ViewUtils.setCornerRadius(this.bottomShape,radius);
            ViewUtils.setCornerRadius(this.coverImage, PixelStyleParser.getPixelValue("radius_small"));

            // The gradient is only built when the view exists, since setBackground on a null
            // reference would throw.
            if(this.bottomShape != null) {
                // Vertical gradient from fully transparent (0) at the top to the second color at
                // the bottom edge of the video area.
                GradientDrawable bottomBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0, 0x33000000});
                this.bottomShape.setBackground(bottomBackground);
            }
        }
        this.hotView = (TextView) view.findViewById(R.id.yk_item_hot);
        this.muteIcon = (TextView) view.findViewById(R.id.yk_item_mute_icon);
        this.playIcon = (TextView) view.findViewById(R.id.yk_item_play_icon);
        // Deliberately not inflated here; bindItemValue inflates it on first use.
        this.completionStub = (ViewStub) view.findViewById(R.id.yk_item_completion_stub);
        this.divider = view.findViewById(R.id.yk_item_divider);
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
        if (this.muteIcon != null) {
            this.muteIcon.setOnClickListener(onClickListener);
        }

        if (this.showView != null) {
            this.showView.setOnClickListener(onClickListener);
        }

        if (this.videoContainer != null) {
            this.videoContainer.setOnClickListener(onClickListener);
        }

        if (this.shareLayout != null) {
            this.shareLayout.setOnClickListener(onClickListener);
        }

        if (this.commentLayout != null) {
            this.commentLayout.setOnClickListener(onClickListener);
        }

        if (this.likeIcon != null) {
            this.likeIcon.setOnClickListener(onClickListener);
        }

        if (this.completionButton != null) {
            this.completionButton.setOnClickListener(onClickListener);
        }

    }

    @Override
    public void setTitle(String title) {
        if (this.posterTitle != null) {
            if (!TextUtils.isEmpty(title)) {
                this.posterTitle.setVisibility(View.VISIBLE);
                this.posterTitle.setText(title);
                // One line on wide screens, two otherwise, re-evaluated on every call.
                this.posterTitle.setMaxLines(AdStatsReporter.isWideScreen(this.posterTitle.getContext()) ? 1 : 2);
            } else {
                this.posterTitle.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void setRecommend(String time, String reason, boolean warning) {
        // The subtitle stays visible even with an empty time, keeping its space. The separator is
        // passed as the suffix only when a reason follows, so time plus reason reads "label · "
        // and time alone gets no trailing separator.
        this.subtitleView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(time)) {
            MiscUtils.setTextWithSuffix(MiscUtils.formatLabel(time), !TextUtils.isEmpty(reason) ? " · " : "", this.subtitleView);
        } else {
            this.subtitleView.setText("");
        }

        // The reason text goes to descView, which collapses entirely when there is none.
        if (!TextUtils.isEmpty(reason)) {
            this.descView.setVisibility(View.VISIBLE);
            this.descView.setText(reason);
        } else {
            this.descView.setVisibility(View.GONE);
        }

    }

    @Override
    public void setLabel(String label) {
        if (this.titleView != null) {
            this.titleView.setText(label);
        }

    }

    @Override
    public void setLikeVisible(boolean isVisiable) {
        if (this.hotView != null) {
            this.hotView.setVisibility(isVisiable ? View.VISIBLE :View.GONE);
        }
    }

    @Override
    public void hideLabels() {
        if (this.videoCover != null) {
            this.videoCover.hideAll();
        }
    }

    @Override
    public View getLikeIconView() {
        return this.likeIcon;
    }

    @Override
    public void setImage(String image) {
        // The cover thumbnail; setDesc loads its URL into videoCover instead.
        if (this.coverImage != null) {
            ImageLoader.loadImage(this.coverImage, image, false);
        }

    }

    @Override
    public void setSubtitle(String subtitle) {
        if (this.hotView != null) {
            if (!TextUtils.isEmpty(subtitle)) {
                this.hotView.setVisibility(View.VISIBLE);
                this.hotView.setText(subtitle);
            } else {
                this.hotView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void setMark(Mark mark) {
        if (this.videoCover != null) {
            // Fills videoCover's top-right corner with the mark's text and type code as derived by
            // DebugModule.
            this.videoCover.setTopRight(DebugModule.getMarkText(mark), DebugModule.getMarkTypeCode(mark));
        }

    }

    @Override
    public void setDesc(String url) {
        if (this.videoCover != null) {
            ImageLoader.loadImage(this.videoCover, url, false);
        }

    }

    @Override
    public void setFavor(FavorDTO dto, String text) {
        if (null == this.playButton) {
            return;
        } else {
            if (dto != null) {
                this.playButton.setOnClickListener(this.clickListener);
                this.playButton.setSelected(dto.isFavor);
                this.playButton.setText(this.getRenderView().getContext().getString(dto.isFavor ? R.string.trackshowed : R.string.trackshow));
                this.playButton.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(text)) {
                this.playButton.setOnClickListener(null);
                this.playButton.setSelected(false);
                this.playButton.setClickable(false);
                this.playButton.setText(text);
                this.playButton.setVisibility(View.VISIBLE);
            }else
                this.playButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLike(LikeDTO dto, boolean animated) {
        if (this.likeLayout != null && this.likeAnimation != null && this.likeView != null) {
            if (dto == null) {
                this.likeLayout.setVisibility(View.GONE);
            } else {
                this.likeLayout.setVisibility(View.VISIBLE);
                // A missing or non-numeric count parses to 0. Any count of 0 or below shows the
                // fixed placeholder label; for example "12345" becomes 12345 and is shown through
                // formatPlayCount.
                int count = DebugModule.parseIntOrZero(dto.count);
                this.likeView.setText(count <= 0 ? "点赞" : FeedPlayerUtils.formatPlayCount(count));
                boolean isLike = dto.isLike;
                // The Lottie view is hidden and the static icon shown, so a rebind always starts
                // from the resting state.
                this.likeAnimation.setVisibility(View.INVISIBLE);
                this.likeIcon.setVisibility(View.VISIBLE);
                // Color token and icon-font glyph both follow isLike, giving two distinct looks
                // for liked and not liked.
                MiscUtils.setTextColorToken(isLike ? "ykn_brandInfo" : "ykn_primaryInfo", this.likeIcon);
                this.likeIcon.setText(isLike ? "\ue647" : "\ue6d7");
            }
        }
    }

    @Override
    public void setCommentVisible(boolean isVisiable) {
        if (this.muteIcon != null) {
            // Switches muteIcon between two icon-font glyphs; the view's visibility is left
            // unchanged.
            this.muteIcon.setText(isVisiable ? "\ue672" : "\ue68d");
        }
    }

    @Override
    public View getCommentView() {
        return this.commentLayout;
    }

    @Override
    public void setComments(CommentsDTO dto) {
        if (this.commentLayout != null && this.commentView != null) {
           // Shown even when dto is null; a null DTO, empty count or "0" all fall back to the
           // fixed label, while "15" is shown as "15".
           this.commentLayout.setVisibility(View.VISIBLE);
           String title = null != dto?dto.count:null;
            if (TextUtils.isEmpty(title) || "0".equals(title)) {
                title = "评论";
            }
            this.commentView.setText(title);
        }
    }

    @Override
    public void setShareInfo(ShareInfoDTO info) {
        if (this.shareLayout != null && this.shareView != null) {
           // A null info hides the layout; an empty or "0" shareCount falls back to the fixed
           // label instead of a number.
           if(null == info) {
               this.shareLayout.setVisibility(View.GONE);
           }
           else {
               this.shareLayout.setVisibility(View.VISIBLE);
               String title = (!TextUtils.isEmpty(info.shareCount) && !"0".equals(info.shareCount))? info.shareCount : "分享";
               this.shareView.setText(title);
           }
        }
    }

    @Override
    public void setAlphaAnimated(boolean visible, float alpha) {
        if (this.videoCover != null) {
            // Alpha is only set on the visible path, so a later visible call must supply it again.
            if (visible) {
                this.videoCover.setVisibility(View.VISIBLE);
                this.videoCover.setAlpha(alpha);
            } else {
                this.videoCover.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setDescVisible(boolean hidden) {
        if (this.divider != null) {
            // A true argument hides the divider, false shows it.
            this.divider.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void resetState() {
        // Idle state shows the play icon and hides mute; onPlayStart below is the exact inverse.
        DebugModule.hideView(muteIcon);
        DebugModule.showView(playIcon);
    }

    @Override
    public void onPlayStart() {
        DebugModule.hideView(playIcon);
        DebugModule.showView(muteIcon);
    }

    @Override
    public boolean isPlaying() {
        // True only when the completion overlay has been inflated and is currently visible.
        return this.completionView != null && this.completionView.getVisibility() == View.VISIBLE;
    }

    @Override
    public View getFooterView() {
        return (View)this.playButton;
    }

    @Override
    public View getCoverView() {
        return this.showView;
    }

    @Override
    public View getTitleView() {
        // Returns the share layout, not a text view.
        return this.shareLayout;
    }

    @Override
    public FrameLayout getVideoContainer() {
        return this.videoContainer;
    }

    @Override
    public View getBadgeView() {
        // Null until bindItemValue has inflated the completion overlay.
        return (View)this.completionButton;
    }

    @Override
    public View getShareView() {
        return this.muteIcon;
    }

    @Override
    public void setTitleVisible(boolean visible) {
        if (this.playIcon != null) {
            this.playIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void bindItemValue(FeedItemValue value) {
        // A null value only hides an overlay that already exists; it never inflates the stub.
        if (value == null) {
           if(null != this.completionView) {
               DebugModule.hideView(completionView);
           }
        } else {
            // The completionView check ensures inflate runs once, because after the first call the
            // stub is no longer in the hierarchy.
            if (this.completionView == null && this.completionStub != null) {
                this.completionView = this.completionStub.inflate();
            }

            // Child lookup and styling run once, while both children are still unset.
            if (this.completionView != null && this.completionTitle == null && this.completionButton == null) {
                this.completionTitle = (YKTextView)this.completionView.findViewById(R.id.yk_item_completion_title);
                this.completionButton = (YKTextView)this.completionView.findViewById(R.id.yk_item_completion_button);
                if(null != this.completionButton) {
                    // Pill-shaped background whose color comes from MiscUtils and whose corner
                    // radius comes from a large size dimension.
                    GradientDrawable drawable = MiscUtils.createGradientDrawable(452984831);
                    drawable.setCornerRadius(DimenUtils.getDimensionPixelSize(R.dimen.resource_size_100));
                    this.completionButton.setBackground(drawable);
                }
                //radius
                ViewUtils.setCornerRadius(this.completionView, PixelStyleParser.getPixelValue("radius_secondary_medium"));
            }

            // All three views are required; the listener is reattached on every bind so a newer
            // clickListener takes effect.
            if (this.completionView != null && this.completionTitle != null && this.completionButton != null) {
                this.completionView.setVisibility(View.VISIBLE);
                this.completionTitle.setText(value.title);
                this.completionButton.setText(value.subtitle);
                this.completionButton.setOnClickListener(this.clickListener);
            }

        }
    }

    @Override
    public void updateViews() {
        // On wide screens the cover is widened from resource_size_36: a 36px base gives 43 in
        // compact mode (43.2 truncated) or 54, and showView loses its side margins. The width is
        // recomputed from the base each call, so switching modes never compounds.
        if (AdStatsReporter.isWideScreen(this.renderView.getContext())) {
            ViewGroup.LayoutParams layoutParams = this.coverImage.getLayoutParams();
            layoutParams.width = (int)(DimenUtils.getDimensionPixelSize(R.dimen.resource_size_36) * (DisplayConfig.isCompactMode() ? 1.2F : 1.5F));
            this.coverImage.setLayoutParams(layoutParams);
            DebugModule.setMarginLeftRight(this.showView, 0, 0);
        } else {
            ViewGroup.LayoutParams layoutParams = this.coverImage.getLayoutParams();
            layoutParams.width = DimenUtils.getDimensionPixelSize(R.dimen.resource_size_36);
            this.coverImage.setLayoutParams(layoutParams);
            int marginRight = PixelStyleParser.getPixelValue("youku_margin_right");
            // The narrow layout restores the base width and puts the same margin token on both
            // sides of showView.
            DebugModule.setMarginLeftRight(this.showView, marginRight, marginRight);
        }

    }

    @Override
    public void setReason(Reason reason) {
        if (this.reasonList != null) {
            // Shown only when the reason has a non-empty text title; the single reason is wrapped
            // in a one-element list because setReasons takes a list.
            if (reason != null && reason.text != null && !TextUtils.isEmpty(reason.text.title)) {
                this.reasonList.setVisibility(View.VISIBLE);
                ArrayList<Reason> reasons = new ArrayList<>();
                reasons.add(reason);
                this.reasonList.setReasons(reasons);
            } else {
                this.reasonList.setVisibility(View.GONE);
            }

        }
    }
}
