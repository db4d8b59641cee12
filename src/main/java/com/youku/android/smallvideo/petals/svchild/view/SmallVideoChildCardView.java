/*
 * Binds one small-video child card: it finds the player container, cover image, title and three
 * function tiles in an inflated layout and exposes them to the presenter through the contract
 * methods. The cover image is the main shared state. loadCover decides whether to reload it from
 * its current URL and a vid tag stored under R.id.svf_cover_vid, then makes it visible only when
 * playback has not started, no cached bitmap is set and the player is not in small-screen mode.
 * hideCover, setLabel and onStateChanged go through setCoverVisibility, which posts one shared
 * runnable for hides and cancels it before any show.
 */
package com.youku.android.smallvideo.petals.svchild.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.main.feed.smallvideo.widget.QualityAdapter;
import app.player.pip.PlayerManager;
import app.debug.LogSwitch;
import app.feed.util2.PlayerUtils;
import app.core.debug.api.config.DebugConfig;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.android.smallvideo.base.LoadEvent;
import com.youku.android.smallvideo.petals.svchild.contract.SmallVideoChildCardContract;
import com.youku.android.smallvideo.petals.svvideo.view.SvVideoView;
import com.youku.android.smallvideo.widget.SmoothImageView;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKTextView;

import java.util.Objects;

public class SmallVideoChildCardView extends AbsView<SmallVideoChildCardContract.Presenter> implements SmallVideoChildCardContract.View<SmallVideoChildCardContract.Presenter> {

    public ViewGroup playerContainer;
    public SmoothImageView videoCover;
    public YKTextView titleView;
    public SVChildPlayerFunctionItemView audioModeItem;
    public SVChildPlayerFunctionItemView eyesProtectedItem;
    public SVChildPlayerFunctionItemView moreFunctionItem;
    public View playerArea;
    public Guideline guideline;
    public View functionContainer;


    /**
     * One instance is reused for every posted hide; since run reads visibility when it executes,
     * re-posting with a new value replaces the old request rather than queueing both.
     */
    public VisibilityRunnable visibilityTask = new VisibilityRunnable();

    public class VisibilityRunnable implements Runnable {
        public int visibility;

        @Override
        public void run() {
            // Runs on the UI thread through videoCover.post and does nothing if the cover was not
            // found in the layout.
            if (videoCover != null) {
                if (DebugConfig.enabled) {
                    String simpleName = VisibilityRunnable.class.getSimpleName();
                    StringBuilder builder = new StringBuilder().append(videoCover.getImageUrl());
                    MiscUtils.appendAndLog(builder,
                            (visibility != View.GONE && visibility != View.INVISIBLE) ? " 设置为可见" : " 设置为不可见", simpleName);
                }
                videoCover.setVisibility(visibility);
            }
        }
    }

    public SmallVideoChildCardView(View view) {
        super(view);
        playerContainer = view.findViewById(R.id.svf_costar_view_small_screen_container);

        videoCover = (SmoothImageView) view.findViewById(R.id.svf_costar_video_icon);
        titleView = view.findViewById(R.id.svf_child_video_title);
        
        audioModeItem = view.findViewById(R.id.svf_player_audio_mode_item);
        eyesProtectedItem = view.findViewById(R.id.svf_player_eyes_protected_item);
        moreFunctionItem = view.findViewById(R.id.svf_player_more_function_item);
        playerArea = view.findViewById(R.id.sv_player_view_area);
        guideline = view.findViewById(R.id.svf_child_feeds_action_guideline1);
        functionContainer = view.findViewById(R.id.sv_child_video_function_container);

        // An empty listener still makes the container clickable, so taps on it are consumed
        // instead of reaching parent views until setClickListener replaces it.
        if (playerContainer != null) {
            playerContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    public void bindAudioModeItem(String imageUrl, String title) {
        // Only the audio-mode tile passes true for the image strategy flag; the other two tiles
        // pass false.
        audioModeItem.bind(imageUrl, title, true);
    }

    @Override
    public void bindEyesProtectedItem(String imageUrl, String title) {
        eyesProtectedItem.bind(imageUrl, title, false);
    }

    @Override
    public void bindMoreFunctionItem(String imageUrl, String title) {
        moreFunctionItem.bind(imageUrl, title, false);
    }

    @Override
    public void setMoreFunctionVisible(boolean visible) {
        if (visible) {
            moreFunctionItem.setVisibility(View.VISIBLE);
        } else {
            moreFunctionItem.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFunctionTopMargin(int offset) {
        if(functionContainer != null) {
            // The cast assumes functionContainer sits directly in a ConstraintLayout; offset is in
            // pixels and replaces any previous top margin.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) functionContainer.getLayoutParams();
            layoutParams.topMargin = offset;
            functionContainer.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setGuidelineOffset(int offset) {
        // Unlike setFunctionTopMargin there is no null check, so the layout has to contain the
        // guideline id; guideBegin places it offset pixels from the parent's top or left edge,
        // depending on the guideline's orientation.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
        layoutParams.guideBegin = offset;
        guideline.setLayoutParams(layoutParams);
    }

    @Override
    public ViewGroup getPlayerContainer() {
        return playerContainer;
    }

    @Override
    public SmoothImageView getVideoCover() {
        return videoCover;
    }

    @Override
    public void loadCover(String coverUrl, String title, int width, int height, boolean hasSetCacheBitmap, boolean isRequestLayout, boolean isItemNew) {
        // The flag is read once so all log calls in one invocation agree; the title argument is
        // what the logs label vid and what is stored as the cover's tag.
        boolean debugEnabled = LogSwitch.enabled;
        if (debugEnabled) {
            MiscUtils.logFlag(MiscUtils.concat("loadCover: coverUrl = ", coverUrl, ", vid = ", title, ", fakeUdate = "),
                    hasSetCacheBitmap, "LINC");
        }

        if (videoCover == null) {
            return;
        }

        // With no title the cover is cleared to a transparent drawable and nothing else, including
        // the tag and visibility, is touched.
        if (TextUtils.isEmpty(title)) {
            videoCover.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            return;
        }

        // Skips the reload when the same URL is already set, so repeated binds of the same item do
        // not reload the cover; visibility and scale type are then left as they were.
        if ((videoCover.getImageUrl() != null) && videoCover.getImageUrl().equals(coverUrl)) {
            return;
        }

        if (debugEnabled) {
            MiscUtils.logFlag(MiscUtils.concat(" loadCover: start setImageUrl coverUrl = ", coverUrl, ", vid = ", title, ", fakeUpdate = "),
                    hasSetCacheBitmap, "LINC");
        }

        if (TextUtils.isEmpty(coverUrl)) {
            // For an empty URL the stored tag decides: if it already holds this title, the method
            // returns before clearing the cover.
            Object vidObj = videoCover == null ? null : videoCover.getTag(R.id.svf_cover_vid);
            if (vidObj != null && (vidObj instanceof String) && vidObj.equals(title)) {
                if (debugEnabled) Log.e("LINC", "tag vid is equal with vid.");
                return;
            }
            // Otherwise the cover is reset to an empty URL with fade-in enabled for the next
            // image.
            videoCover.setImageUrl("");
            videoCover.setHasSetDrawable(false);
            videoCover.setFadeIn(true);
            videoCover.enableOnFling = false;
        } else {
            // Clearing the URL first makes the later setImageUrl a change even if the view still
            // held an older request; async loading is enabled only when isItemNew is false.
            videoCover.setImageUrl((String) null);
            videoCover.setFadeIn(false);
            videoCover.enableOnFling = false;
            videoCover.setOnImageLoadListener(new QualityAdapter() {
                @Override
                public void onLoadEvent(LoadEvent event) {
                }
            });
            videoCover.setEnableAyncLoad(!isItemNew);
            videoCover.setImageUrl(coverUrl);
        }

        // Width and height come from the caller, not the loaded bitmap, so scaling is settled
        // before the image arrives.
        adjustScaleType(videoCover, (float) width, (float) height);
        // VISIBLE needs all three: SvVideoView.isStartPlay(title) false, hasSetCacheBitmap false
        // and the current player not in small-screen mode; any one failing gives GONE. This sets
        // visibility directly rather than through setCoverVisibility.
        boolean canShowVideoImg = !SvVideoView.isStartPlay(title) && !hasSetCacheBitmap && !PlayerUtils.isSmallScreenMode(PlayerManager.instance.getCurrentPlayer());
        if (debugEnabled) MiscUtils.logFlag("canShowVideoImg: canShow = ", canShowVideoImg, "LINC");
        if (videoCover != null) {
            videoCover.setVisibility(canShowVideoImg ? View.VISIBLE : View.GONE);
        }
        // The tag is written on every path that reaches here, so the empty-URL check above can
        // later recognize this title.
        videoCover.setTag(R.id.svf_cover_vid, title);
    }

    public final void adjustScaleType(SmoothImageView imageView, float width, float height) {
        // Zero or negative sizes leave the scale type and backdrop unchanged.
        if (imageView == null || width <= 0.0f || height <= 0.0f) {
            return;
        }
        // Example: 720 by 1280 gives ratio 1.78, at least 1.65, so FIT_CENTER, and width/height
        // 0.56 is far from 1.78, so a black backdrop; 1280 by 720 gives ratio 0.56, so
        // CENTER_CROP, with a transparent backdrop.
        float ratio = height / width;
        try {
            if (ratio < 1.65f) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            // Covers close to 1.78 (about 16:9) fill the area; others get a black backdrop
            if (Math.abs((width / height) - 1.78f) < 0.1f) {
                playerArea.setBackgroundColor(Color.TRANSPARENT);
            } else {
                playerArea.setBackgroundColor(Color.BLACK);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        // The same listener serves all five views, so it has to tell them apart by the view it
        // receives; this replaces the empty listener set in the constructor.
        playerContainer.setOnClickListener(listener);
        videoCover.setOnClickListener(listener);
        audioModeItem.setOnClickListener(listener);
        eyesProtectedItem.setOnClickListener(listener);
        moreFunctionItem.setOnClickListener(listener);
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void hideCover() {
        setCoverVisibility(View.GONE);
    }

    @Override
    public void setLabel(String label) {
        // Shows the cover unless the current player is in small-screen mode.
        if (!PlayerUtils.isSmallScreenMode(PlayerManager.instance.getCurrentPlayer())) {
            setCoverVisibility(View.VISIBLE);
        } else {
            setCoverVisibility(View.GONE);
        }
    }

    @Override
    public void onStateChanged(int state) {
        // Only state 4 hides the cover; every other state leaves it as it is.
        if (state == 4) {
            if (visibilityTask != null) {
                Objects.requireNonNull(visibilityTask);
            }
            setCoverVisibility(View.GONE);
        }
    }

    public final void setCoverVisibility(int visibility) {
        if (videoCover != null) {
            // Cancelling first means a show issued while a hide is still queued wins; without it
            // the queued hide would run afterward and hide the cover again.
            videoCover.removeCallbacks(visibilityTask);
            if (visibility == View.VISIBLE) {
                videoCover.setVisibility(visibility);
            } else {
                // Hiding is posted so it happens after pending layout work
                visibilityTask.visibility = visibility;
                videoCover.post(visibilityTask);
            }
        }
    }
}
