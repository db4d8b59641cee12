/*
 * Base view for a horizontal play item: a rounded video frame sized from a shared item width, plus
 * a cover image, a bottom shade and a mute icon, with clicks sent to the presenter. Taps on the
 * item run the main action, and taps on the mute icon toggle sound. playVideo hands a configured
 * MaterialResult to the player and records later mute changes in the static muteState, so base
 * items started afterwards reuse the last reported state. Buttons, texts, guidance and the info
 * view are empty stubs here, filled in by subclasses such as HorPlayItemEpisodeView.
 */
package com.alibaba.vase.v2.petals.horizontalplayitem;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.log3.ViewUtils;
import app.core.preview.callback.MaterialResult;
import app.player.callback.PlayerEventListener;
import app.vip.center.ImageLoader;
import app.core.resource.util.DimenUtils;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.pom.feed.property.Guidance;
import com.youku.arch.v2.view.AbsView;
import com.youku.newfeed.talvotia.TalvoTiaPlayerManager;

public class HorPlayItemView extends AbsView<HorPlayItemContract$Presenter> implements HorPlayItemContract$View<HorPlayItemContract$Presenter>, View.OnClickListener {

    public TUrlImageView imageView;
    public FrameLayout videoContainer;
    public View bottomShape;
    public View infoView;
    public ImageView muteIcon;
    /**
     * Width shared by every item, computed once by the first constructed view from the screen
     * width; 0 means not yet computed.
     */
    public static int itemWidth;

    public View bgLayout;
    public FrameLayout videoLayout;



    /**
     * One gradient drawable shared by all items' bottom shade, created on first use.
     */
    public static GradientDrawable bottomShadeDrawable;

    public HorPlayItemView(View view) {
        super(view);

        int radiusSize = DimenUtils.getDimensionPixelSize(view.getContext(), R.dimen.radius_secondary_medium);
        imageView = (TUrlImageView) view.findViewById(R.id.item_img);
        videoContainer = (FrameLayout) view.findViewById(R.id.item_video_container);
        bottomShape = view.findViewById(R.id.item_video_bottom_shape);
        muteIcon = (ImageView) view.findViewById(R.id.mute_icon);
        videoLayout = (FrameLayout) view.findViewById(R.id.item_video_layout);
        AbsView.setViewRoundedCorner(videoLayout, radiusSize, 1.0f);

        if (itemWidth == 0) {
            int screenWidth = ViewUtils.getScreenWidth(getRenderView().getContext());
            itemWidth = MiscUtils.calculateItemWidth(getRenderView().getContext(), R.dimen.youku_margin_left, 2, screenWidth);
        }
        ViewGroup.LayoutParams layoutParams = renderView.getLayoutParams();

        // The item root and the video frame take the same width.
        layoutParams.width = itemWidth;
        getRenderView().setLayoutParams(layoutParams);

        ViewGroup.LayoutParams videoLayoutParams = videoLayout.getLayoutParams();
        videoLayoutParams.width = itemWidth;
        // The video frame keeps a 339:190 shape; width 339 gives height 190, and width 500 gives
        // 95000/339, truncated to 280.
        videoLayoutParams.height = (int) (videoLayoutParams.width * 190f/339f);
        videoLayout.setLayoutParams(videoLayoutParams);

        bgLayout = view.findViewById(R.id.item_bg_layout);
        ViewUtils.applyRoundedCorner(bgLayout, radiusSize);
        // Dimension sizes are cached in statics on first construction; -1 marks them as not yet
        // read.
        if (resourceSize2 == -1) {
            resourceSize2 = DimenUtils.getDimensionPixelSize(view.getContext(), R.dimen.resource_size_2);
        }

        if (resourceSize1 == -1) {
            resourceSize1 = DimenUtils.getDimensionPixelSize(view.getContext(), R.dimen.resource_size_1);
        }

        // The root, the video container and the mute icon share this listener; onClick tells them
        // apart.
        renderView.setOnClickListener(this);
        videoContainer.setOnClickListener(this);
        muteIcon.setOnClickListener(this);

        infoView = view.findViewById(R.id.item_video_info);
        // Hidden by default; subclasses that use the info area show it again.
        infoView.setVisibility(View.GONE);

        if (bottomShadeDrawable == null) {
            // Runs top to bottom from fully transparent to a translucent black.
            bottomShadeDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                    0x00000000, 0x33000000
            });
        }
        bottomShape.setBackground(bottomShadeDrawable);
    }

    @Override
    public void showMuteIcon(boolean show) {
        if (show) {
            DebugModule.showView(muteIcon);
        } else {
            DebugModule.hideView(muteIcon);
        }
    }

    public static int resourceSize2 = -1;
    public static int resourceSize1 = -1;

    // Mute state last reported by the player: -1 unknown, 0 sound on, 1 muted
    public static int muteState = -1;

    /**
     * A recorded player state wins over the caller's default; only -1 falls back to isMute.
     */
    @Override
    public boolean resolveMute(boolean isMute) {
        if (muteState == 0) {
            return false;
        } else if (muteState == 1) {
            return true;
        }
        return isMute;
    }

    @Override
    public void setImage(String url) {
        ImageLoader.load(imageView, url);
    }

    @Override
    public View getItemView() {
        return renderView;
    }

    /**
     * The base layout has no buttons, title, subtitle, guidance or info view, so these methods do
     * nothing or return null.
     */
    @Override
    public void updateButtons(boolean isShowing, ReserveDTO reserve, FavorDTO favor) {

    }

    @Override
    public View getFavorView() {
        return null;
    }

    @Override
    public View getReserveView() {
        return null;
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setGuidance(Guidance guidance) {

    }

    @Override
    public void setSubtitle(String subTitle) {

    }

    @Override
    public View getInfoView() {
        return null;
    }

    @Override
    public FrameLayout getVideoContainer() {
        return videoContainer;
    }

    @Override
    public void reset() {

    }


    @Override
    public void onClick(View v) {
        // The mute icon toggles sound; the other registered views, the root and the video
        // container, run the item's main action.
        if (muteIcon.equals(v)) {
            mPresenter.doMuteAction();
        } else {
            mPresenter.onActionClick();
        }
    }

    @Override
    public void playVideo(TalvoTiaPlayerManager player, PlayerEventListener listener, String path, boolean isMute) {
        // Mute starts from resolveMute, which subclasses may override, so a remembered state beats
        // the feed's isMutePlay default.
        boolean resolveMute2 = resolveMute(isMute);
        MaterialResult materialResult = new MaterialResult(path, videoContainer);
        materialResult.mute = resolveMute2;
        materialResult.showControl = false;
        // Playback starts automatically, without on-screen controls or a bottom title.
        materialResult.autoPlay = true;
        materialResult.quality = "-1";
        materialResult.showBottomTitle = false;
        materialResult.keepPlaying = true;
        materialResult.muteListener = new MaterialResult.MuteListener() {
            @Override
            public void onMuteChanged(boolean isMute) {
                // Stored statically, so later base items begin with the last reported mute state.
                muteState = isMute ? 1 : 0;
            }
        };
        player.playVideo(materialResult, listener);
        // Runs after playVideo so the icon shows the same resolved state the player was given.
        setMute(resolveMute2);
    }

    @Override
    public void setMute(boolean isMute) {
        // Shows the mute_on image when muted and mute_off otherwise.
        this.muteIcon.setImageResource(isMute ? R.drawable.yk_feed_mute_on : R.drawable.yk_feed_mute_off);
    }

    @Override
    public void setBottomShapeVisible(boolean show) {
        bottomShape.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
