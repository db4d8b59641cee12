/*
 * Binds a feed video card's views and passes taps to the presenter. The constructor looks up the
 * title, cover, player container and group, summary, shadow and play button. It registers this
 * object as click listener on the root, title, cover and player group. When
 * DeviceUtil.isLowScoreDevice returns false, it also clips the player group to a rounded outline.
 * The presenter pushes state back through the setters: both visibility setters post their changes
 * to the Activity's UI thread, the title setter builds topic highlight data for ExpandTextView,
 * and the remaining setters load an image URL or fill the summary text.
 */
package com.youku.social.dynamic.components.feed.videoarea.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.debug.api.config.DebugConfig;
import app.log3.ViewUtils;
import device.DeviceUtil;
import app.vip.center.ImageLoader;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.pom.feed.property.TopicDTO;
import com.youku.arch.v2.view.AbsView;
import com.youku.social.dynamic.components.feed.videoarea.contract.VideoAreaContract$Presenter;
import com.youku.social.dynamic.components.feed.videoarea.contract.VideoAreaContract$View;
import com.youku.social.dynamic.components.util.HighLightTextViewHelper;
import com.youku.social.dynamic.components.widget.ExpandTextView;

import java.util.ArrayList;
import java.util.List;

public class VideoAreaView extends AbsView<VideoAreaContract$Presenter> implements VideoAreaContract$View<VideoAreaContract$Presenter>, View.OnClickListener {
    public TUrlImageView coverImage;
    public ExpandTextView titleView;
    public TextView summaryView;
    public View coverShadow;
    public View playButton;
    public ViewGroup playerContainer;
    public ConstraintLayout playerContainerGroup;

    public VideoAreaView(View view) {
        super(view);
        // Root taps go to onItemClick; the child views registered below receive taps inside their
        // own bounds first, so those never reach the root.
        renderView.setOnClickListener(this);
        titleView = view.findViewById(R.id.video_title);
        titleView.setOnClickListener(this);
        coverImage = view.findViewById(R.id.video_cover);
        // Cover taps are routed to onPlayClick, the same handler as the player group.
        coverImage.setClickable(true);
        coverImage.setOnClickListener(this);
        playerContainer = view.findViewById(R.id.instance_player_container);
        playerContainer.setContentDescription("视频");
        playerContainerGroup = view.findViewById(R.id.player_container_group);
        playerContainerGroup.setOnClickListener(this);
        summaryView = view.findViewById(R.id.video_summary);
        coverShadow = view.findViewById(R.id.cover_shadow);
        playButton = view.findViewById(R.id.play_btn);
        if (!DeviceUtil.isLowScoreDevice()) {
            // The corner radius is 7 dp, converted to pixels through the application context, and
            // the rectangle is rebuilt from the view's current width and height whenever the
            // outline is queried.
            playerContainerGroup.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ViewUtils.dp2px(DebugConfig.getApplicationContext(), 7.0F));
                }
            });
            // Without clipping, the rounded outline would shape only shadows and not the drawn
            // children.
            playerContainerGroup.setClipToOutline(true);
        }
        // The cover is kept out of accessibility traversal; the player container carries the
        // spoken description instead.
        coverImage.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    @Override
    public TUrlImageView getCoverImageView() {
        return coverImage;
    }

    @Override
    public void setPlayerVisible(final boolean isVisible) {
        // Runs only when the cover's context is an Activity; with any other context the call does
        // nothing. runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise.
        Context context = coverImage.getContext();
        if (context instanceof Activity) {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    coverImage.clearAnimation();
                    if (isVisible) {
                        coverImage.setVisibility(View.VISIBLE);
                        summaryView.setVisibility(View.VISIBLE);
                        coverShadow.setVisibility(View.VISIBLE);
                    } else {
                        // The cover goes INVISIBLE so its layout space is kept, while the summary
                        // and shadow go GONE.
                        coverImage.setVisibility(View.INVISIBLE);
                        summaryView.setVisibility(View.GONE);
                        coverShadow.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public ViewGroup getPlayerContainer() {
        return playerContainer;
    }

    @Override
    public View getTitleView() {
        return titleView;
    }

    @Override
    public void setTitleVisible(final boolean isVisible) {
        // Controls the play button, not the title, and again only when the cover's context is an
        // Activity; the content description is set only when showing.
        Context context = coverImage.getContext();
        if (context instanceof Activity) {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    playButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                    if (isVisible) {
                        playButton.setContentDescription("播放，按钮");
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by identity: root to onItemClick, title to onTitleClick, cover or player
        // group to onPlayClick, and any other view is ignored. mPresenter must be attached before
        // the first tap.
        if (view == null) {
            return;
        }
        if (view == renderView) {
            mPresenter.onItemClick();
        } else if (view == titleView) {
            mPresenter.onTitleClick();
        } else if (view == coverImage || view == playerContainerGroup) {
            mPresenter.onPlayClick();
        }
    }

    @Override
    public void showHighLightTitle(boolean isPrivate, String title, List<TopicDTO> highLightData, HighLightTextViewHelper.HighLightClickListener listener) {
        // A null or empty title hides the view and leaves its previous style and highlight data in
        // place.
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            HighLightTextViewHelper.HighLightRange range = new HighLightTextViewHelper.HighLightRange();
            // The highlight range starts at offset 0 for private items and at offset 2 otherwise.
            range.start = isPrivate ? 0 : 2;
            range.clickListener = listener;
            // Stays null when there are no topics, so setHighLightDataList then receives null
            // rather than an empty list.
            ArrayList<HighLightTextViewHelper.HighLightData> lightDataList = null;
            int highLightColor = Color.parseColor("#00C9AF");
            if (highLightData != null && !highLightData.isEmpty()) {
                // A leading inset can add one entry beyond the topic count: two topics where the
                // first has a bizIcon yield three entries, namely the inset, topic one and topic
                // two.
                lightDataList = new ArrayList<>(highLightData.size());
                for (int i = 0; i < highLightData.size(); i++) {
                    TopicDTO platformTopicDTO = highLightData.get(i);
                    // the first topic with a business icon gets a leading inset drawable
                    if (i == 0 && !TextUtils.isEmpty(platformTopicDTO.bizIcon)) {
                        lightDataList.add(HighLightTextViewHelper.createDrawableInset());
                    }
                    HighLightTextViewHelper.HighLightData lightData = new HighLightTextViewHelper.HighLightData(platformTopicDTO, platformTopicDTO.title);
                    lightData.lightTextClickListener = listener;
                    lightData.color = highLightColor;
                    lightDataList.add(lightData);
                }
            }
            titleView.setTextViewStyle(range);
            titleView.setHighLightDataList(lightDataList);
            titleView.setText(title);
            return;
        }
        titleView.setVisibility(View.GONE);
    }

    @Override
    public void setVideoTitle(String str) {
        // Treats the argument as an image URL and loads it into the cover; when the cover is null,
        // loading is skipped.
        TUrlImageView tUrlImageView = coverImage;
        if (tUrlImageView != null) {
            ImageLoader.load(tUrlImageView, str);
            coverImage.setAutoRelease(false);
        }
    }

    @Override
    public void setVideoCover(String str) {
        // Fills the summary text; null or empty input hides the summary instead.
        if (TextUtils.isEmpty(str)) {
            summaryView.setVisibility(View.GONE);
        } else {
            summaryView.setVisibility(View.VISIBLE);
            summaryView.setText(str);
        }
    }

}
