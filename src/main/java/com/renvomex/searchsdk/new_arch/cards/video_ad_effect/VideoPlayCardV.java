/*
 * Renders the ad slot of a video-play card inside a frame container and forwards the user's
 * touches to the presenter. When an ad loads, onAdGetSucceed puts the loaded view into the
 * container, finds its child views (cover image, replay button, content and button panels, mute
 * icon) and attaches their listeners. The other methods then work on those cached children, which
 * stay null until that lookup has run. changeAdType and setReplayButtonVisible switch between a
 * still cover and a video with a mute control, resetSize reapplies aspect ratios, and the cover
 * URL is kept so a later ad load can reuse it.
 */
package com.renvomex.searchsdk.new_arch.cards.video_ad_effect;

import android.graphics.Color;
import android.graphics.Outline;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.unic.util.CollectionUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.cards.video_play.VideoPlayCardContract;
import com.renvomex.searchsdk.new_arch.cards.video_play.VideoPlayCardP;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKImageView;

import ad.util.AdUtil;
import androidx.constraintlayout.widget.ConstraintSet;

public class VideoPlayCardV extends CardBaseView<VideoPlayCardP>
        implements VideoPlayCardContract.View<BasicItemValue, VideoPlayCardP> {
    private static final String TAG = "VideoPlayCardV";
    /**
     * Host container, looked up once in the constructor. The ad view is added into it, and every
     * child view is found through it.
     */
    private FrameLayout flContainer;
    private YKImageView bannerImage;
    /**
     * Last width and height passed to resetSize, kept so that an identical repeat call returns
     * early. Both start at 0.
     */
    private int width;
    private int height;

    private View replayView;
    private ConstraintLayout contentPanel;
    private ConstraintLayout buttonPanel;
    /**
     * Cover image URL from updateBannerCover, kept so onAdGetSucceed can load it into the cover
     * image it has just found.
     */
    private String coverUrl;
    /**
     * Mute icon from the loaded ad view. It is hidden on load and shown only when changeAdType
     * receives the video type.
     */
    private View muteIcon;

    public VideoPlayCardV(View view) {
        super(view);
        flContainer = view.findViewById(R.id.fl_video_ad_effect_container);

    }

    @Override
    public void changeAdType(int adType) {
        if (flContainer == null) {
            return;
        }
        if (adType == 1) {
            CollectionUtils.setVisible(true, bannerImage);
            CollectionUtils.setVisible(false, muteIcon);
        } else if (adType == 2) {
            CollectionUtils.setVisible(true, muteIcon);
            CollectionUtils.setVisible(false, bannerImage, replayView);
        }
    }

    @Override
    public void changeMuteState(boolean isMute) {
        if (flContainer == null) {
            return;
        }

        // The icon is looked up fresh in the container each time rather than read from the
        // muteIcon field.
        YKIconFontTextView muteIcon = flContainer.findViewById(R.id.novel_banner_mute_icon);
        if (muteIcon != null) {
            // The icon-font text switches between two character entities depending on the mute
            // flag, and Html.fromHtml turns the entity into the glyph character.
            Spanned spanned = Html.fromHtml(isMute ? "&#58994;" : "&#59021;");
            muteIcon.setText(spanned);
        }
    }

    @Override
    public ViewGroup getAdContainer() {
        return flContainer;
    }

    @Override
    public FrameLayout getVideoContainer() {
        // Searches the currently loaded ad view for the video slot, so it returns null before
        // onAdGetSucceed has added a view.
        return (FrameLayout) flContainer.findViewById(R.id.novel_banner_video_container);
    }

    @Override
    public void onAdGetFailed() {
        if (flContainer == null) {
            return;
        }
        // 隐藏视频区域
        flContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdGetSucceed(View view, float width2HeightRate) {
        if (flContainer == null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = DimenUtils.getDimensionPixelSize(DebugConfig.getContext(), R.dimen.dim_9);
        // Clearing first keeps only one ad view in the container when a new ad replaces an old
        // one.
        flContainer.removeAllViews();
        flContainer.addView(view, layoutParams);
        flContainer.setVisibility(View.VISIBLE);
        // The child views can only be found now, because they belong to the view just added. These
        // fields keep them for the later state and size calls.
        bannerImage = flContainer.findViewById(R.id.novel_banner_ad_image);
        bannerImage.setBgColor(Color.TRANSPARENT);
        replayView = flContainer.findViewById(R.id.novel_banner_ad_replay);
        contentPanel = flContainer.findViewById(R.id.novel_banner_ad_content_panel);
        buttonPanel = flContainer.findViewById(R.id.novel_banner_button_panel);
        // The listener reports a click to the presenter on finger lift and returns false, so the
        // touch still reaches the ad view's own handlers.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        mPresenter.onAdContentClick();
                        break;
                    case MotionEvent.ACTION_DOWN:
                        break;
                    default:
                }
                return false;
            }
        });
        View closeView = flContainer.findViewById(R.id.novel_banner_ad_close);
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.onCloseClick();
                    // After the presenter has torn down the ad manager and the player, the
                    // container is hidden here as well.
                    flContainer.setVisibility(View.GONE);
                }
            });
        }
        muteIcon = flContainer.findViewById(R.id.novel_banner_mute_icon);
        if (muteIcon != null) {
            muteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.onMuteClick();
                }
            });
            // Starts hidden, and is revealed only when changeAdType selects the video type.
            muteIcon.setVisibility(View.GONE);
        }
        View videoContainer = getVideoContainer();
        if (videoContainer != null) {
            // Clips the video slot to a rounded rectangle with a 12 dp corner radius. The outline
            // is computed from the view's size at the moment it is requested.
            final float radius = AdUtil.dpToPx(mContext, 12.0f);
            videoContainer.setClipToOutline(true);
            videoContainer.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
        }
        if (replayView != null) {
            replayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.onReplayClick();
                }
            });
            // Hidden on load. The presenter shows it later through setReplayButtonVisible.
            replayView.setVisibility(View.GONE);
        }

        // 加载图片
        if (!TextUtils.isEmpty(coverUrl)) {
            // A cover set by updateBannerCover before the ad arrived is applied here, since
            // bannerImage did not exist at that time.
            CollectionUtils.loadImage(bannerImage, coverUrl);
        }
    }

    /**
     * Returns early when the size matches the last call, or when no content panel exists yet. In
     * the second case the size is not recorded, so a later call with the same numbers still takes
     * effect. Example: resetSize(16, 9, false) gives the skeleton, cover image and webview
     * container the ratio "16:9" each.
     */
    public void resetSize(int width, int height, boolean fullScreen) {
        if (this.width == width && this.height == height) {
            return;
        }
        if (contentPanel == null) {
            return;
        }
        this.width = width;
        this.height = height;
        ConstraintSet aspectRatioConstraintSet = new ConstraintSet();
        aspectRatioConstraintSet.clone(contentPanel);
        aspectRatioConstraintSet.setDimensionRatio(R.id.novel_banner_skeleton, width + ":" + height);
        aspectRatioConstraintSet.setDimensionRatio(R.id.novel_banner_ad_image, width + ":" + height);
        aspectRatioConstraintSet.setDimensionRatio(R.id.novel_banner_webview_container, width + ":" + height);
        aspectRatioConstraintSet.applyTo(contentPanel);
        // The button panel's width is a percentage of its parent: the full width in full-screen
        // mode, otherwise a fixed fraction just under half.
        if (buttonPanel != null && buttonPanel.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) buttonPanel.getLayoutParams();
            layoutParams.matchConstraintPercentWidth = fullScreen ? 1f : 0.47651008f;
            buttonPanel.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setReplayButtonVisible(boolean visible) {
        CollectionUtils.setVisible(visible, replayView);
    }

    public void updateBannerCover(String coverUrl) {
        // The URL is stored first so that onAdGetSucceed can reload it later. The immediate load
        // targets the current bannerImage, which is still null before the first ad.
        this.coverUrl = coverUrl;
        CollectionUtils.loadImage(bannerImage, coverUrl);
    }
}
