/*
 * Binds the video header card's child views, rounds all four corners of the card with one radius
 * from the pixel style table, and passes user actions to the presenter. Taps on the cover call the
 * presenter's replay and taps on the mute area call its toggleVoice, while attach and detach of
 * the root view are forwarded to the presenter unchanged. The presenter drives the rest through
 * the setters: the mute icon state, the titles and the cover image. It also reads the video
 * container and cover views through the getters.
 */
package com.alibaba.vase.v2.petals.nodeheadervideo.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.style.PixelStyleParser;

import com.alibaba.vase.customviews.CornerFrameLayout;
import com.alibaba.vase.v2.petals.nodeheadervideo.contract.NodeHeaderVideoContract$Presenter;
import com.alibaba.vase.v2.petals.nodeheadervideo.contract.NodeHeaderVideoContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;
import com.youku.onefeed.widget.FeedOverShadeView;

public class NodeHeaderVideoView extends AbsView<NodeHeaderVideoContract$Presenter> implements NodeHeaderVideoContract$View<NodeHeaderVideoContract$Presenter>, View.OnClickListener, View.OnAttachStateChangeListener {
    /**
     * The four radius fields of this layout are assigned directly in the constructor and then
     * invalidated.
     */
    public CornerFrameLayout cornerLayout;
    public FrameLayout videoContainer;
    public TUrlImageView videoCover;
    public FeedOverShadeView shadowView;
    public FrameLayout muteLayout;
    public ImageView muteIcon;

    public NodeHeaderVideoView(View view) {
        super(view);
        this.cornerLayout = (CornerFrameLayout) view.findViewById(R.id.feed_video_layout);
        this.videoContainer = view.findViewById(R.id.feed_video_container);
        this.videoCover = view.findViewById(R.id.feed_video_cover);
        this.shadowView = view.findViewById(R.id.feed_shadow);
        this.shadowView.setCornerRadius(true);
        this.shadowView.setHasIcon(true);

        this.muteLayout = view.findViewById(R.id.mute_btn_layout);
        this.muteIcon = view.findViewById(R.id.mute_icon);

        // This view is the click listener for both targets, and onClick tells them apart by
        // identity.
        this.muteLayout.setOnClickListener(this);
        this.videoCover.setOnClickListener(this);

        // The style value must be an Integer because the cast unboxes it; it is then widened to
        // float for the radius fields.
        int radius = (Integer) PixelStyleParser.getInstance().getValue(view.getContext(), "radius_secondary_medium");
        // 四个圆角使用同一半径
        float cornerRadius = radius;
        this.cornerLayout.topLeftRadius = cornerRadius;
        this.cornerLayout.topRightRadius = cornerRadius;
        this.cornerLayout.bottomRightRadius = cornerRadius;
        this.cornerLayout.bottomLeftRadius = cornerRadius;
        // Requests a redraw so the radii just assigned are used on the next draw.
        this.cornerLayout.invalidate();
        // mPresenter must already be bound when the root view attaches, since both attach
        // callbacks call it without a null check.
        renderView.addOnAttachStateChangeListener(this);
    }

    @Override
    public void setVoiceEnabled(boolean isEnabled) {
        if (muteIcon != null) {
            muteIcon.setImageResource(isEnabled ? R.drawable.yk_feed_mute_on : R.drawable.yk_feed_mute_off);
            muteIcon.setContentDescription("静音切换");
        }
    }

    /**
     * Only the mute button layout is shown or hidden; the cover, the title overlay and the video
     * container keep their visibility.
     */
    @Override
    public void setVisibility(int visibility) {
        if (null != muteLayout) muteLayout.setVisibility(visibility);
    }

    @Override
    public void setTitle(String title) {
        if (null != shadowView) shadowView.setTopTitleText(title);
    }

    @Override
    public void setCoverUrl(String url) {
        // A null or empty URL shows the bundled placeholder instead of loading an image. In both
        // cases the cover is marked as not important for accessibility.
        if (null != videoCover) {
            if (!TextUtils.isEmpty(url)) {
                DebugModule.setHomeDefaultImage(videoCover, url);
            } else {
                videoCover.setImageResource(R.drawable.home_default_place_bg);
            }
            videoCover.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    @Override
    public void setHintTitle(String hitTitle) {
        if (null != shadowView) shadowView.setBottomRightText(hitTitle);
    }

    @Override
    public void resetCover() {
        if (null != shadowView) shadowView.reset();
    }

    @Override
    public ViewGroup getVideoContainer() {
        return videoContainer;
    }

    @Override
    public View getVideoCover() {
        return videoCover;
    }

    @Override
    public void onClick(View v) {
        // A click from any other view does nothing.
        if (v == this.videoCover) {
            mPresenter.replay();
        } else if (v == this.muteLayout) {
            mPresenter.toggleVoice();
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        mPresenter.onViewAttachedToWindow(v);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        mPresenter.onViewDetachedFromWindow(v);
    }

    @Override
    public void bindRenderView() {
        // Only the shadow overlay is redrawn, so its title and hint text set earlier get painted.
        View shadow = this.shadowView;
        if (null != shadow) shadow.invalidate();
    }

    @Override
    public View getMuteView() {
        return muteIcon;
    }
}
