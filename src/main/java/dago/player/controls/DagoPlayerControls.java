package dago.player.controls;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.live.dago.oneplayback.widget.PlayerSeekBar;
import com.youku.oneplayer.PlayerContext;

import app.player2.Player;
import app.vip.center.TimeFormatter;

/**
 * The control bar of the dago playback player, built in code: play/pause button, elapsed time,
 * seek bar, total time and the DLNA (cast) icon. Every button click goes to the presenter
 * (ControlClickListener); drags on the bar go through SeekBarChangeHandler. While shown, the bar
 * follows the player once a second (ControllerUpdateTask), except while the user drags.
 */
public class DagoPlayerControls extends LinearLayout {
    public static final long REFRESH_INTERVAL = 1000L;

    public final PlayerControlPresenter presenter;
    public final ImageView playButton;
    public final TextView timeText;
    public final PlayerSeekBar seekBar;
    public final TextView durationText;
    public final ImageView dlnaIcon;
    public final Runnable updateTask = new ControllerUpdateTask(this);
    /** True while the user drags the seek bar. */
    public boolean seeking;
    /** The video's duration in ms, as last read from the player. */
    public long duration;
    public boolean shown;

    public DagoPlayerControls(Context context, PlayerControlPresenter presenter) {
        super(context);
        this.presenter = presenter;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (36 * getResources().getDisplayMetrics().density);

        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        playButton.setOnClickListener(new ControlClickListener(this));
        addView(playButton, new LayoutParams(size, size));

        timeText = newTimeText(context);
        addView(timeText);

        seekBar = new PlayerSeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeHandler(this));
        addView(seekBar, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        durationText = newTimeText(context);
        addView(durationText);

        dlnaIcon = new ImageView(context);
        dlnaIcon.setOnClickListener(new ControlClickListener(this));
        addView(dlnaIcon, new LayoutParams(size, size));
        post(new DlnaIconTask(this));
    }

    private static TextView newTimeText(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(12);
        text.setText(TimeFormatter.formatTime(0));
        return text;
    }

    /** Shows the bar and starts following the player. */
    public void show() {
        shown = true;
        setVisibility(View.VISIBLE);
        presenter.onShow();
        refreshControls();
    }

    /** Hides the bar and stops following the player. */
    public void hide() {
        shown = false;
        removeCallbacks(updateTask);
        setVisibility(View.GONE);
        presenter.onHide();
    }

    /**
     * Reads position, duration and play state from the player into the bar (not while the user
     * drags), then runs again in a second while the bar is shown.
     */
    public void refreshControls() {
        removeCallbacks(updateTask);
        PlayerContext playerContext = presenter.getPlayerContext();
        Player player = playerContext != null ? playerContext.getPlayer() : null;
        if (player != null) {
            duration = Math.max(0, player.getDuration());
            playButton.setImageResource(player.isPlaying() ? android.R.drawable.ic_media_pause
                    : android.R.drawable.ic_media_play);
            if (!seeking) {
                long position = Math.max(0, player.getCurrentPosition());
                seekBar.setMax(duration);
                seekBar.setProgress(position);
                timeText.setText(TimeFormatter.formatTime(position));
                durationText.setText(TimeFormatter.formatTime(duration));
            }
        }
        if (shown) {
            postDelayed(updateTask, REFRESH_INTERVAL);
        }
    }

    /**
     * Seeks to progress (ms). With toEnd, a target at or past duration is held at the duration.
     * The bar and time show the target at once.
     */
    public void applySeek(long progress, long duration, boolean toEnd) {
        long target = Math.max(0, toEnd && duration > 0 ? Math.min(progress, duration) : progress);
        seekBar.setProgress(target);
        timeText.setText(TimeFormatter.formatTime(target));
        presenter.seekTo((int) target);
        refreshControls();
    }
}
