package app.live.plugin.control;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.live.dago.oneplayback.widget.PlayerSeekBar;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.layer.LayerManager;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.player2.view.CircleImageView;

import app.main.live.room.player.util.LiveUtils;
import app.player2.Player;
import app.vip.center.TimeFormatter;
import dago.player.controls.PickTipPopup;
import player.live.control.LivePlayerUtils;

/**
 * The live player's control layer in vertical (portrait) full screen, inflated lazily into the
 * plugin's layer: play button, elapsed time, seek bar (VOD and time shift), the DLNA play button
 * and the containers LivePlayControlPlugin places widgets in (left top, left bottom, right
 * bottom). Clicks and seeks go to playbackController. While shown, the bar follows the player
 * once a second (ProgressUpdateTask), except while the user drags. hide() slides the bottom bar
 * out and hides the layer when the slide ends (AnimationEndHandler).
 */
public class ControlLayerView extends LazyInflatedView implements BaseView<BasePresenter> {
    public static final long PROGRESS_INTERVAL = 1000L;

    public final Activity activity;
    /** The plugin; set right after construction, before anything is inflated. */
    public PlaybackController playbackController;

    public ViewGroup leftTopContainer;
    public ViewGroup leftBottomContainer;
    public ViewGroup rightBottomContainer;
    public LinearLayout bottomBar;
    public CircleImageView playButton;
    public ImageView dlnaPlayButton;
    public TextView timeView;
    public PlayerSeekBar seekBar;
    /** The "unlimited screen" widget, once placed; its tip (pickTipPopup) is shown next to it. */
    public View unlimitScreenView;
    public PickTipPopup pickTipPopup;
    /** True while the user drags the seek bar. */
    public boolean tracking;
    /**
     * On large screens, the part of the player's height above the bottom bar (set by
     * LivePlayControlPlugin.refreshControl); a positive value places the bar at that offset.
     */
    public int bottomOffset;
    /** True while the hide slide runs. */
    public boolean hiding;
    public final Runnable progressTask = new ProgressUpdateTask(this);

    public ControlLayerView(Context context, Activity activity, LayerManager layerManager, String layerId) {
        super(context, layerManager, layerId, R.layout.live_play_control_layer);
        this.activity = activity;
    }

    @Override
    protected void onInflate(View view) {
        leftTopContainer = view.findViewById(R.id.live_control_left_top);
        leftBottomContainer = view.findViewById(R.id.live_control_left_bottom);
        rightBottomContainer = view.findViewById(R.id.live_control_right_bottom);
        bottomBar = view.findViewById(R.id.live_control_bottom_bar);
        playButton = view.findViewById(R.id.live_control_play);
        dlnaPlayButton = view.findViewById(R.id.live_control_dlna_play);
        timeView = view.findViewById(R.id.live_control_time);
        seekBar = view.findViewById(R.id.live_control_seekbar);

        ControlClickListener clickListener = new ControlClickListener(this);
        playButton.setOnClickListener(clickListener);
        dlnaPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playbackController instanceof LivePlayControlPlugin) {
                    ((LivePlayControlPlugin) playbackController).toggleDlnaPlayPause();
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
        timeView.setText(TimeFormatter.formatTime(0));
        if (activity != null) {
            pickTipPopup = new PickTipPopup(activity);
        }
        // The right-bottom container is reconciled by the plugin itself, so it keeps its widgets
        // between binds; the other two are cleared on every bind.
        playbackController.attachTo(leftBottomContainer);
        playbackController.attachTo(leftTopContainer);
        updateDlnaView();
    }

    @Override
    public void show() {
        boolean wasShown = isShow() && !hiding;
        hiding = false;
        super.show();
        if (bottomBar != null) {
            bottomBar.setTranslationY(0);
            if (bottomOffset > 0) {
                bottomBar.setY(bottomOffset);
            }
        }
        if (!wasShown) {
            updateDlnaView();
            updateProgress();
        }
    }

    /** Slides the bottom bar out; the layer is hidden when the slide ends. */
    @Override
    public void hide() {
        if (!isShow() || hiding) {
            return;
        }
        mInflatedView.removeCallbacks(progressTask);
        if (pickTipPopup != null && pickTipPopup.isShowing()) {
            pickTipPopup.dismiss();
        }
        if (bottomBar != null && bottomBar.getParent() != null) {
            hiding = true;
            LiveUtils.slideViewOut(bottomBar, new AnimationEndHandler(this));
        } else {
            super.hide();
        }
    }

    /** The hide slide ended on the UI thread: hide the layer and put the bar back for the next show. */
    public static void finishAnimation(ControlLayerView controls) {
        finishAnimationWithoutActivity(controls);
        if (controls.bottomBar != null) {
            controls.bottomBar.setTranslationY(0);
        }
    }

    /** The hide slide ended with no live activity: only the layer's visibility changes. */
    public static void finishAnimationWithoutActivity(ControlLayerView controls) {
        if (controls.hiding) {
            controls.hiding = false;
            controls.hideNow();
        }
    }

    private void hideNow() {
        super.hide();
    }

    /**
     * Puts a position and duration (ms) on the bar. Live streams without time shift (live) have
     * no bar: it and the time are hidden.
     */
    public void update(long position, long duration, boolean live) {
        if (!isInflated) {
            return;
        }
        if (live) {
            seekBar.setVisibility(View.INVISIBLE);
            timeView.setVisibility(View.GONE);
            return;
        }
        seekBar.setLiveMode(false);
        if (duration > 0) {
            seekBar.setMax(duration);
            seekBar.setVisibility(View.VISIBLE);
        }
        if (!tracking) {
            seekBar.setProgress(position);
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(TimeFormatter.formatTime(position));
        }
    }

    /**
     * Reads the player's position and state into the bar (VOD only, not while dragging), then
     * runs again in a second while the layer is shown.
     */
    public void updateProgress() {
        if (!isInflated) {
            return;
        }
        mInflatedView.removeCallbacks(progressTask);
        PlayerContext playerContext = playbackController != null ? playbackController.getPlayerContext() : null;
        OPVideoInfo videoInfo = LivePlayerUtils.getVideoInfo(playerContext);
        Player player = playerContext != null ? playerContext.getPlayer() : null;
        if (videoInfo != null) {
            boolean playing = videoInfo.S == OPVideoInfo.PlayState.STATE_PLAYING;
            playButton.setImageResource(playing ? R.drawable.btn_pause_live : R.drawable.btn_play_live);
            if (videoInfo.a == OPVideoInfo.PlayType.VOD && player != null) {
                update(Math.max(0, player.getCurrentPosition()), Math.max(0, player.getDuration()), false);
            } else if (videoInfo.a == OPVideoInfo.PlayType.LIVE
                    && !LivePlayerUtils.isTimeShiftEnabled(playerContext)) {
                update(0L, 0L, true);
            }
        }
        if (isShow() && !hiding) {
            mInflatedView.postDelayed(progressTask, PROGRESS_INTERVAL);
        }
    }

    /**
     * A drag ended at progress (ms): a valid target is sought to and shown at once; otherwise the
     * bar goes back to the player's position.
     */
    public void seekProgress(long progress, int extra, boolean valid) {
        tracking = false;
        if (valid && playbackController != null) {
            seekBar.setProgress(progress);
            timeView.setText(TimeFormatter.formatTime(progress));
            playbackController.seekTo((int) progress);
        } else {
            updateProgress();
        }
    }

    /** In DLNA (cast) mode the DLNA play button replaces the player's play button and bar. */
    public void updateDlnaView() {
        if (!isInflated || playbackController == null) {
            return;
        }
        boolean dlna = ModeManager.isDlna(playbackController.getPlayerContext());
        dlnaPlayButton.setVisibility(dlna ? View.VISIBLE : View.GONE);
        playButton.setVisibility(dlna ? View.GONE : View.VISIBLE);
        if (dlna) {
            seekBar.setVisibility(View.INVISIBLE);
            timeView.setVisibility(View.GONE);
        }
    }

    /** The player reported an error: nothing can be played or sought, so the bar stops and goes. */
    public void showErrorState() {
        if (!isInflated) {
            return;
        }
        mInflatedView.removeCallbacks(progressTask);
        tracking = false;
        playButton.setImageResource(R.drawable.btn_play_live);
        seekBar.setVisibility(View.INVISIBLE);
        timeView.setVisibility(View.GONE);
        hide();
    }
}
