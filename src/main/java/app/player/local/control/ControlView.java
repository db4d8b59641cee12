/*
 * Builds and drives the local player's bottom control bar. Once the lazily inflated layout
 * arrives, onInflate looks up the seek bar, the play/pause, next and speed buttons, the time
 * labels and the screen-switch buttons, scales them by the system font scale, and attaches
 * listener objects that hold this view and forward to its plugin controller. The plugin field must
 * be assigned before inflation, because onInflate and show read the player position and tracking
 * helpers through it. The public setters ignore calls made before inflation. show runs its
 * slide-in animation and exposure tracking only when the bar goes from hidden to shown.
 */
package app.player.local.control;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.layer.ViewProvider;
import app.player.util3.PlayerUtils;
import app.plugin3.BaseLazyView;
import app.player2.Player;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player2.view.PlayControlButton;
import com.youku.player2.view.PlayerSeekBar;
import com.youku.player2.widget.PlayerIconTextView;

import java.util.HashMap;
import java.util.Objects;

/* Control bar view */
public class ControlView extends BaseLazyView {
    /**
     * Owning controller. Every listener reaches the player, event bus and tracking through this
     * field, and onInflate throws a NullPointerException if it is still null.
     */
    public LocalPlaybackController plugin;

    /* Control bar controls */
    public PlayerSeekBar seekBar;
    public PlayControlButton playButton;
    public PlayerIconTextView nextButton;
    public TextView speedButton;
    public TextView timeLeftView;
    public TextView timeRightView;
    public View fullscreenButton;
    public View verticalButton;
    public ViewGroup screenSwitchArea;
    public View rootView;

    public ControlView(Context context, ViewProvider<ViewGroup> viewHolder, String layerId, int layoutId, ViewPlaceholder viewPlaceholder) {
        super(context, viewHolder, layerId, layoutId, viewPlaceholder);
    }

    /**
     * Does nothing until the layout is inflated or when the seek bar was not found, so calling it
     * from show before inflation has no effect.
     */
    public void setCurrentProgress(int progress) {
        Log.e("YkLocalControllerView", "setCurrentProgress===>progress:" + progress);
        if (!isInflated()) {
            return;
        }
        if (this.seekBar != null) {
            this.seekBar.setProgress(progress);
        }
    }

    public void setSecondaryProgress(int progress) {
        if (isInflated()) {
            this.seekBar.setSecondaryProgress(progress);
        }
    }

    public void setTimeLeftText(String timeString) {
        if (isInflated()) {
            setText(this.timeLeftView, timeString);
        }
    }

    /**
     * Puts the button into its unselected state, either animating the play drawable to its final
     * frame or jumping straight to that frame; it is skipped when the host activity is already
     * finishing.
     */
    public void showPayState(boolean animate) {
        if (!isInflated()) {
            return;
        }

        if (this.plugin != null && this.plugin.mPlayerContext != null && this.plugin.mPlayerContext.getActivity() != null && this.plugin.mPlayerContext.getActivity().isFinishing()) {
            return;
        }
        this.playButton.setSelected(false);
        if (animate) {
            this.playButton.playAnimation(R.drawable.player_control_play_anim, R.drawable.player_control_anim_1);
        } else {
            this.playButton.setLastFrame(R.drawable.player_control_anim_1);
        }
    }

    /**
     * Counterpart of showPayState: selected state, with the pause animation ending on the
     * player_control_anim_19 frame, and no finishing-activity check.
     */
    public void showPauseState(boolean animate) {
        if (!isInflated()) {
            return;
        }
        this.playButton.setSelected(true);

        if (animate) {
            this.playButton.playAnimation(R.drawable.player_control_pause_anim, R.drawable.player_control_anim_19);
        } else {
            this.playButton.setLastFrame(R.drawable.player_control_anim_19);
        }
    }

    @Override
    public void onInflate(View view) {
        this.rootView = view;

        // init view
        this.playButton = (PlayControlButton) view.findViewById(R.id.plugin_fullscreen_play_control_btn);
        this.playButton.setOnClickListener(new PlayPauseClickListener(this));

        this.nextButton = (PlayerIconTextView) view.findViewById(R.id.plugin_fullscreen_play_next_btn);
        this.nextButton.setOnClickListener(new PlayNextClickListener(this));

        this.timeLeftView = (TextView) view.findViewById(R.id.plugin_fullscreen_time_left);

        this.timeRightView = (TextView) view.findViewById(R.id.plugin_fullscreen_time_right);

        this.speedButton = (TextView) view.findViewById(R.id.plugin_beisu_btn);
        this.speedButton.setOnClickListener(new SpeedClickListener(this));

        this.seekBar = (PlayerSeekBar) view.findViewById(R.id.plugin_fullscreen_seekbar);

        // Track padding comes from resource_size_9, truncated to whole pixels by the int cast
        // (9.6px becomes 9.0f); the thumb size while dragging is half the seek bar container
        // height.
        float defaultTrackPadding = (int) view.getContext().getResources().getDimension(R.dimen.resource_size_9);
        int defaultThumbSizeOnDragging = view.getContext().getResources().getDimensionPixelSize(R.dimen.plugin_fullscreen_seek_bar_container_height);

        // These unscaled values are overwritten below once the font scale factor is known.
        this.seekBar.setThumbSizeOnDragging(defaultThumbSizeOnDragging / 2);
        this.seekBar.setTrackPadding(defaultTrackPadding);
        this.seekBar.setPadding(0, 0, 0, 0);

        Objects.requireNonNull(this.plugin);
        this.seekBar.setEnabled(true);

        this.seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        // Font scales at or below 1.0 are used as they are, so a smaller system font shrinks the
        // controls too; larger scales pass through MiscUtils.scaleFactor with 1.0 and 2.0 as
        // bounds.
        float fontScaleFactor = ServiceFacade.getFontScale();
        float scaleFactor = fontScaleFactor;
        if (fontScaleFactor > 1.0f) {
            scaleFactor = MiscUtils.scaleFactor(fontScaleFactor, 1.0f, 2.0f, fontScaleFactor);
        }
        this.seekBar.setThumbSizeOnDragging(defaultThumbSizeOnDragging * scaleFactor / 2.0f);
        this.seekBar.setTrackPadding(defaultTrackPadding * scaleFactor);
        ViewGroup.LayoutParams lp = this.playButton.getLayoutParams();
        if (lp != null) {
            // The play button is made square from its scaled width, e.g. width 96 with factor 1.25
            // gives 120 by 120; the original height is not used.
            lp.height = lp.width = (int) (((float) lp.width) * scaleFactor);
        }
        // Text sizes are read back in pixels and written in pixels, so each inflation multiplies
        // the current size once by the factor.
        this.nextButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.nextButton.getTextSize() * scaleFactor);
        this.timeLeftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.timeLeftView.getTextSize() * scaleFactor);
        this.timeRightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.timeRightView.getTextSize() * scaleFactor);
        this.speedButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleFactor * this.speedButton.getTextSize());
        // Moves the thumb to the player's current position as soon as the views exist.
        setCurrentProgress(this.plugin.mPlayerContext.getPlayer().getCurrentPosition());
        this.screenSwitchArea = (ViewGroup) view.findViewById(R.id.plugin_screen_switch_area);
        this.fullscreenButton = view.findViewById(R.id.plugin_go_fullscreen_btn);
        this.verticalButton = view.findViewById(R.id.plugin_go_vertical_btn);

        // Update screen button
        this.fullscreenButton.setVisibility(View.VISIBLE);
        this.verticalButton.setVisibility(View.GONE);

        // Both screen-switch buttons go through ModeManager.changeScreenMode, with mode 1 for the
        // fullscreen button and mode 2 for the vertical one.
        this.fullscreenButton.setOnClickListener(new FullscreenClickListener(this));

        this.verticalButton.setOnClickListener(new VerticalClickListener(this));
    }

    @Override
    public void show() {
        // Visibility is sampled before super.show so that the animation and exposure tracking
        // below run only on a hidden-to-shown transition, not on repeated show calls.
        boolean isShown = isShow();
        super.show();
        // Progress is refreshed on every call, even when the bar is already visible, and before
        // the inflated-view check.
        plugin.refreshProgress();
        setCurrentProgress(this.plugin.mPlayerContext.getPlayer().getCurrentPosition());
        if (mInflatedView == null) {
            return;
        }
        if (!isShown) {
            PlayerUtils.slideInFromBottom(mInflatedView, null);
            if (this.speedButton != null && this.speedButton.isShown()) {
                Player player = this.plugin.mPlayerContext.getPlayer();
                if (player != null) {
                    HashMap<String, String> trackInfo = new HashMap<String, String>();
                    // A speed below about 0.100001 is reported as state "1.0"; any other speed is
                    // reported as its own value, e.g. 1.5 gives "1.5".
                    if (player.getCurrentSpeed() - 0.1d < 1.0E-6d) {
                        trackInfo.put("state", "1.0");
                    } else {
                        trackInfo.put("state", String.valueOf(player.getCurrentSpeed()));
                    }
                    this.plugin.trackSpmExposure(this.plugin.getSpm("fullplayer", "speed_entry"), trackInfo);
                }
            }
            // Each exposure is sent only if that control is actually on screen at the moment the
            // bar appears.
            if (this.playButton != null && this.playButton.isShown()) {
                this.plugin.trackSpmExposure(this.plugin.getSpm("fullplayer", "pause_entry"), null);
            }
            if (this.nextButton != null && this.nextButton.isShown()) {

                String sid = this.plugin.safeGetSid();
                final String vid = this.plugin.safeGetVid();
                // The scm suffix uses the video id, falling back to the show id when the vid is
                // empty.
                final String playId = TextUtils.isEmpty(vid) ? sid : vid;
                final HashMap<String, String> nextUtParams =
                        MiscUtils.pairParamMap("spm",
                                this.plugin.getSpm("fullplayer", "nextvideo"),
                                "scm", MiscUtils.concatString("20140670.function.nextvideo.video_", playId)
                                        );
                // vid and showid are added to the exposure only when they are non-null.
                String utVid = this.plugin.safeGetVid();
                if (utVid != null) {
                    nextUtParams.put("vid", utVid);
                }
                String utSid = this.plugin.safeGetSid();
                if (utSid != null) {
                    nextUtParams.put("showid", utSid);
                }
                this.plugin.trackExposure(nextUtParams, true);
            }
        }
        // Multi-window padding is reapplied on every show call, whether or not the bar was already
        // visible.
        app.localplayer.util.PlayerHelper.applyMultiWindowPadding(this.plugin.getHostActivity(), mInflatedView);
    }

    /**
     * The speed entry can become visible only when plugin function "18" is enabled; otherwise it
     * is hidden whatever isVisible says.
     */
    public void updateSpeedEntry(boolean isVisible) {
        int i;
        if (this.plugin.isFuncEnable("18")) {
            TextView textView = this.speedButton;
            if (isVisible) {
                i = View.VISIBLE;
            } else {
                i = View.GONE;
            }
            setVisibility(textView, i);
            return;
        }
        setVisibility(this.speedButton, View.GONE);
    }

}
